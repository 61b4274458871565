// Stands in for AndBase's AbActivity: a title bar above the content and @AbIocView field injection.
package com.ab.activity;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ab.view.ioc.AbIocView;
import com.ab.view.titlebar.AbTitleBar;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class AbActivity extends FragmentActivity {

    private AbTitleBar titleBar;

    public AbTitleBar getTitleBar() {
        if (titleBar == null) {
            titleBar = new AbTitleBar(this);
        }
        return titleBar;
    }

    public void setAbContentView(int layoutResID) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(getTitleBar(), new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        View content = getLayoutInflater().inflate(layoutResID, root, false);
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        initIocView();
    }

    private void initIocView() {
        try {
            for (Class<?> c = getClass(); c != AbActivity.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    AbIocView ioc = field.getAnnotation(AbIocView.class);
                    if (ioc == null) {
                        continue;
                    }
                    View view = findViewById(ioc.id());
                    field.setAccessible(true);
                    field.set(this, view);
                    if (ioc.click().length() > 0) {
                        final Method method = getClass().getMethod(ioc.click(), View.class);
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    method.invoke(AbActivity.this, v);
                                } catch (Exception e) {
                                    throw new RuntimeException(e);
                                }
                            }
                        });
                    }
                }
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
