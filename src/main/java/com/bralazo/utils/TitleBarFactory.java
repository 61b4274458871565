package com.bralazo.utils;

import android.app.Activity;
import android.view.View;

import com.ab.activity.AbActivity;
import com.ab.view.titlebar.AbTitleBar;
import com.albevo.xifan.R;

public class TitleBarFactory {

    private Activity activity;
    private AbTitleBar titleBar;

    public TitleBarFactory(Activity activity) {
        this.activity = activity;
        this.titleBar = ((AbActivity) activity).getTitleBar();
    }

    /**
     * 带返回按钮的标题栏，点击返回关闭当前页面
     */
    public TitleBarFactory getBackActionBar() {
        titleBar.setLogo(R.drawable.button_selector_back);
        titleBar.setTitleBarBackground(R.drawable.top_bg);
        titleBar.getLogoView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        return this;
    }

    public void setTitle(String title) {
        titleBar.setTitleText(title);
    }
}
