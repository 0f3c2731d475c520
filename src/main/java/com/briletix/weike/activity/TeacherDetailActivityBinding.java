/*
 * Fills TeacherDetailActivity's tab layout, pager, avatar, name and description fields from the
 * layout without any click listeners. unbind clears them again and may be called only once.
 */
package com.briletix.weike.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.briletix.weike.R;

@SuppressWarnings("unchecked")
public class TeacherDetailActivityBinding<T extends TeacherDetailActivity> implements Unbinder {
  protected T target;

  public TeacherDetailActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each call throws if the id is missing or the view is not the named class, so all five fields
    // are non-null once the constructor returns.
    target.tabLayout = finder.findRequiredViewAsType(source, R.id.teacher_detail_tabs, "field 'tabLayout'", TabLayout.class);
    target.mViewPager = finder.findRequiredViewAsType(source, R.id.teacher_detail_pager, "field 'mViewPager'", ViewPager.class);
    target.avatar = finder.findRequiredViewAsType(source, R.id.teacher_detail_avatar, "field 'avatar'", SimpleDraweeView.class);
    target.name = finder.findRequiredViewAsType(source, R.id.teacher_detail_name, "field 'name'", TextView.class);
    target.description = finder.findRequiredViewAsType(source, R.id.teacher_detail_desciption, "field 'description'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of this method, which is what makes a second call land
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabLayout = null;
    target.mViewPager = null;
    target.avatar = null;
    target.name = null;
    target.description = null;

    this.target = null;
  }
}
