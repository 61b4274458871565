// Stands in for AndBase's AbFileUtil: the app's download folder.
package com.ab.util;

import android.content.Context;

import java.io.File;

public class AbFileUtil {

    public static String getFileDownloadDir(Context context) {
        File base = context.getExternalFilesDir(null);
        File dir = new File(base != null ? base : context.getFilesDir(), "download");
        dir.mkdirs();
        return dir.getPath();
    }
}
