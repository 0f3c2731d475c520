/*
 * Fills ForgetActivity's top bar, phone, code and password fields and four clickable views from
 * the layout. Each click goes to the activity's single onClick method, which must tell the sources
 * apart by view. The constructor assigns the fields and attaches the listeners. unbind nulls the
 * same fields and detaches the same listeners, and a second unbind throws IllegalStateException.
 */
package com.briletix.weike.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.briletix.weike.R;
import com.briletix.weike.customeview.SimpleTopBarLayout;

@SuppressWarnings("unchecked")
public class ForgetActivityBinding<T extends ForgetActivity> implements Unbinder {
  protected T target;

  /**
   * Clickable views are held here, apart from the target's fields, so unbind can still reach them
   * after it has nulled those fields.
   */
  private View viewShowHide;

  private View viewVerificationCode;

  private View viewModify;

  private View viewClear;

  public ForgetActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not a SimpleTopBarLayout.
    // A changed layout therefore fails here rather than later with a null.
    target.topBarLayout = finder.findRequiredViewAsType(source, R.id.top_bar, "field 'topBarLayout'", SimpleTopBarLayout.class);
    View view;
    view = finder.findRequiredView(source, R.id.forget_show_hide_password, "field 'showHide' and method 'onClick'");
    target.showHide = finder.castView(view, R.id.forget_show_hide_password, "field 'showHide'", ImageView.class);
    viewShowHide = view;
    // DebouncingOnClickListener drops a second click that arrives before it re-enables itself, so
    // a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.forget_get_verification_code, "field 'getVerificationCode' and method 'onClick'");
    target.getVerificationCode = finder.castView(view, R.id.forget_get_verification_code, "field 'getVerificationCode'", Button.class);
    viewVerificationCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // password is bound between two click bindings. The order of lookups does not change the
    // result, because each one reads a different id.
    target.password = finder.findRequiredViewAsType(source, R.id.forget_password, "field 'password'", EditText.class);
    view = finder.findRequiredView(source, R.id.forget_modify, "field 'modify' and method 'onClick'");
    target.modify = finder.castView(view, R.id.forget_modify, "field 'modify'", Button.class);
    viewModify = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.phone = finder.findRequiredViewAsType(source, R.id.forget_phone_number, "field 'phone'", EditText.class);
    target.code = finder.findRequiredViewAsType(source, R.id.forget_verification_code, "field 'code'", EditText.class);
    view = finder.findRequiredView(source, R.id.clear_phone, "field 'clear' and method 'onClick'");
    target.clear = finder.castView(view, R.id.clear_phone, "field 'clear'", ImageView.class);
    viewClear = view;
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
    // unbind nulls target at its end, so this check makes a repeated call fail at once instead of
    // hitting the nulled listener views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.topBarLayout = null;
    target.showHide = null;
    target.getVerificationCode = null;
    target.password = null;
    target.modify = null;
    target.phone = null;
    target.code = null;
    target.clear = null;

    // Detaching the listeners releases the anonymous classes, each of which holds the final target
    // from the constructor.
    viewShowHide.setOnClickListener(null);
    viewShowHide = null;
    viewVerificationCode.setOnClickListener(null);
    viewVerificationCode = null;
    viewModify.setOnClickListener(null);
    viewModify = null;
    viewClear.setOnClickListener(null);
    viewClear = null;

    this.target = null;
  }
}
