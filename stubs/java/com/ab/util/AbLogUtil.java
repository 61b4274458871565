// Stands in for AndBase's AbLogUtil: logs with the calling context's class name as tag.
package com.ab.util;

import android.content.Context;
import android.util.Log;

public class AbLogUtil {

    public static void e(Context context, String msg) {
        Log.e(context.getClass().getSimpleName(), msg);
    }

    public static void i(Context context, String msg) {
        Log.i(context.getClass().getSimpleName(), msg);
    }
}
