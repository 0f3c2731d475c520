/*
 * Binds LivingDetailActivity's video view, top bar, list, watch count, teacher avatar, name, text
 * and teacher panel from the layout. The panel is the one clickable view. Its clicks go to the
 * activity's onClick, and its View is kept so unbind can remove the listener after nulling the
 * eight fields.
 */
package com.briletix.weike.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.briletix.weike.R;
import com.briletix.weike.customeview.IjkPlayerVideoView;
import com.briletix.weike.customeview.SimpleTopBarLayout;

@SuppressWarnings("unchecked")
public class LivingDetailActivityBinding<T extends LivingDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the same object as target.teacherDetail. It is kept separately because unbind nulls that
   * field before it removes the listener.
   */
  private View viewTeacherDetail;

  public LivingDetailActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.videoView = finder.findRequiredViewAsType(source, R.id.living_detail_video, "field 'videoView'", IjkPlayerVideoView.class);
    target.topBarLayout = finder.findRequiredViewAsType(source, R.id.top_bar, "field 'topBarLayout'", SimpleTopBarLayout.class);
    target.mListView = finder.findRequiredViewAsType(source, R.id.living_detail_listview, "field 'mListView'", ListView.class);
    target.watchNum = finder.findRequiredViewAsType(source, R.id.living_detail_watch_num, "field 'watchNum'", TextView.class);
    // The avatar must be a SimpleDraweeView, and the lookup throws if the layout declares a
    // different class at this id.
    target.avatar = finder.findRequiredViewAsType(source, R.id.living_detail_teacher_avatar, "field 'avatar'", SimpleDraweeView.class);
    target.name = finder.findRequiredViewAsType(source, R.id.living_detail_teacher_name, "field 'name'", TextView.class);
    target.text = finder.findRequiredViewAsType(source, R.id.living_detail_text, "field 'text'", TextView.class);
    View view;
    // The description string names both the field and the method, so a missing id reports every
    // binding that depends on it.
    view = finder.findRequiredView(source, R.id.living_detail_click, "field 'teacherDetail' and method 'onClick'");
    target.teacherDetail = finder.castView(view, R.id.living_detail_click, "field 'teacherDetail'", RelativeLayout.class);
    viewTeacherDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a repeated call, which would otherwise dereference the nulled
    // viewTeacherDetail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.videoView = null;
    target.topBarLayout = null;
    target.mListView = null;
    target.watchNum = null;
    target.avatar = null;
    target.name = null;
    target.text = null;
    target.teacherDetail = null;

    viewTeacherDetail.setOnClickListener(null);
    viewTeacherDetail = null;

    this.target = null;
  }
}
