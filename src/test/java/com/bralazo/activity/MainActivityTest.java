/*
 * Drives MainActivity against the local server. It checks that the three video tabs load and
 * switch, that tapping a video opens the player, and that the profile picture appears after
 * sign-in. It also checks that a patch is fetched once, that a guarded tap asks for login, daily
 * sign-in, the income page, and recording into the share screen. The tests read the activity's
 * fields directly (pageFragments, vPager, tab labels, profileLogo). Expected ids such as 2, 4, 6
 * and user 4 come from the server's seeded data.
 */
package com.bralazo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.ab.util.AbFileUtil;
import com.ab.util.AbSharedUtil;
import com.albevo.xifan.R;
import com.bralazo.JobTestSupport;
import com.bralazo.activity.record.FFmpegRecorderActivity;
import com.bralazo.response.ShowVideoList.DataEntity.VideoListEntity;
import com.bralazo.utils.UserInfoUtil;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends JobTestSupport {

    private GridView tab(MainActivity activity, int page) {
        // The fragment for the page must already have created its view, or getView() is null here.
        return (GridView) activity.pageFragments.get(page).getView().findViewById(R.id.video_list);
    }

    /**
     * An adapter appears on a tab only after its first list response has been applied. This waits
     * until all three tabs have one.
     */
    private MainActivity startLoaded() throws InterruptedException {
        final MainActivity activity = start(MainActivity.class, null);
        waitFor("three tabs", () -> {
            for (int page = 0; page < 3; page++) {
                if (tab(activity, page).getAdapter() == null) {
                    return false;
                }
            }
            return true;
        });
        return activity;
    }

    @Test
    public void startListsEachTabsVideosAndSwitchesPages() throws Exception {
        MainActivity activity = startLoaded();
        assertEquals(2, ((VideoListEntity) tab(activity, 0).getAdapter().getItem(0)).getVideoId());
        assertEquals(4, ((VideoListEntity) tab(activity, 1).getAdapter().getItem(0)).getVideoId());
        assertEquals(6, ((VideoListEntity) tab(activity, 2).getAdapter().getItem(0)).getVideoId());
        // The label taps map to pages: tvHot opens page 2 and tvGirl opens page 0.
        activity.tvHot.performClick();
        assertEquals(2, activity.vPager.getCurrentItem());
        activity.tvGirl.performClick();
        assertEquals(0, activity.vPager.getCurrentItem());
        activity.vPager.setCurrentItem(1);
        // Label colours change in the page-change callback, not at once. That is why the test
        // waits: the selected label turns white and the others take the maintitle colour.
        waitFor("tab colours", () -> activity.tvFun.getCurrentTextColor() == Color.WHITE);
        assertEquals(activity.getColor(R.color.maintitle), activity.tvGirl.getCurrentTextColor());

        // The item view is null here, and only position 0 matters. The player intent carries the
        // video's id as the string extra "VideoID".
        tab(activity, 1).performItemClick(null, 0, 0);
        Intent play = nextStarted();
        assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("4", play.getStringExtra("VideoID"));
    }

    @Test
    public void profilePictureShowsOnceLoggedIn() throws Exception {
        signIn();
        MainActivity activity = start(MainActivity.class, null);
        waitFor("picture", () -> activity.profileLogo.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void newPatchIsAddedOnceAndRemembered() throws Exception {
        start(MainActivity.class, null);
        // Once downloaded, the path of the patch is stored under "patch1", and a copy is kept
        // under files/apatch.
        waitFor("patch", () -> AbSharedUtil.getString(app, "patch1") != null);
        assertTrue(new File(app.getFilesDir(), "apatch/patch1.apatch").exists());
        // The downloaded file is deleted and the screen is started again. Because "patch1" is
        // remembered, no second download should recreate the file within the 300 ms wait.
        File download = new File(AbSharedUtil.getString(app, "patch1"));
        assertTrue(download.delete());
        startLoaded();
        Thread.sleep(300);
        assertFalse(download.exists());
    }

    @Test
    public void guardedTapWhileLoggedOutSignsInThroughTheDialog() throws Exception {
        MainActivity activity = start(MainActivity.class, null);
        // While logged out, the tap starts no activity and shows the login dialog instead.
        activity.profileLogo.performClick();
        assertNull(nextStarted());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.login_qq).performClick();
        waitFor("login", () -> UserInfoUtil.isLogin(app));
        // The QQ login through the server creates user 4 with a fresh six-character invite token
        // and no invited token.
        assertEquals("4", UserInfoUtil.getValue(app, "id"));
        assertEquals(6, UserInfoUtil.getValue(app, "invite_token").length());
        assertTrue(TextUtils.isEmpty(UserInfoUtil.getValue(app, "invited_token")));
        waitFor("picture", () -> activity.profileLogo.getDrawable() instanceof BitmapDrawable);
        // After login, the same tap opens the user centre.
        activity.profileLogo.performClick();
        assertEquals(UserCenterActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void dailySignInOncePerDay() throws Exception {
        signIn();
        MainActivity activity = start(MainActivity.class, null);
        activity.findViewById(R.id.sign_in_layout).performClick();
        // The reward popup appears at once. The toast follows the server reply, and the popup then
        // closes by itself.
        PopupWindow reward = shadowOf(app).getLatestPopupWindow();
        assertTrue(reward.isShowing());
        waitFor("reward", () -> "签到成功，点击赚收益查看".equals(ShadowToast.getTextOfLatestToast()));
        waitFor("popup closed", () -> !reward.isShowing());
        // A second tap on the same day is refused with the already-signed message.
        activity.findViewById(R.id.sign_in_layout).performClick();
        waitFor("second", () -> "今天已经签到过了，明天再来吧".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void incomeOpensTheUsersRewardPage() throws Exception {
        signIn();
        // A sign record is added directly through the server so that the reward page has data for
        // user 1.
        call("addSign/addSignRecord?userId=1");
        MainActivity activity = start(MainActivity.class, null);
        activity.findViewById(R.id.income_layout).performClick();
        Intent intent = nextStarted();
        WebAppActivity web = start(WebAppActivity.class, intent);
        String url = shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(url.endsWith("userReward/toUserRewardCenter?userId=1"));
        assertTrue(call(url.substring(url.indexOf("userReward"))).contains("1"));
    }

    @Test
    public void recordEncodesCameraFramesAndOpensShare() throws Exception {
        signIn();
        MainActivity activity = start(MainActivity.class, null);
        activity.findViewById(R.id.btn_videorecord_entrance).performClick();
        FFmpegRecorderActivity recorder = start(FFmpegRecorderActivity.class, nextStarted());
        recorder.findViewById(R.id.btn_record).performClick();
        // What the camera hands on: preview frames of its default 640x480 size.
        for (int i = 0; i < 5; i++) {
            // Each frame is an all-zero buffer of 640*480*3/2 = 460800 bytes, the NV21 size. The
            // 70 ms gaps give the frames distinct timestamps.
            recorder.onPreviewFrame(new byte[640 * 480 * 3 / 2], null);
            Thread.sleep(70);
        }
        recorder.findViewById(R.id.btn_record).performClick();
        Intent share = nextStarted();
        assertEquals(ShareVideoActivity.class.getName(), share.getComponent().getClassName());
        File video = new File(share.getStringExtra("VideoUrl"));
        assertEquals(AbFileUtil.getFileDownloadDir(app), video.getParent());
        // Bytes 4 to 7 of an MP4 file hold the "ftyp" box type, which shows that a real container
        // was written.
        assertEquals("ftyp", new String(Files.readAllBytes(video.toPath()), 4, 4, "US-ASCII"));
        assertTrue(recorder.isFinishing());
    }
}
