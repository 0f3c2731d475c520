/*
 * Wires a PaymentOptionsActivity to its layout. The top bar, web view and amount text go straight
 * into target fields. The three payment views are also kept in this binder and share one
 * debouncing listener that forwards to target.onClick. unbind nulls all six target fields,
 * detaches the listener from the three views and clears target, so a second call throws.
 */
package com.briletix.weike.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.briletix.weike.R;
import com.briletix.weike.customeview.SimpleTopBarLayout;

/**
 * Binds the payment views. The three pay buttons send clicks to target.onClick.
 */
public class PaymentOptionsActivityBinder<T extends PaymentOptionsActivity> implements Unbinder {
  protected T target;

  private View wxpayView;
  private View alipayView;
  private View accountPayView;

  public PaymentOptionsActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    // One shared instance serves all three views, so target.onClick has to branch on the clicked
    // view's id.
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    };
    target.topBarLayout = finder.findRequiredViewAsType(source, R.id.top_bar, "field 'topBarLayout'", SimpleTopBarLayout.class);
    // Looked up untyped, then cast, so the view reference stays available for the listener and for
    // unbind.
    wxpayView = finder.findRequiredView(source, R.id.wx_pay, "field 'wxpay' and method 'onClick'");
    target.wxpay = finder.castView(wxpayView, R.id.wx_pay, "field 'wxpay'", TextView.class);
    wxpayView.setOnClickListener(listener);
    alipayView = finder.findRequiredView(source, R.id.alipay_pay, "field 'alipay' and method 'onClick'");
    target.alipay = finder.castView(alipayView, R.id.alipay_pay, "field 'alipay'", TextView.class);
    alipayView.setOnClickListener(listener);
    accountPayView = finder.findRequiredView(source, R.id.account_pay, "field 'accountPay' and method 'onClick'");
    target.accountPay = finder.castView(accountPayView, R.id.account_pay, "field 'accountPay'", TextView.class);
    accountPayView.setOnClickListener(listener);
    target.webView = finder.findRequiredViewAsType(source, R.id.pay_web, "field 'webView'", WebView.class);
    target.money = finder.findRequiredViewAsType(source, R.id.payment_options_money, "field 'money'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.topBarLayout = null;
    target.wxpay = null;
    target.alipay = null;
    target.accountPay = null;
    target.webView = null;
    target.money = null;

    // These listeners capture target; removing them drops the views' path to the activity.
    wxpayView.setOnClickListener(null);
    wxpayView = null;
    alipayView.setOnClickListener(null);
    alipayView = null;
    accountPayView.setOnClickListener(null);
    accountPayView = null;

    this.target = null;
  }
}
