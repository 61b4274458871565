// Stand-in for the Umeng feedback SDK's agent.
package com.umeng.fb;

import android.content.Context;
import android.provider.Settings;

import com.umeng.fb.model.Conversation;

public class FeedbackAgent {
    private final Context context;

    public FeedbackAgent(Context context) {
        this.context = context;
    }

    public Conversation getDefaultConversation() {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Feedback lines here stay only in this process's memory; the Umeng SDK's conversations
        // sync with Umeng's servers.
        return new Conversation("fb_" + (id == null ? "0" : id));
    }
}
