/*
 * Connects a login screen's views to fields of a LoginActivity and sends clicks on five of them to
 * its onClick. The constructor looks each view up in source by resource ID through the Finder and
 * stores it on the target. For each clickable view it also keeps the raw View here and attaches a
 * debouncing listener. unbind reverses all of this and may be called only once; afterwards the
 * activity's view fields are null and a second call throws.
 */
package com.briletix.weike.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.briletix.weike.R;

/**
 * The type parameter lets a subclass of LoginActivity be bound by the same code. The target's
 * fields are assigned directly, so they must stay visible from this package.
 */
public class LoginActivityBinder<T extends LoginActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the listener without looking the view up again; the other View
   * fields below follow the same pattern.
   */
  private View loginView;

  private View registView;

  private View forgetView;

  private View clearView;

  private View showHideView;

  /**
   * target is final because the anonymous listeners capture it. They call this parameter, not the
   * field, so clearing the field alone would not release the activity.
   */
  public LoginActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.phone = finder.findRequiredViewAsType(source, R.id.login_phone_number, "field 'phone'", EditText.class);
    target.password = finder.findRequiredViewAsType(source, R.id.login_password, "field 'password'", EditText.class);
    View view;
    // findRequiredView throws, naming the description string, if the ID is absent from source, and
    // castView throws if the view is not a Button. A layout change therefore fails here rather
    // than as a null later.
    view = finder.findRequiredView(source, R.id.login_login, "field 'login' and method 'onClick'");
    target.login = finder.castView(view, R.id.login_login, "field 'login'", Button.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.login_regist, "field 'regist' and method 'onClick'");
    target.regist = finder.castView(view, R.id.login_regist, "field 'regist'", TextView.class);
    registView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.login_forget, "field 'forget' and method 'onClick'");
    target.forget = finder.castView(view, R.id.login_forget, "field 'forget'", TextView.class);
    forgetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.login_phone_clear, "field 'clear' and method 'onClick'");
    target.clear = finder.castView(view, R.id.login_phone_clear, "field 'clear'", ImageView.class);
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.login_password_showhide, "field 'showHide' and method 'onClick'");
    target.showHide = finder.castView(view, R.id.login_password_showhide, "field 'showHide'", ImageView.class);
    showHideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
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

    target.phone = null;
    target.password = null;
    target.login = null;
    target.regist = null;
    target.forget = null;
    target.clear = null;
    target.showHide = null;

    // Detaching each listener drops the captured activity reference held by the view.
    loginView.setOnClickListener(null);
    loginView = null;
    registView.setOnClickListener(null);
    registView = null;
    forgetView.setOnClickListener(null);
    forgetView = null;
    clearView.setOnClickListener(null);
    clearView = null;
    showHideView.setOnClickListener(null);
    showHideView = null;

    this.target = null;
  }
}
