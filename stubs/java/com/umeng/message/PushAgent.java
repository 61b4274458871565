// Stand-in for the Umeng push SDK's agent (does nothing).
package com.umeng.message;

import android.content.Context;

public class PushAgent {
    private static final PushAgent INSTANCE = new PushAgent();

    public static PushAgent getInstance(Context context) {
        return INSTANCE;
    }

    public void setNotificationPlaySound(int sound) {
    }

    public void onAppStart() {
    }
}
