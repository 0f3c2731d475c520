/*
 * Binds five text views of a PayResultActivity to its fields and makes the completion view
 * clickable through a debouncing listener that calls target.onClick. The completion view is kept
 * in compeleteView so unbind can remove the listener after nulling the target fields. unbind then
 * clears target, and calling it again throws.
 */
package com.briletix.weike.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.briletix.weike.R;

/**
 * Binds the payment result views. The finish button sends clicks to target.onClick.
 */
public class PayResultActivityBinder<T extends PayResultActivity> implements Unbinder {
  protected T target;

  private View compeleteView;

  public PayResultActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.money = finder.findRequiredViewAsType(source, R.id.total_money, "field 'money'", TextView.class);
    target.freight = finder.findRequiredViewAsType(source, R.id.freight, "field 'freight'", TextView.class);
    target.discount = finder.findRequiredViewAsType(source, R.id.discount, "field 'discount'", TextView.class);
    target.moneyType = finder.findRequiredViewAsType(source, R.id.pay_type_money, "field 'moneyType'", TextView.class);
    target.type = finder.findRequiredViewAsType(source, R.id.money_type, "field 'type'", TextView.class);
    // The view is looked up untyped first so the same instance serves both the typed field and the
    // listener.
    compeleteView = finder.findRequiredView(source, R.id.pay_compelete, "field 'compelete' and method 'onClick'");
    target.compelete = finder.castView(compeleteView, R.id.pay_compelete, "field 'compelete'", TextView.class);
    // The anonymous listener captures target, so leaving it attached would keep the activity
    // reachable from the view.
    compeleteView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.money = null;
    target.freight = null;
    target.discount = null;
    target.moneyType = null;
    target.type = null;
    target.compelete = null;

    compeleteView.setOnClickListener(null);
    compeleteView = null;

    this.target = null;
  }
}
