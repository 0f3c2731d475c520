/*
 * Populates an order detail screen's text fields, list, bottom layout and commit view on a
 * MyOrderDetailActivity, and sends commit clicks to the activity's onClick through a debouncing
 * listener. Views are found in source by ID in the order listed. If a lookup throws, later fields
 * stay unset while earlier ones remain, including the commit listener if it was already attached.
 * unbind nulls all ten fields and detaches the one listener.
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

public class MyOrderDetailActivityBinder<T extends MyOrderDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Only the commit view gets a listener, so this is the one View the binder must remember for
   * unbind.
   */
  private View commitOrderView;

  public MyOrderDetailActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.name = finder.findRequiredViewAsType(source, R.id.order_detail_name, "field 'name'", TextView.class);
    target.phone = finder.findRequiredViewAsType(source, R.id.order_detail_phone, "field 'phone'", TextView.class);
    target.address = finder.findRequiredViewAsType(source, R.id.order_detail_address, "field 'address'", TextView.class);
    target.mListView = finder.findRequiredViewAsType(source, R.id.order_detail_listview, "field 'mListView'", ListView.class);
    View view;
    view = finder.findRequiredView(source, R.id.order_detail_commit_order, "field 'commitOrder' and method 'onClick'");
    target.commitOrder = finder.castView(view, R.id.order_detail_commit_order, "field 'commitOrder'", TextView.class);
    commitOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These lookups come after the listener setup; when every ID is present, their order has no
    // effect on the result.
    target.disPriceText = finder.findRequiredViewAsType(source, R.id.order_detail_disprice, "field 'disPriceText'", TextView.class);
    target.actualPriceText = finder.findRequiredViewAsType(source, R.id.order_detail_actual_price, "field 'actualPriceText'", TextView.class);
    target.price = finder.findRequiredViewAsType(source, R.id.order_detail_need_pay, "field 'price'", TextView.class);
    target.bottom = finder.findRequiredViewAsType(source, R.id.bottom, "field 'bottom'", RelativeLayout.class);
    target.orderNo = finder.findRequiredViewAsType(source, R.id.order_detail_orderNo, "field 'orderNo'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.name = null;
    target.phone = null;
    target.address = null;
    target.mListView = null;
    target.commitOrder = null;
    target.disPriceText = null;
    target.actualPriceText = null;
    target.price = null;
    target.bottom = null;
    target.orderNo = null;

    // Without this, the listener, which captured the constructor's target, would keep the activity
    // reachable from the view.
    commitOrderView.setOnClickListener(null);
    commitOrderView = null;

    this.target = null;
  }
}
