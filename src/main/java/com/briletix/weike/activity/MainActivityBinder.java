/*
 * Binds the two buttons of a MainActivity layout to its login and regist fields and sends their
 * clicks, debounced, to the activity's onClick. unbind clears the fields, detaches both listeners
 * and can run only once.
 */
package com.briletix.weike.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.briletix.weike.R;

public class MainActivityBinder<T extends MainActivity> implements Unbinder {
  protected T target;

  private View loginView;

  private View registView;

  public MainActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.main_login, "field 'login' and method 'onClick'");
    target.login = finder.castView(view, R.id.main_login, "field 'login'", Button.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.main_regist, "field 'regist' and method 'onClick'");
    target.regist = finder.castView(view, R.id.main_regist, "field 'regist'", Button.class);
    registView = view;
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
    // A second unbind finds target already null and throws; calling unbind twice raises
    // IllegalStateException on the second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.login = null;
    target.regist = null;

    // Removing the listener drops the anonymous class that still holds the activity, so the view
    // no longer keeps it reachable.
    loginView.setOnClickListener(null);
    loginView = null;
    registView.setOnClickListener(null);
    registView = null;

    this.target = null;
  }
}
