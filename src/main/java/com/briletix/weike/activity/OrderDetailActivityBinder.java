/*
 * Looks up the views of an OrderDetailActivity by id into its fields and wires click handling for
 * three of them. One debouncing listener instance is shared, so target.onClick must tell the views
 * apart by id. The clickable views are also held in this binder's own fields, so unbind can detach
 * the listener after the target fields are nulled. A second unbind throws.
 */
package com.briletix.weike.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.briletix.weike.R;

/**
 * Binds the order confirmation views. The address, commit and cancel views send clicks to
 * target.onClick.
 */
public class OrderDetailActivityBinder<T extends OrderDetailActivity> implements Unbinder {
  protected T target;

  private View addressView;
  private View commitView;
  private View cancleView;

  public OrderDetailActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    // Captures target, so while a view holds this listener it keeps the activity reachable; unbind
    // removes it for that reason.
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    };
    // A missing id or a view of the wrong type makes these lookups throw, so the layout must
    // provide every id used here.
    target.orderNo = finder.findRequiredViewAsType(source, R.id.rl_order, "field 'orderNo'", RelativeLayout.class);
    target.name = finder.findRequiredViewAsType(source, R.id.order_detail_name, "field 'name'", TextView.class);
    target.phone = finder.findRequiredViewAsType(source, R.id.order_detail_phone, "field 'phone'", TextView.class);
    // findRequiredView plus castView, instead of findRequiredViewAsType, keeps the untyped view
    // for attaching the listener. The description names both the field and the method, so an error
    // points at either.
    addressView = finder.findRequiredView(source, R.id.order_detail_address, "field 'address' and method 'onClick'");
    target.address = finder.castView(addressView, R.id.order_detail_address, "field 'address'", TextView.class);
    addressView.setOnClickListener(listener);
    target.mListView = finder.findRequiredViewAsType(source, R.id.order_detail_listview, "field 'mListView'", ListView.class);
    target.price = finder.findRequiredViewAsType(source, R.id.order_detail_need_pay, "field 'price'", TextView.class);
    commitView = finder.findRequiredView(source, R.id.order_detail_commit_order, "field 'orderCommit' and method 'onClick'");
    target.orderCommit = finder.castView(commitView, R.id.order_detail_commit_order, "field 'orderCommit'", TextView.class);
    commitView.setOnClickListener(listener);
    cancleView = finder.findRequiredView(source, R.id.order_detail_cancle_order, "field 'cancleOrder' and method 'onClick'");
    target.cancleOrder = finder.castView(cancleView, R.id.order_detail_cancle_order, "field 'cancleOrder'", TextView.class);
    cancleView.setOnClickListener(listener);
    target.disPriceText = finder.findRequiredViewAsType(source, R.id.order_detail_disprice, "field 'disPriceText'", TextView.class);
    target.actualPriceText = finder.findRequiredViewAsType(source, R.id.order_detail_actual_price, "field 'actualPriceText'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.orderNo = null;
    target.name = null;
    target.phone = null;
    target.address = null;
    target.mListView = null;
    target.price = null;
    target.orderCommit = null;
    target.cancleOrder = null;
    target.disPriceText = null;
    target.actualPriceText = null;

    // Listeners are removed only after the target fields are nulled, which works because the views
    // are held in this binder.
    addressView.setOnClickListener(null);
    addressView = null;
    commitView.setOnClickListener(null);
    commitView = null;
    cancleView.setOnClickListener(null);
    cancleView = null;

    this.target = null;
  }
}
