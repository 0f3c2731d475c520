/*
 * Looks up the player layout's views in source through a ButterKnife Finder and writes them into
 * the target view's fields. The required lookups throw as soon as an id is absent or has the wrong
 * type. Six of the views get debounced click listeners, and all six forward to target.onClick. The
 * binder keeps its own references to those six so that unbind can detach them. unbind nulls every
 * field it set, removes the listeners and then clears target, so a second call throws.
 */
package com.briletix.weike.customeview;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.briletix.weike.R;
import com.briletix.weike.widget.media.IjkVideoView;

/**
 * T is IjkPlayerVideoView or a subclass, whose package-visible view fields this binder writes
 * directly.
 */
public class PlayerViewBinder<T extends IjkPlayerVideoView> implements Unbinder {
  /**
   * Holds the bound view until unbind. Null marks the bindings as cleared and trips the guard in
   * unbind.
   */
  protected T target;

  /**
   * This field and the five below are kept only so unbind can remove the click listeners set on
   * these views.
   */
  private View playPauseView;

  private View fullscreenView;

  private View voiceView;

  private View videoClickView;

  private View playNextView;

  private View playView;

  public PlayerViewBinder(final T target, Finder finder, Object source) {
    this.target = target;

    // Reused for each clickable view. findRequiredView returns it untyped so the binder can store
    // it, and castView then types it for the target field.
    View view;
    // The quoted description ends up in the exception message when the id is missing or the view
    // is not a RelativeLayout.
    target.rl = finder.findRequiredViewAsType(source, R.id.video_rl, "field 'rl'", RelativeLayout.class);
    target.controll = finder.findRequiredViewAsType(source, R.id.video_controll, "field 'controll'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.play_or_pause, "field 'play_pause' and method 'onClick'");
    target.play_pause = finder.castView(view, R.id.play_or_pause, "field 'play_pause'", ImageView.class);
    playPauseView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so
    // one tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The same target.onClick serves all six views, so the target has to tell them apart by
        // v.getId().
        target.onClick(v);
      }
    });
    target.bgControll = finder.findRequiredView(source, R.id.bg_controll_view, "field 'bgControll'");
    target.loading = finder.findRequiredViewAsType(source, R.id.video_loading, "field 'loading'", ProgressBar.class);
    view = finder.findRequiredView(source, R.id.video_fullscreen, "field 'full' and method 'onClick'");
    target.full = finder.castView(view, R.id.video_fullscreen, "field 'full'", ImageView.class);
    fullscreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.seekBar = finder.findRequiredViewAsType(source, R.id.video_progress, "field 'seekBar'", SeekBar.class);
    target.voiceSeekBar = finder.findRequiredViewAsType(source, R.id.mySeekBar, "field 'voiceSeekBar'", SeekBar.class);
    view = finder.findRequiredView(source, R.id.video_voice, "field 'voice' and method 'onClick'");
    target.voice = finder.castView(view, R.id.video_voice, "field 'voice'", ImageView.class);
    voiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.video_click, "field 'showHideControllView' and method 'onClick'");
    // video_click is stored as a plain View with no cast, so any view type with that id is
    // accepted.
    target.showHideControllView = view;
    videoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.bgTitle = finder.findRequiredView(source, R.id.video_title_view, "field 'bgTitle'");
    target.title = finder.findRequiredViewAsType(source, R.id.video_title, "field 'title'", TextView.class);
    target.playerTime = finder.findRequiredViewAsType(source, R.id.video_play_time, "field 'playerTime'", TextView.class);
    target.cover = finder.findRequiredViewAsType(source, R.id.video_cover, "field 'cover'", ImageView.class);
    target.buffer = finder.findRequiredViewAsType(source, R.id.net_speed, "field 'buffer'", TextView.class);
    view = finder.findRequiredView(source, R.id.play_next, "field 'playNext' and method 'onClick'");
    target.playNext = finder.castView(view, R.id.play_next, "field 'playNext'", ImageView.class);
    playNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.curriumlum_detail_play, "field 'play' and method 'onClick'");
    target.play = finder.castView(view, R.id.curriumlum_detail_play, "field 'play'", TextView.class);
    playView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Fields are assigned in order, so a missing id anywhere above throws before this and the
    // later fields are set.
    target.videoView = finder.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", IjkVideoView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since target is nulled at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rl = null;
    target.controll = null;
    target.play_pause = null;
    target.bgControll = null;
    target.loading = null;
    target.full = null;
    target.seekBar = null;
    target.voiceSeekBar = null;
    target.voice = null;
    target.showHideControllView = null;
    target.bgTitle = null;
    target.title = null;
    target.playerTime = null;
    target.cover = null;
    target.buffer = null;
    target.playNext = null;
    target.play = null;
    target.videoView = null;

    // Each listener is an anonymous class that captures target, so it is detached before the view
    // reference is dropped.
    playPauseView.setOnClickListener(null);
    playPauseView = null;
    fullscreenView.setOnClickListener(null);
    fullscreenView = null;
    voiceView.setOnClickListener(null);
    voiceView = null;
    videoClickView.setOnClickListener(null);
    videoClickView = null;
    playNextView.setOnClickListener(null);
    playNextView = null;
    playView.setOnClickListener(null);
    playView = null;

    this.target = null;
  }
}
