/*
 * Robolectric tests walk the signed-in user's centre, the follow list it opens and a followed
 * user's centre. They check the texts filled from the server's data, the page each tab selects and
 * the activity each tap starts. Navigation is checked one step at a time: the intent a tap fires
 * is taken with nextStarted and passed to start, so each screen in a chain is built from the
 * previous one's intent.
 */
package com.bralazo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.widget.GridView;

import com.albevo.xifan.R;
import com.bralazo.JobTestSupport;
import com.bralazo.response.Production;
import com.bralazo.utils.UserInfoUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class UserCenterActivityTest extends JobTestSupport {

    /**
     * Waits until fList exists and its first fragment has a view. The counts, the grid and the tab
     * clicks below all read views that only exist once the pages are set up.
     */
    private UserCenterActivity startLoaded() throws Exception {
        signIn();
        UserCenterActivity activity = start(UserCenterActivity.class, null);
        waitFor("pages", () -> activity.fList != null && activity.fList.get(0).getView() != null);
        return activity;
    }

    @Test
    public void showsCountsAndPagesAndLogsOut() throws Exception {
        UserCenterActivity activity = startLoaded();
        assertEquals("小美", activity.tvNickName.getText().toString());
        assertEquals("2", activity.tvSum.getText().toString());
        assertEquals("2", activity.tvLike.getText().toString());
        // The line shows 粉丝 with the fan count and 关注 with the follow count, so this user has 2
        // fans and follows 1, the single entry the follow list shows in the next test.
        assertEquals("粉丝 2 | 关注 1", activity.tvFansFollow.getText().toString());
        // The tabs are clicked so that the page goes 2, 1, 0, which makes every click move the
        // pager; a click that did nothing would leave the previous page and fail.
        activity.findViewById(R.id.layout_userinfo).performClick();
        assertEquals(2, activity.detailPages.getCurrentItem());
        activity.findViewById(R.id.layout_like).performClick();
        assertEquals(1, activity.detailPages.getCurrentItem());
        activity.findViewById(R.id.layout_production).performClick();
        assertEquals(0, activity.detailPages.getCurrentItem());
        // Tapping the edit icon is expected to sign the user out and finish the activity.
        activity.ivEdit.performClick();
        assertFalse(UserInfoUtil.isLogin(app));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void workOpensThePlayer() throws Exception {
        UserCenterActivity activity = startLoaded();
        GridView works = (GridView) activity.fList.get(0).getView().findViewById(R.id.production_list);
        // The item is read before the click so the extras can be compared with the same
        // Production. The click passes no view, so the listener must work from the position alone.
        Production work = (Production) works.getAdapter().getItem(0);
        works.performItemClick(null, 0, 0);
        Intent play = nextStarted();
        assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(work.getVideoId(), play.getStringExtra("VideoID"));
        assertEquals(work.getVideoUrl(), play.getStringExtra("VideoUrl"));
    }

    @Test
    public void followListOpensTheFollowedUsersCentre() throws Exception {
        UserCenterActivity activity = startLoaded();
        activity.tvFansFollow.performClick();
        CareListActivity careList = start(CareListActivity.class, nextStarted());
        assertEquals(1, careList.careList.getAdapter().getCount());
        assertEquals("笑笑", ((Production) careList.careList.getAdapter().getItem(0)).getNickName());
        careList.careList.performItemClick(null, 0, 0);
        CareUserCenterActivity user = start(CareUserCenterActivity.class, nextStarted());
        // pc being set marks that the followed user's counts have arrived.
        waitFor("counts", () -> user.pc != null);
        assertEquals("每天一笑", user.tvMark.getText().toString());
        assertEquals("2", user.tvSum.getText().toString());
        assertEquals("1", user.tvLike.getText().toString());
        assertEquals("粉丝 1 | 关注 2", user.tvFansFollow.getText().toString());
        user.findViewById(R.id.layout_like).performClick();
        assertEquals(1, user.detailPages.getCurrentItem());
        // The chosen tab is marked by a gray_light background, which must be a ColorDrawable or
        // the cast fails.
        assertEquals(user.getColor(R.color.gray_light),
                ((ColorDrawable) user.findViewById(R.id.layout_like).getBackground()).getColor());
        user.tvFansFollow.performClick();
        CareListActivity theirs = start(CareListActivity.class, nextStarted());
        // Two entries, matching the 关注 2 shown in this user's centre.
        assertEquals(2, theirs.careList.getAdapter().getCount());
    }

    @Test
    public void followedUsersCentreWithTheServerDownShowsNoCountsAndOpensNoList() throws Exception {
        startLoaded().tvFansFollow.performClick();
        start(CareListActivity.class, nextStarted()).careList.performItemClick(null, 0, 0);
        Intent followed = nextStarted();
        // The server stops after the follow list has loaded and its tap has been captured, but
        // before the followed centre starts, so only that centre's requests fail.
        server.stop();
        CareUserCenterActivity user = start(CareUserCenterActivity.class, followed);
        waitFor("failure alert", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        // With no counts loaded, the sum stays 0 and tapping the follow line starts nothing.
        assertEquals("0", user.tvSum.getText().toString());
        user.tvFansFollow.performClick();
        assertNull(nextStarted());
    }
}
