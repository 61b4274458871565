/*
 * Binds MainActivity's view fields and click handlers. inject looks up each required view in
 * source through finder, casts it to the field's type, and attaches listeners. The three tab
 * TextViews forward clicks to onMenuClick; the profile logo and three layouts that have no field
 * forward clicks to onClick. reset clears the fields again.
 */
package com.bralazo.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.albevo.xifan.R;

public class MainActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MainActivity target, Object source) {
    View view;
    // The description string names the field and method bound to this id, so the finder can say
    // which binding failed if the view is absent.
    view = finder.findRequiredView(source, R.id.tvGirl, "field 'tvGirl' and method 'onMenuClick'");
    target.tvGirl = (TextView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View p0) {
        target.onMenuClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvFun, "field 'tvFun' and method 'onMenuClick'");
    target.tvFun = (TextView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View p0) {
        target.onMenuClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvHot, "field 'tvHot' and method 'onMenuClick'");
    target.tvHot = (TextView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View p0) {
        target.onMenuClick(p0);
      }
    });
    // This view and the ViewPager below get a field only; no listener is attached.
    target.linearLayout1 = (LinearLayout) finder.findRequiredView(source, R.id.linearLayout1, "field 'linearLayout1'");
    view = finder.findRequiredView(source, R.id.cursor, "field 'cursor'");
    target.cursor = (ImageView) view;
    view = finder.findRequiredView(source, R.id.profile_logo, "field 'profileLogo' and method 'onClick'");
    target.profileLogo = (ImageView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View p0) {
        target.onClick(p0);
      }
    });
    target.vPager = (ViewPager) finder.findRequiredView(source, R.id.vPager, "field 'vPager'");
    // This is a method-only binding: the view's click goes to onClick but no field keeps a
    // reference to it.
    view = finder.findRequiredView(source, R.id.btn_videorecord_entrance, "method 'onClick'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sign_in_layout, "method 'onClick'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.income_layout, "method 'onClick'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * reset nulls only the seven fields; the listeners attached in inject stay on their views.
   */
  public static void reset(MainActivity target) {
    target.tvGirl = null;
    target.tvFun = null;
    target.tvHot = null;
    target.linearLayout1 = null;
    target.cursor = null;
    target.profileLogo = null;
    target.vPager = null;
  }
}
