/*
 * Covers editing the signed-in user's profile from three screens: the info page inside
 * UserCenterActivity, EditActivity on its own, and UserProfileActivity. EditActivity reports back
 * to its caller through its result code, which the tests deliver by hand with receiveResult.
 * Invited codes must be six lowercase letters or digits. The tests check both the locally stored
 * value and, through boundCode, what the server holds for the seeded QQ user seed-qq-1.
 */
package com.bralazo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.albevo.xifan.R;
import com.bralazo.JobTestSupport;
import com.bralazo.utils.UserInfoUtil;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** UserInfoFragment, EditActivity and UserProfileActivity. */
public class ProfileEditingTest extends JobTestSupport {

    private View infoPage() throws Exception {
        signIn();
        UserCenterActivity activity = start(UserCenterActivity.class, null);
        // fList is filled only after the activity is set up, so the test waits for it before
        // tapping.
        waitFor("pages", () -> activity.fList != null);
        activity.findViewById(R.id.layout_userinfo).performClick();
        // Page index 2 holds the info fragment, and its view exists only after the tap.
        waitFor("info page", () -> activity.fList.get(2).getView() != null);
        return activity.fList.get(2).getView();
    }

    /** Types the text into EditActivity and taps the tick; returns the screen. */
    private EditActivity edit(Intent intent, String text) {
        EditActivity edit = start(EditActivity.class, intent);
        EditText field = (EditText) edit.findViewById(R.id.et_nickname);
        // Gives the screen a focused view, as a real tap into the field would.
        shadowOf(edit).setCurrentFocus(field);
        field.setText(text);
        edit.findViewById(R.id.iv_savenickname).performClick();
        return edit;
    }

    private String boundCode(String openId) throws Exception {
        // The regex pulls the invitedToken value out of the JSON login reply. For example,
        // ..."invitedToken":"p4q8zd",... yields p4q8zd, and an empty value yields "".
        return call("appBackUser/login?platform=qq&openId=" + openId).replaceAll(".*\"invitedToken\":\"(\\w*)\".*", "$1");
    }

    @Test
    public void infoPageSavesNicknameAndBindsTheInvitedCode() throws Exception {
        View page = infoPage();
        page.findViewById(R.id.relative_nick).performClick();
        Intent request = nextStarted();
        assertEquals(EditActivity.NICK, request.getIntExtra("editType", -1));
        // Inner spaces are kept, so the page must show "小 美美" exactly.
        EditActivity edit = edit(request, "小 美美");
        UserCenterActivity host = (UserCenterActivity) page.getContext();
        // The result code that EditActivity set is passed to the host, which updates the nickname
        // on the page.
        shadowOf(host).receiveResult(request, shadowOf(edit).getResultCode(), null);
        assertEquals("小 美美", ((TextView) page.findViewById(R.id.tv_nick)).getText().toString());

        EditText invited = (EditText) page.findViewById(R.id.tv_invited);
        invited.setText("p4q8zd");
        // Tapping loginOut submits the page's nickname and invited code. On success the code field
        // is disabled.
        page.findViewById(R.id.loginOut).performClick();
        waitFor("saved", () -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(invited.isEnabled());
        assertEquals("p4q8zd", UserInfoUtil.getValue(app, "invited_token"));
        assertEquals("p4q8zd", boundCode("seed-qq-1"));

        page.findViewById(R.id.layout_feedback).performClick();
        assertEquals(FeedBackActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void infoPageRulesAndServerRefusals() throws Exception {
        View page = infoPage();
        EditText invited = (EditText) page.findViewById(R.id.tv_invited);
        // Uppercase and five-character codes are rejected before any request, so the toast is
        // already there without waiting.
        for (String bad : new String[]{"AB12CD", "ab12c"}) {
            ShadowToast.reset();
            invited.setText(bad);
            page.findViewById(R.id.loginOut).performClick();
            assertEquals("请输入6位字母或数字组合", ShadowToast.getTextOfLatestToast());
        }
        // A well-formed code that no user owns is refused by the server.
        invited.setText("zzzzzz");
        page.findViewById(R.id.loginOut).performClick();
        waitFor("unknown code", () -> "邀请码不存在".equals(ShadowToast.getTextOfLatestToast()));
        ((TextView) page.findViewById(R.id.tv_nick)).setText("笑笑");
        invited.setText("p4q8zd");
        page.findViewById(R.id.loginOut).performClick();
        waitFor("name taken", () -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("", boundCode("seed-qq-1"));
    }

    @Test
    public void editScreenStoresTrimmedNicknameAndSignature() throws Exception {
        signIn();
        // Leading and trailing spaces are trimmed, and inner ones are kept.
        EditActivity nick = edit(new Intent().putExtra("editType", EditActivity.NICK), " 新 名字 ");
        assertTrue(nick.isFinishing());
        assertEquals("新 名字", UserInfoUtil.getValue(app, "nick_name"));
        EditActivity sign = edit(new Intent().putExtra("editType", EditActivity.SIGN), "你好");
        // The result code equals the edit type, which is how callers tell what was edited.
        assertEquals(EditActivity.SIGN, shadowOf(sign).getResultCode());
        assertEquals("你好", UserInfoUtil.getValue(app, "user_intro"));
        // Whitespace alone trims to empty, which is rejected, so the screen stays open.
        assertFalse(edit(new Intent().putExtra("editType", EditActivity.SIGN), "   ").isFinishing());
    }

    @Test
    public void editScreenTakesOnlySixLowercaseLettersOrDigitsAsInvitedCode() throws Exception {
        Intent invited = new Intent().putExtra("editType", EditActivity.INVITED);
        // The four rejects are uppercase, too short, too long, and a non-alphanumeric character.
        for (String bad : new String[]{"AB12CD", "ab12c", "ab12cd7", "ab-12c"}) {
            assertFalse(bad, edit(invited, bad).isFinishing());
            assertEquals("请输入6位字母或数字组合", ShadowToast.getTextOfLatestToast());
        }
        // Rejected input leaves nothing stored.
        assertNull(UserInfoUtil.getValue(app, "invited_token"));
        EditActivity good = edit(invited, "ab12cd");
        assertTrue(good.isFinishing());
        assertEquals(EditActivity.INVITED, shadowOf(good).getResultCode());
        assertEquals("ab12cd", UserInfoUtil.getValue(app, "invited_token"));
    }

    /** Opens the profile screen and binds the code through EditActivity, as a user does. */
    private UserProfileActivity profileWithCode(String code) {
        signIn();
        UserProfileActivity profile = start(UserProfileActivity.class, null);
        profile.relative_invited.performClick();
        Intent request = nextStarted();
        edit(request, code);
        // EditActivity's result is delivered by hand with INVITED as the code, which fills the
        // profile's invited field.
        shadowOf(profile).receiveResult(request, EditActivity.INVITED, null);
        assertEquals(code, profile.tv_invited.getText().toString());
        return profile;
    }

    @Test
    public void profileScreenSavesTheInvitedCodeButNotTheEmptySignaturesPlaceholder() throws Exception {
        UserProfileActivity profile = profileWithCode("r9t3wb");
        // Saving on the profile screen sends the code to the server.
        profile.findViewById(R.id.iv_savenickname).performClick();
        waitFor("saved", () -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        profile.finish();
        assertEquals("r9t3wb", UserInfoUtil.getValue(app, "invited_token"));
        assertEquals("r9t3wb", boundCode("seed-qq-1"));
        // The empty signature is sent as an empty userIntro, not as the placeholder text the
        // screen shows.
        assertTrue(call("appBackUser/login?platform=qq&openId=seed-qq-1").contains("\"userIntro\":\"\""));
    }

    @Test
    public void profileScreenDropsAnUnsavedCodeOnFinish() throws Exception {
        UserProfileActivity profile = profileWithCode("r9t3wb");
        // EditActivity already stored the code locally. Finishing without saving leaves
        // invited_token null again.
        profile.finish();
        assertNull(UserInfoUtil.getValue(app, "invited_token"));
    }
}
