/*
 * Fills the eight view fields of a MyOrderAdapter.ViewHolder2 row, the unpaid online order item,
 * through a ButterKnife Finder, and clears them on unbind. Each lookup is required and fails at
 * construction if the id is missing from source or names a view of another type. The binding is
 * single use: unbind nulls every field and its own target, and any later call throws
 * IllegalStateException.
 */
package com.briletix.weike.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.briletix.weike.R;

/**
 * 我的订单线上(待支付)列表项的视图绑定
 */
public class MyOrderOnlineNotPayHolderBinding<T extends MyOrderAdapter.ViewHolder2> implements Unbinder {

    /**
     * Holds the holder between construction and unbind; null means the fields were already
     * cleared.
     */
    protected T target;

    public MyOrderOnlineNotPayHolderBinding(final T target, Finder finder, Object source) {
        this.target = target;


        // The ids here use the itemview_my_order_online_notpay names, so this binding fits only
        // the layout that declares them, not the one MyOrderHolderBinding reads.
        target.price = finder.findRequiredViewAsType(source, R.id.itemview_my_order_online_notpay_price, "field 'price'", TextView.class);
        target.time = finder.findRequiredViewAsType(source, R.id.itemview_my_order_online_notpay_time, "field 'time'", TextView.class);
        target.share = finder.findRequiredViewAsType(source, R.id.itemview_my_order_online_notpay_share, "field 'share'", ImageView.class);
        target.cancle = finder.findRequiredViewAsType(source, R.id.itemview_my_order_online_notpay_cancle, "field 'cancle'", TextView.class);
        target.payDelete = finder.findRequiredViewAsType(source, R.id.itemview_my_order_notpay_online_pay_delete, "field 'payDelete'", TextView.class);
        target.parentTitleView = finder.findRequiredViewAsType(source, R.id.itemview_my_order_online_notpay_title, "field 'parentTitleView'", LinearLayout.class);
        target.orderNumber = finder.findRequiredViewAsType(source, R.id.itemview_my_order_online_notpay_number, "field 'orderNumber'", TextView.class);
        target.state = finder.findRequiredViewAsType(source, R.id.itemview_my_order_online_state, "field 'state'", TextView.class);

    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            // A second unbind stops here instead of clearing fields again.
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.price = null;
        target.time = null;
        target.share = null;
        target.cancle = null;
        target.payDelete = null;
        target.parentTitleView = null;
        target.orderNumber = null;
        target.state = null;

        // Set after the fields so the null check above catches every later call.
        this.target = null;
    }
}
