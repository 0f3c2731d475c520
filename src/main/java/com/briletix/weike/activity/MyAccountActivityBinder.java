/*
 * Assigns the balance and intergral TextViews of a MyAccountActivity from the layout and clears
 * them on unbind. A missing ID, or a view that is not a TextView, makes the constructor throw.
 */
package com.briletix.weike.activity;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.briletix.weike.R;

public class MyAccountActivityBinder<T extends MyAccountActivity> implements Unbinder {
  protected T target;

  public MyAccountActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.balance = finder.findRequiredViewAsType(source, R.id.my_balance, "field 'balance'", TextView.class);
    target.intergral = finder.findRequiredViewAsType(source, R.id.my_integral, "field 'intergral'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.balance = null;
    target.intergral = null;

    // Cleared last, so a repeated unbind hits the null check and throws.
    this.target = null;
  }
}
