/*
 * Looks up each of the activity's view fields by id in source, casts it to the field's type and
 * assigns it, and routes clicks on four of those views to the activity's one onClick method. reset
 * clears every field that inject assigns. inject needs the layout in place first: the activity
 * calls it right after setting its content view.
 */
package com.bralazo.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.albevo.xifan.R;
import com.bralazo.view.NoScrollListView;
import com.bralazo.view.TextureVideoView;

public class VideoPlayerActivity$$ViewInjector {
  /**
   * finder hides where the views come from, such as an activity or a view. findRequiredView raises
   * an error naming the description string when the id is absent, so a layout without any one of
   * these ids fails here rather than leaving a null field.
   */
  public static void inject(ButterKnife.Finder finder, final com.bralazo.activity.VideoPlayerActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_user_logo, "field 'ivUserLogo'");
    target.ivUserLogo = (ImageView) view;
    view = finder.findRequiredView(source, R.id.user_name, "field 'userName'");
    target.userName = (TextView) view;
    view = finder.findRequiredView(source, R.id.upload_time, "field 'uploadTime'");
    target.uploadTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.play_times, "field 'playTimes'");
    target.playTimes = (TextView) view;
    // The view is both stored and given a listener. target is final so the anonymous listener can
    // capture it. The activity's onClick then picks the action by the clicked view's id.
    view = finder.findRequiredView(source, R.id.focus_btn, "field 'focusBtn' and method 'onClick'");
    target.focusBtn = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_video_pic, "field 'ivVideoPic'");
    target.ivVideoPic = (ImageView) view;
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.tv_cache, "field 'tvCache'");
    target.tvCache = (TextView) view;
    // Same forwarding as the focus button. All four clickable views share target.onClick and are
    // told apart only by id.
    view = finder.findRequiredView(source, R.id.tv_zan, "field 'tvZan' and method 'onClick'");
    target.tvZan = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_zan_count, "field 'tvZanCount'");
    target.tvZanCount = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_share, "field 'tvShare' and method 'onClick'");
    target.tvShare = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_share_count, "field 'tvShareCount'");
    target.tvShareCount = (TextView) view;
    // The id and field spelling conmments must match the layout and the activity field exactly as
    // written.
    view = finder.findRequiredView(source, R.id.conmments_count, "field 'conmmentsCount'");
    target.conmmentsCount = (TextView) view;
    view = finder.findRequiredView(source, R.id.comment_list, "field 'commentList'");
    target.commentList = (NoScrollListView) view;
    view = finder.findRequiredView(source, R.id.send, "field 'send' and method 'onClick'");
    target.send = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.comment, "field 'comment'");
    target.comment = (EditText) view;
    // The id surface_view is bound to the field mVideoView, so the field name and the id differ.
    view = finder.findRequiredView(source, R.id.surface_view, "field 'mVideoView'");
    target.mVideoView = (TextureVideoView) view;
  }

  /**
   * Only nulls the fields. The click listeners that inject attached stay on the views themselves.
   */
  public static void reset(com.bralazo.activity.VideoPlayerActivity target) {
    target.ivUserLogo = null;
    target.userName = null;
    target.uploadTime = null;
    target.playTimes = null;
    target.focusBtn = null;
    target.ivVideoPic = null;
    target.progressBar = null;
    target.tvCache = null;
    target.tvZan = null;
    target.tvZanCount = null;
    target.tvShare = null;
    target.tvShareCount = null;
    target.conmmentsCount = null;
    target.commentList = null;
    target.send = null;
    target.comment = null;
    target.mVideoView = null;
  }
}
