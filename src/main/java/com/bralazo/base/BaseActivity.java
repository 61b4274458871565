package com.bralazo.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.ab.activity.AbActivity;
import com.ab.http.AbHttpUtil;
import com.ab.image.AbImageLoader;
import com.google.gson.Gson;

public class BaseActivity extends AbActivity {

    protected Context context;
    public AbHttpUtil abHttpUtil;
    protected AbImageLoader abImageLoader;
    protected Gson gson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        abHttpUtil = AbHttpUtil.getInstance(this);
        abImageLoader = AbImageLoader.getInstance(this);
    }

    /**
     * 沉浸式状态栏：状态栏透明，给定的View下移状态栏的高度
     */
    protected void setImmerseLayout(View view) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = resourceId > 0 ? getResources().getDimensionPixelSize(resourceId) : 0;
        view.setPadding(view.getPaddingLeft(), statusBarHeight, view.getPaddingRight(), view.getPaddingBottom());
    }
}
