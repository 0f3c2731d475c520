/*
 * Fills the eight view fields of a MyOrderAdapter.ViewHolder1 row from source through a
 * ButterKnife Finder, and nulls them again on unbind. Every lookup is required, so a layout
 * missing one of these ids, or holding a view of another type under one, throws at construction.
 * unbind can be called once: a second call finds target null and throws IllegalStateException.
 */
package com.briletix.weike.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.briletix.weike.R;

/**
 * 我的订单列表项(ViewHolder1)的视图绑定
 */
public class MyOrderHolderBinding<T extends MyOrderAdapter.ViewHolder1> implements Unbinder {

    /**
     * Kept so unbind can reach the same holder, and set to null by unbind to mark it done.
     */
    protected T target;

    public MyOrderHolderBinding(final T target, Finder finder, Object source) {
        this.target = target;


        target.image = finder.findRequiredViewAsType(source, R.id.itemview_my_order_image, "field 'image'", SimpleDraweeView.class);
        target.price = finder.findRequiredViewAsType(source, R.id.itemview_my_order_price, "field 'price'", TextView.class);
        target.time = finder.findRequiredViewAsType(source, R.id.itemview_my_order_time, "field 'time'", TextView.class);
        target.share = finder.findRequiredViewAsType(source, R.id.itemview_my_order_share, "field 'share'", ImageView.class);
        target.delete = finder.findRequiredViewAsType(source, R.id.itemview_my_order_delete, "field 'delete'", ImageView.class);
        // Unlike the other fields this is a LinearLayout, so the view under
        // itemview_my_order_title must be one or a subclass.
        target.parentTitleView = finder.findRequiredViewAsType(source, R.id.itemview_my_order_title, "field 'parentTitleView'", LinearLayout.class);
        target.state = finder.findRequiredViewAsType(source, R.id.itemview_my_order_state, "field 'state'", TextView.class);
        target.orderNumber = finder.findRequiredViewAsType(source, R.id.itemview_my_order_number, "field 'orderNumber'", TextView.class);

    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            // Guards against a second unbind, which would otherwise null fields on a holder this
            // binding no longer owns.
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.image = null;
        target.price = null;
        target.time = null;
        target.share = null;
        target.delete = null;
        target.parentTitleView = null;
        target.state = null;
        target.orderNumber = null;

        // Cleared last, after the fields, so the check above trips on any later call.
        this.target = null;
    }
}
