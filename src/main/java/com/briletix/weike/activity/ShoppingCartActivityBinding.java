/*
 * Wires a ShoppingCartActivity to its layout. The constructor looks up each view by id through the
 * Finder, casts it and stores it in the activity's fields, and it gives the settlement and delete
 * buttons click listeners that forward to the activity's onClick. unbind reverses this by nulling
 * those fields and detaching both listeners, and it may run only once per binding.
 */
package com.briletix.weike.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.bartoszlipinski.recyclerviewheader.RecyclerViewHeader;
import com.briletix.weike.R;
import com.briletix.weike.customeview.RecyclerViewEmptySupport;
import com.briletix.weike.customeview.SimpleTopBarLayout;

public class ShoppingCartActivityBinding<T extends ShoppingCartActivity> implements Unbinder {
    protected T target;

    /**
     * Held here because unbind nulls the activity's fields before it detaches the listeners, so it
     * could not reach the buttons through those fields.
     */
    private View settlementView;
    private View deleteView;

    public ShoppingCartActivityBinding(final T target, Finder finder, Object source) {
        this.target = target;

        // Each required lookup fails when the id is missing from source, so every view here must
        // exist in the layout; the quoted string names the field in that failure.
        target.topBarLayout = finder.findRequiredViewAsType(source, R.id.top_bar, "field 'topBarLayout'", SimpleTopBarLayout.class);
        target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.shopping_cart_listview, "field 'mRecyclerView'", RecyclerViewEmptySupport.class);
        target.header = finder.findRequiredViewAsType(source, R.id.header, "field 'header'", RecyclerViewHeader.class);
        target.allSelect = finder.findRequiredViewAsType(source, R.id.shopping_cart_all_select, "field 'allSelect'", CheckBox.class);
        // Fetched first as a plain View so the same reference can be cast into the field and also
        // kept for removing the listener later.
        View settlementView = finder.findRequiredView(source, R.id.shopping_cart_settlement, "field 'settlement' and method 'onClick'");
        target.settlement = finder.castView(settlementView, R.id.shopping_cart_settlement, "field 'settlement'", TextView.class);
        this.settlementView = settlementView;
        // DebouncingOnClickListener calls doClick, which passes the clicked view to the activity's
        // onClick. The delete button below uses the same handler, so the view argument is the only
        // sign of which button fired.
        settlementView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.allMoney = finder.findRequiredViewAsType(source, R.id.shopping_cart_allmoney, "field 'allMoney'", TextView.class);
        target.emptyView = finder.findRequiredView(source, R.id.empty_include, "field 'emptyView'");
        target.settlementRl = finder.findRequiredViewAsType(source, R.id.hopping_cart_settlement_rl, "field 'settlementRl'", RelativeLayout.class);
        target.deleteRl = finder.findRequiredViewAsType(source, R.id.hopping_cart_delete_rl, "field 'deleteRl'", RelativeLayout.class);
        target.deleteCheck = finder.findRequiredViewAsType(source, R.id.shopping_cart_all_select_delete, "field 'deleteCheck'", CheckBox.class);
        View deleteView = finder.findRequiredView(source, R.id.shopping_cart_delete, "field 'delete' and method 'onClick'");
        target.delete = finder.castView(deleteView, R.id.shopping_cart_delete, "field 'delete'", TextView.class);
        this.deleteView = deleteView;
        deleteView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second call finds target null and throws rather than touching views that were already
        // released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.topBarLayout = null;
        target.mRecyclerView = null;
        target.header = null;
        target.allSelect = null;
        target.settlement = null;
        target.allMoney = null;
        target.emptyView = null;
        target.settlementRl = null;
        target.deleteRl = null;
        target.deleteCheck = null;
        target.delete = null;

        // The anonymous listeners capture the target, so they are detached before the references
        // are dropped; otherwise the views would keep the activity reachable.
        settlementView.setOnClickListener(null);
        settlementView = null;
        deleteView.setOnClickListener(null);
        deleteView = null;

        this.target = null;
    }
}
