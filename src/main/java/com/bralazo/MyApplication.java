package com.bralazo;

import android.app.Application;
import android.content.pm.PackageManager;

import com.alipay.euler.andfix.patch.PatchManager;
import com.bralazo.utils.AppInfoUtils;

public class MyApplication extends Application {

    private PatchManager patchManager;

    @Override
    public void onCreate() {
        super.onCreate();
        //初始化补丁管理，加载已下载的补丁
        patchManager = new PatchManager(this);
        try {
            patchManager.init(AppInfoUtils.getVersionName(this));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        patchManager.loadPatch();
    }

    public PatchManager getPatchManager() {
        return patchManager;
    }
}
