// Stands in for AndBase's AbTitleBar: a horizontal bar with a logo, a title and right-side views.
package com.ab.view.titlebar;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AbTitleBar extends LinearLayout {

    private ImageView logoView;
    private TextView titleTextView;
    private LinearLayout rightLayout;

    public AbTitleBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        logoView = new ImageView(context);
        addView(logoView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        titleTextView = new TextView(context);
        addView(titleTextView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        rightLayout = new LinearLayout(context);
        addView(rightLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public ImageView getLogoView() {
        return logoView;
    }

    public void setLogo(int resId) {
        logoView.setImageResource(resId);
    }

    public void setTitleText(int resId) {
        titleTextView.setText(resId);
    }

    public void setTitleText(String text) {
        titleTextView.setText(text);
    }

    public void setTitleBarGravity(int titleGravity, int barGravity) {
        titleTextView.setGravity(titleGravity);
        setGravity(barGravity);
    }

    public void setTitleBarBackground(int resId) {
        setBackgroundResource(resId);
    }

    public void setTitleTextMargin(int left, int top, int right, int bottom) {
        LayoutParams params = (LayoutParams) titleTextView.getLayoutParams();
        params.setMargins(left, top, right, bottom);
        titleTextView.setLayoutParams(params);
    }

    public void addRightView(View view) {
        rightLayout.addView(view);
    }
}
