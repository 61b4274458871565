/*
 * Checks two small entry screens. The feedback screen, after being recreated, holds one fragment
 * that sends a typed line and shows it. The WeChat callback screen finishes right after it is
 * created.
 */
package com.bralazo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.albevo.xifan.R;
import com.albevo.xifan.wxapi.WXEntryActivity;
import com.bralazo.JobTestSupport;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PlatformEntriesTest extends JobTestSupport {

    @Test
    public void feedbackLineIsSentAndShownAfterTheScreenIsRecreated() {
        // recreate() destroys and rebuilds the activity. The count of one shows that the restored
        // fragment was not added a second time.
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().recreate().get();
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
        // The test relies on child order in the fragment view: 0 is the message lines, 1 the
        // input, 2 the send control.
        ViewGroup feedback = (ViewGroup) activity.getSupportFragmentManager().findFragmentById(R.id.feedback).getView();
        ((EditText) feedback.getChildAt(1)).setText("很好用");
        feedback.getChildAt(2).performClick();
        ViewGroup lines = (ViewGroup) feedback.getChildAt(0);
        // A sent line is appended as the last child of the message area.
        assertEquals("很好用", ((TextView) lines.getChildAt(lines.getChildCount() - 1)).getText().toString());
    }

    @Test
    public void wechatCallbackEntryHandlesTheIntentAndFinishes() {
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class).create().get().isFinishing());
    }
}
