// Stands in for AndBase's AbSharedUtil: string values in one shared-preferences file.
package com.ab.util;

import android.content.Context;
import android.content.SharedPreferences;

public class AbSharedUtil {

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("ab_shared", Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        return getPreferences(context).getString(key, null);
    }

    public static void putString(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).commit();
    }

    public static void remove(Context context, String key) {
        getPreferences(context).edit().remove(key).commit();
    }
}
