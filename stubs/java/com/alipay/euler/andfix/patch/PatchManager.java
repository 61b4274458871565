// Stand-in for AndFix's PatchManager: keeps patch files in filesDir/apatch, applies nothing.
package com.alipay.euler.andfix.patch;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

public class PatchManager {
    private final Context context;
    private final File dir;
    private final List<File> loaded = new ArrayList<File>();

    public PatchManager(Context context) {
        this.context = context;
        dir = new File(context.getFilesDir(), "apatch");
        dir.mkdirs();
    }

    public void init(String appVersion) {
        SharedPreferences sp = context.getSharedPreferences("apatch", Context.MODE_PRIVATE);
        if (!appVersion.equals(sp.getString("version", null))) {
            for (File f : dir.listFiles()) {
                f.delete();
            }
            sp.edit().putString("version", appVersion).apply();
        }
    }

    /**
     * Unlike AndFix, which applies stored and added patches to the running methods, loadPatch and
     * addPatch here only list the files.
     */
    public void loadPatch() {
        for (File f : dir.listFiles()) {
            if (!loaded.contains(f)) {
                loaded.add(f);
            }
        }
        Log.i("PatchManager", "loaded patches: " + loaded);
    }

    public void addPatch(String path) throws IOException {
        File dest = new File(dir, new File(path).getName());
        Files.copy(new File(path).toPath(), dest.toPath(), StandardCopyOption.REPLACE_EXISTING);
        if (!loaded.contains(dest)) {
            loaded.add(dest);
        }
        Log.i("PatchManager", "added patch: " + dest);
    }
}
