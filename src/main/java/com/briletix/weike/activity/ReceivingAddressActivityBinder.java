/*
 * Fills three plain view fields of a ReceivingAddressActivity and one clickable row, whose
 * debouncing listener calls target.onClick. The row is stored in viewAddress as well as in
 * target.llAddress, so unbind can detach the listener after the target fields are cleared. unbind
 * may run once; a second call throws.
 */
package com.briletix.weike.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.briletix.weike.R;
import com.briletix.weike.customeview.SimpleTopBarLayout;

/**
 * Binds ReceivingAddressActivity. Only the area row is clickable; it calls onClick.
 */
public class ReceivingAddressActivityBinder<T extends ReceivingAddressActivity> implements Unbinder {
  protected T target;

  private View viewAddress;

  public ReceivingAddressActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.detailAddress = finder.findRequiredViewAsType(source, R.id.detailed_address, "field 'detailAddress'", EditText.class);
    target.address = finder.findRequiredViewAsType(source, R.id.receiving_address, "field 'address'", TextView.class);
    target.topBarLayout = finder.findRequiredViewAsType(source, R.id.top_bar, "field 'topBarLayout'", SimpleTopBarLayout.class);
    // A missing id or a view that is not a LinearLayout makes the lookup or the cast throw, naming
    // the field in the message.
    View view = finder.findRequiredView(source, R.id.receiving_address_click, "field 'llAddress' and method 'onClick'");
    target.llAddress = finder.castView(view, R.id.receiving_address_click, "field 'llAddress'", LinearLayout.class);
    viewAddress = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.detailAddress = null;
    target.address = null;
    target.topBarLayout = null;
    target.llAddress = null;

    // Removing the listener drops its captured reference to the activity.
    viewAddress.setOnClickListener(null);
    viewAddress = null;

    this.target = null;
  }
}
