package com.bralazo.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppInfoUtils {

    public static String getVersionName(Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    }
}
