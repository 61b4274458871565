/*
 * Exercises the share screen that uploads a recorded video. It covers choosing a category and a
 * platform, counting and capping the caption, and failing while the server is down. Each test
 * writes a tiny file and passes its path as VideoUrl. SocialService.shared records each share, and
 * the tests read it to see what was shared and where.
 */
package com.bralazo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.albevo.xifan.R;
import com.bralazo.JobTestSupport;
import com.bralazo.response.ShowVideoList.DataEntity.VideoListEntity;
import com.umeng.socialize.SocialService;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ShareVideoActivityTest extends JobTestSupport {

    private ShareVideoActivity startWithVideo() throws Exception {
        signIn();
        // The share list is static, so it is cleared before each test to avoid counting shares
        // from an earlier one.
        SocialService.shared.clear();
        File video = new File(app.getCacheDir(), "rec1.mp4");
        // These eight bytes are an MP4 box header: size 8, then the type "ftyp".
        Files.write(video.toPath(), new byte[]{0, 0, 0, 8, 'f', 't', 'y', 'p'});
        return start(ShareVideoActivity.class, new Intent().putExtra("VideoUrl", video.getPath()));
    }

    @Test
    public void uploadsToTheChosenTypeThenSharesToTheChosenPlatform() throws Exception {
        ShareVideoActivity activity = startWithVideo();
        // radio_girl chooses the category shown on the first home tab. The upload becomes video 7,
        // after the seeded 6.
        activity.findViewById(R.id.radio_girl).performClick();
        activity.findViewById(R.id.radio_qq).performClick();
        activity.et_say.setText("看我的新视频");
        activity.findViewById(R.id.btn_right).performClick();
        // The screen finishes only after the upload succeeds, and only then is the share made.
        waitFor("upload", activity::isFinishing);
        assertEquals("视频上传成功O(∩_∩)O~", ShadowToast.getTextOfLatestToast());
        SocialService.ShareContent shared = SocialService.shared.get(0);
        assertEquals(SHARE_MEDIA.QQ, shared.platform);
        assertEquals("看我的新视频", shared.text);
        MainActivity home = start(MainActivity.class, null);
        waitFor("new video first in its tab", () -> {
            GridView girl = (GridView) home.pageFragments.get(0).getView().findViewById(R.id.video_list);
            return girl.getAdapter() != null && ((VideoListEntity) girl.getAdapter().getItem(0)).getVideoId() == 7;
        });
    }

    @Test
    public void captionIsCountedAndCutAt500() throws Exception {
        ShareVideoActivity activity = startWithVideo();
        EditText say = activity.et_say;
        say.setText("好");
        assertEquals("1/500", ((TextView) activity.findViewById(R.id.tv_count)).getText().toString());
        // new char[501] holds 501 zero characters, which become 'a'. The length filter cuts the
        // text to 500.
        say.setText(new String(new char[501]).replace('\0', 'a'));
        assertEquals(500, say.getText().length());
        assertEquals("500/500", ((TextView) activity.findViewById(R.id.tv_count)).getText().toString());
    }

    @Test
    public void failedUploadKeepsTheScreenAndSharesNothingUntilARetryGoesThrough() throws Exception {
        ShareVideoActivity activity = startWithVideo();
        // With the server stopped, every upload request fails.
        server.stop();
        // Three failures: each of the upload pool's three threads has run once.
        for (int attempt = 0; attempt < 3; attempt++) {
            activity.findViewById(R.id.btn_right).performClick();
            Dialog progress = ShadowDialog.getLatestDialog();
            // Each failed attempt dismisses its progress dialog, which marks the end of that
            // attempt.
            waitFor("progress removed", () -> !progress.isShowing());
        }
        assertFalse(activity.isFinishing());
        assertTrue(SocialService.shared.isEmpty());
        // This starts a new server and points the proxy at its port, so the next upload can reach
        // it.
        startServer();
        activity.findViewById(R.id.btn_right).performClick();
        waitFor("upload on retry", activity::isFinishing);
    }
}
