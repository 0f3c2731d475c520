/*
 * Looks up each detail view of an OrderCurriculumDetailActivity by id and stores it in the
 * matching field of the target; unbind later clears those fields. No listeners are set, so
 * unbinding only drops view references.
 */
package com.briletix.weike.activity;

import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.briletix.weike.R;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Binds the read-only course detail views. The screen has no clicks.
 */
public class OrderCurriculumDetailActivityBinder<T extends OrderCurriculumDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Each findRequiredViewAsType throws, naming the field description, if the id is missing from
   * source or the view has the wrong type. The layout must therefore contain all seven ids.
   */
  public OrderCurriculumDetailActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.curriumlumName = finder.findRequiredViewAsType(source, R.id.order_curriumlum_detail_name, "field 'curriumlumName'", TextView.class);
    target.curriumlumExplain = finder.findRequiredViewAsType(source, R.id.order_curriumlum_detail_explain, "field 'curriumlumExplain'", TextView.class);
    target.avatar = finder.findRequiredViewAsType(source, R.id.order_curriumlum_detail_teacher_avatar, "field 'avatar'", SimpleDraweeView.class);
    target.teacher = finder.findRequiredViewAsType(source, R.id.order_curriumlum_detail_teacher_name, "field 'teacher'", TextView.class);
    target.outline = finder.findRequiredViewAsType(source, R.id.order_curriumlum_detail_outline, "field 'outline'", TextView.class);
    target.mListView = finder.findRequiredViewAsType(source, R.id.order_curriumlum_detail_listview, "field 'mListView'", ListView.class);
    target.scrollView = finder.findRequiredViewAsType(source, R.id.scroll, "field 'scrollView'", ScrollView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.curriumlumName = null;
    target.curriumlumExplain = null;
    target.avatar = null;
    target.teacher = null;
    target.outline = null;
    target.mListView = null;
    target.scrollView = null;

    // Clearing the target last marks the binder as spent.
    this.target = null;
  }
}
