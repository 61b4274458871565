/*
 * Robolectric tests play a video in VideoPlayerActivity and check what it shows and downloads, and
 * what the server records after comments, praises, follows and shares. They also check the login
 * dialog that a signed-out tap gets. play starts the activity with the VideoID and VideoUrl extras
 * and waits for both the details and the comment list. detail reads one field of a video back from
 * the server, so counts are checked where they are stored and not only on screen.
 */
package com.bralazo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.ab.util.AbFileUtil;
import com.albevo.xifan.R;
import com.bralazo.JobTestSupport;
import com.umeng.socialize.SocialService;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class VideoPlayerActivityTest extends JobTestSupport {

    private VideoPlayerActivity play(String videoId) throws Exception {
        VideoPlayerActivity activity = start(VideoPlayerActivity.class, new Intent()
                .putExtra("VideoID", videoId)
                .putExtra("VideoUrl", "http://api.host.example/happyshow/files/clip1.mp4"));
        waitFor("details and comments", () -> activity.videoDetailInfo != null && activity.commentAdapter != null);
        return activity;
    }

    private String detail(String videoId, String field) throws Exception {
        // The reply is a JSON array whose first element holds a data array, and the video's fields
        // sit in that array's first entry.
        return new JSONArray(call("appVideo/showVideoDetail?videoId=" + videoId)).getJSONObject(0)
                .getJSONArray("data").getJSONObject(0).getString(field);
    }

    @Test
    public void showsDetailsDownloadsPlaysAndCountsThePlay() throws Exception {
        VideoPlayerActivity activity = play("1");
        assertEquals("小美", activity.userName.getText().toString());
        assertEquals("30分钟前", activity.uploadTime.getText().toString());
        assertEquals("评论(2)", activity.conmmentsCount.getText().toString());
        waitFor("playing", () -> activity.mVideoView.isPlaying());
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        // The download is named after the video id, 1.mp4, not after the URL's last segment,
        // clip1.mp4, and it must not be empty.
        assertTrue(new File(AbFileUtil.getFileDownloadDir(app), "1.mp4").length() > 0);
        // The server's playTimes for video 1 must read 121 once playback has started.
        assertEquals("121", detail("1", "playTimes"));
    }

    @Test
    public void failedLoadingEndsTheProgressAndACommentStillGoesThrough() throws Exception {
        signIn();
        // The server stops before the activity starts, so its first requests fail; the test waits
        // on the progress bar because the failed download hides it.
        server.stop();
        VideoPlayerActivity activity = start(VideoPlayerActivity.class, new Intent()
                .putExtra("VideoID", "2")
                .putExtra("VideoUrl", "http://api.host.example/happyshow/files/clip2.mp4"));
        waitFor("download failed", () -> activity.progressBar.getVisibility() == View.GONE);
        assertEquals("视频下载失败", activity.tvCache.getText().toString());
        // The server comes back before the comment is sent, and the comment still succeeds even
        // though the video details never loaded.
        startServer();
        activity.comment.setText("好看");
        activity.send.performClick();
        waitFor("comment sent", () -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void commentIsSentAndListRefreshedButBlankIsIgnored() throws Exception {
        signIn();
        VideoPlayerActivity activity = play("1");
        // The blank comment must send nothing: the list goes from the 2 comments shown earlier to
        // 3, not 4, and the server's commentNum also reads 3.
        activity.comment.setText("   ");
        activity.send.performClick();
        activity.comment.setText("真不错");
        activity.send.performClick();
        waitFor("refreshed list", () -> activity.commentAdapter.getCount() == 3);
        assertEquals("评论(3)", activity.conmmentsCount.getText().toString());
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertEquals("3", detail("1", "commentNum"));
    }

    @Test
    public void praiseTogglesWithItsCount() throws Exception {
        signIn();
        VideoPlayerActivity activity = play("1");
        // Waits until the praise state has loaded as not praised, so the click below starts from a
        // known state.
        waitFor("praise state", () -> "赞".equals(activity.tvZan.getText().toString()));
        activity.tvZan.performClick();
        waitFor("praised", () -> activity.isZan);
        assertEquals("取消赞", activity.tvZan.getText().toString());
        // Praising raises the count to 2, and cancelling brings it back to 1.
        assertEquals("2", activity.tvZanCount.getText().toString());
        activity.tvZan.performClick();
        waitFor("cancelled", () -> !activity.isZan);
        assertEquals("1", activity.tvZanCount.getText().toString());
    }

    @Test
    public void followOfTheAuthorToggles() throws Exception {
        signIn();
        VideoPlayerActivity activity = play("3");
        // The signed-in user already follows the author of video 3, so the button starts on 取消关注.
        waitFor("followed already", () -> activity.isCare);
        assertEquals("取消关注", activity.focusBtn.getText().toString());
        activity.focusBtn.performClick();
        waitFor("unfollowed", () -> !activity.isCare);
        assertEquals("关注", activity.focusBtn.getText().toString());
        // The change must also reach the server: user 1's careNum reads 0 afterwards.
        assertTrue(call("appBackUser/userVideoInfo?userId=1").contains("\"careNum\":0"));
    }

    @Test
    public void sharePanelSharesTheVideoToTheChosenPlatform() throws Exception {
        signIn();
        // The list is cleared first, so entry 0 can only come from the tap below.
        SocialService.shared.clear();
        VideoPlayerActivity activity = play("1");
        activity.tvShare.performClick();
        AlertDialog panel = (AlertDialog) ShadowDialog.getLatestDialog();
        // Row 1 of the share panel is WeChat Moments. The share carries the video's title and a
        // link with its video and user ids.
        panel.getListView().performItemClick(null, 1, 1);
        SocialService.ShareContent shared = SocialService.shared.get(0);
        assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, shared.platform);
        assertEquals("舞蹈练习", shared.title);
        assertTrue(shared.url.contains("videoId=1&userId=1"));
    }

    @Test
    public void loggedOutTapOpensLoginInsteadOfActing() throws Exception {
        // Signed out, praise opens the login dialog with its login_weixin view instead of
        // praising. Share opens no panel, so the latest dialog is still not an AlertDialog.
        VideoPlayerActivity activity = play("1");
        activity.tvZan.performClick();
        Dialog login = ShadowDialog.getLatestDialog();
        assertTrue(login.isShowing());
        assertTrue(login.findViewById(R.id.login_weixin) != null);
        activity.tvShare.performClick();
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
    }
}
