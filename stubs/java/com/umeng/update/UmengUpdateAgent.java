// Stand-in for the Umeng auto-update SDK (does nothing).
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {

    public static void setUpdateOnlyWifi(boolean onlyWifi) {
    }

    public static void update(Context context) {
    }
}
