/*
 * Wires a course detail screen to an OfflineCourseDetailActivity. Seventeen views are found by ID
 * and assigned to its fields, and five of them (upDown, share, cart, buy and shoppingCart) get
 * debouncing listeners. All five listeners forward to the activity's single onClick, which must
 * tell them apart by the View it receives. unbind clears every field, detaches the five listeners
 * and then drops the target.
 */
package com.briletix.weike.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.briletix.weike.R;

public class OfflineCourseDetailActivityBinder<T extends OfflineCourseDetailActivity> implements Unbinder {
  protected T target;

  /**
   * One field per clickable view; each exists only so unbind can call setOnClickListener(null) on
   * it.
   */
  private View upDownView;

  private View shareView;

  private View cartView;

  private View buyView;

  private View shoppingCartView;

  /**
   * Every listener calls the same target.onClick with the clicked view as v. For example, a tap on
   * the share icon passes the view whose ID is offline_course_detail_share.
   */
  public OfflineCourseDetailActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.group = finder.findRequiredViewAsType(source, R.id.offline_course_detail_tag_group, "field 'group'", LinearLayout.class);
    target.curriculumName = finder.findRequiredViewAsType(source, R.id.offline_course_detail_curriculum_name, "field 'curriculumName'", TextView.class);
    target.avatar = finder.findRequiredViewAsType(source, R.id.ioffline_course_detail_avatar, "field 'avatar'", SimpleDraweeView.class);
    target.teacher = finder.findRequiredViewAsType(source, R.id.offline_course_detail_teacher, "field 'teacher'", TextView.class);
    target.teacherIntroduction = finder.findRequiredViewAsType(source, R.id.offline_course_detail_teacher_introduction, "field 'teacherIntroduction'", TextView.class);
    View view;
    // findRequiredView followed by castView is used here instead of findRequiredViewAsType because
    // the untyped View is also needed for the listener and for unbind.
    view = finder.findRequiredView(source, R.id.offline_course_detail_up_down, "field 'upDown' and method 'onClick'");
    target.upDown = finder.castView(view, R.id.offline_course_detail_up_down, "field 'upDown'", ImageView.class);
    upDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.price = finder.findRequiredViewAsType(source, R.id.offline_course_detail_price, "field 'price'", TextView.class);
    target.size = finder.findRequiredViewAsType(source, R.id.offline_course_detail_class_size, "field 'size'", TextView.class);
    target.total = finder.findRequiredViewAsType(source, R.id.offline_course_detail_total, "field 'total'", TextView.class);
    target.startTime = finder.findRequiredViewAsType(source, R.id.offline_course_detail_start_time, "field 'startTime'", TextView.class);
    target.mListView = finder.findRequiredViewAsType(source, R.id.offline_course_detail_listview, "field 'mListView'", ListView.class);
    // The call icon is stored but gets no listener from this binder, and unbind has no View of it
    // to detach.
    target.call = finder.findRequiredViewAsType(source, R.id.offline_course_detail_call, "field 'call'", ImageView.class);
    view = finder.findRequiredView(source, R.id.offline_course_detail_share, "field 'share' and method 'onClick'");
    target.share = finder.castView(view, R.id.offline_course_detail_share, "field 'share'", ImageView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.offline_course_detail_cart, "field 'cart' and method 'onClick'");
    target.cart = finder.castView(view, R.id.offline_course_detail_cart, "field 'cart'", ImageView.class);
    cartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.offline_course_detail_buy, "field 'buy' and method 'onClick'");
    target.buy = finder.castView(view, R.id.offline_course_detail_buy, "field 'buy'", TextView.class);
    buyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.offline_course_detail_shopping_cart, "field 'shoppingCart' and method 'onClick'");
    target.shoppingCart = finder.castView(view, R.id.offline_course_detail_shopping_cart, "field 'shoppingCart'", TextView.class);
    shoppingCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // cartNum is looked up last; if any earlier lookup threw, it is never set.
    target.cartNum = finder.findRequiredViewAsType(source, R.id.offline_course_detail_cart_num, "field 'cartNum'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.group = null;
    target.curriculumName = null;
    target.avatar = null;
    target.teacher = null;
    target.teacherIntroduction = null;
    target.upDown = null;
    target.price = null;
    target.size = null;
    target.total = null;
    target.startTime = null;
    target.mListView = null;
    target.call = null;
    target.share = null;
    target.cart = null;
    target.buy = null;
    target.shoppingCart = null;
    target.cartNum = null;

    // This works after the target fields are nulled because the binder uses its own View copies,
    // not the cleared target fields.
    upDownView.setOnClickListener(null);
    upDownView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    cartView.setOnClickListener(null);
    cartView = null;
    buyView.setOnClickListener(null);
    buyView = null;
    shoppingCartView.setOnClickListener(null);
    shoppingCartView = null;

    // Cleared last so that a repeated unbind sees null and throws IllegalStateException.
    this.target = null;
  }
}
