/*
 * Binds thirteen views of an OfflineVipDetailActivity by ID, covering the grade, reduce and add
 * texts, the price and quantity texts, and the cart controls. Clicks on six of them go to the
 * activity's onClick through debouncing listeners, while the buy text and the call icon are bound
 * as fields only. unbind, allowed once, nulls all thirteen fields, detaches the six listeners and
 * releases the target.
 */
package com.briletix.weike.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.briletix.weike.R;

public class OfflineVipDetailActivityBinder<T extends OfflineVipDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Each of these six View fields pairs with one listener set in the constructor and is used only
   * by unbind.
   */
  private View gradeView;

  private View reduceView;

  private View addView;

  private View shareView;

  private View cartView;

  private View shoppingCartView;

  public OfflineVipDetailActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.curriculumName = finder.findRequiredViewAsType(source, R.id.offline_vip_detail_curriculum_name, "field 'curriculumName'", TextView.class);
    View view;
    view = finder.findRequiredView(source, R.id.offline_vip_detail_grade, "field 'grade' and method 'onClick'");
    target.grade = finder.castView(view, R.id.offline_vip_detail_grade, "field 'grade'", TextView.class);
    gradeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.unitPrice = finder.findRequiredViewAsType(source, R.id.offline_vip_detail_unit_price, "field 'unitPrice'", TextView.class);
    // reduce and add each get their own listener, but the debounce flag is shared by all
    // debouncing listeners. A tap on add right after a tap on reduce, before the re-enable task
    // runs, is dropped.
    view = finder.findRequiredView(source, R.id.offline_vip_detail_buy_num_reduce, "field 'reduce' and method 'onClick'");
    target.reduce = finder.castView(view, R.id.offline_vip_detail_buy_num_reduce, "field 'reduce'", TextView.class);
    reduceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.offline_vip_detail_buy_num_add, "field 'add' and method 'onClick'");
    target.add = finder.castView(view, R.id.offline_vip_detail_buy_num_add, "field 'add'", TextView.class);
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // buyNum and totalPrice are display fields only; this binder attaches nothing to them.
    target.buyNum = finder.findRequiredViewAsType(source, R.id.offline_vip_detail_buy_num, "field 'buyNum'", TextView.class);
    target.totalPrice = finder.findRequiredViewAsType(source, R.id.offline_vip_detail_total_price, "field 'totalPrice'", TextView.class);
    target.call = finder.findRequiredViewAsType(source, R.id.offline_vip_detail_call, "field 'call'", ImageView.class);
    view = finder.findRequiredView(source, R.id.offline_vip_detail_share, "field 'share' and method 'onClick'");
    target.share = finder.castView(view, R.id.offline_vip_detail_share, "field 'share'", ImageView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.offline_vip_detail_cart, "field 'cart' and method 'onClick'");
    target.cart = finder.castView(view, R.id.offline_vip_detail_cart, "field 'cart'", ImageView.class);
    cartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // buy is looked up with findRequiredViewAsType and gets no listener, unlike buy in the course
    // detail binder.
    target.buy = finder.findRequiredViewAsType(source, R.id.offline_vip_detail_buy, "field 'buy'", TextView.class);
    view = finder.findRequiredView(source, R.id.offline_vip_detail_shopping_cart, "field 'shoppingCart' and method 'onClick'");
    target.shoppingCart = finder.castView(view, R.id.offline_vip_detail_shopping_cart, "field 'shoppingCart'", TextView.class);
    shoppingCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.cartNum = finder.findRequiredViewAsType(source, R.id.offline_vip_detail_cart_num, "field 'cartNum'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a second call: unbind(); unbind(); fails on the second with "Bindings already
    // cleared."
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.curriculumName = null;
    target.grade = null;
    target.unitPrice = null;
    target.reduce = null;
    target.add = null;
    target.buyNum = null;
    target.totalPrice = null;
    target.call = null;
    target.share = null;
    target.cart = null;
    target.buy = null;
    target.shoppingCart = null;
    target.cartNum = null;

    // The listeners hold the constructor's target, so they must be removed even though this.target
    // is nulled below.
    gradeView.setOnClickListener(null);
    gradeView = null;
    reduceView.setOnClickListener(null);
    reduceView = null;
    addView.setOnClickListener(null);
    addView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    cartView.setOnClickListener(null);
    cartView = null;
    shoppingCartView.setOnClickListener(null);
    shoppingCartView = null;

    this.target = null;
  }
}
