/*
 * Binds the three password inputs and the submit button of a ModPasswordActivity, forwarding
 * button clicks through a debouncing listener to the activity's onClick. The constructor must run
 * before the activity reads those fields. unbind, called at most once, nulls them and detaches the
 * listener.
 */
package com.briletix.weike.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.briletix.weike.R;

public class ModPasswordActivityBinder<T extends ModPasswordActivity> implements Unbinder {
  protected T target;

  private View btnModView;

  public ModPasswordActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.oldPassword = finder.findRequiredViewAsType(source, R.id.mod_old_password, "field 'oldPassword'", EditText.class);
    target.newPassword = finder.findRequiredViewAsType(source, R.id.mod_new_password, "field 'newPassword'", EditText.class);
    target.confirmPassword = finder.findRequiredViewAsType(source, R.id.mod_confirm_password, "field 'confirmPassword'", EditText.class);
    View view;
    view = finder.findRequiredView(source, R.id.mod_password_btn, "field 'btnMod' and method 'onClick'");
    target.btnMod = finder.castView(view, R.id.mod_password_btn, "field 'btnMod'", Button.class);
    btnModView = view;
    // DebouncingOnClickListener ignores a second tap handled before its posted re-enable task
    // runs, so a rapid double tap reaches onClick once.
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

    target.oldPassword = null;
    target.newPassword = null;
    target.confirmPassword = null;
    target.btnMod = null;

    // Detaching the listener releases its captured reference to the activity.
    btnModView.setOnClickListener(null);
    btnModView = null;

    this.target = null;
  }
}
