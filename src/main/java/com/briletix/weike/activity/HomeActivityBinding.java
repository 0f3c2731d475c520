/*
 * Assigns HomeActivity's radio group and its five radio buttons from the layout. No click handling
 * is attached, so unbind only nulls these six fields and clears the target, and it throws if
 * called twice.
 */
package com.briletix.weike.activity;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.briletix.weike.R;

@SuppressWarnings("unchecked")
public class HomeActivityBinding<T extends HomeActivity> implements Unbinder {
  protected T target;

  public HomeActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws if its id is absent or holds the wrong widget type, so a renamed layout
    // id fails at bind time.
    target.homeGroup = finder.findRequiredViewAsType(source, R.id.home_rg, "field 'homeGroup'", RadioGroup.class);
    target.rbStudy = finder.findRequiredViewAsType(source, R.id.home_rb_study, "field 'rbStudy'", RadioButton.class);
    target.rbCouse = finder.findRequiredViewAsType(source, R.id.home_rb_couse, "field 'rbCouse'", RadioButton.class);
    target.rbMessage = finder.findRequiredViewAsType(source, R.id.home_rb_message, "field 'rbMessage'", RadioButton.class);
    target.rbMy = finder.findRequiredViewAsType(source, R.id.home_rb_my, "field 'rbMy'", RadioButton.class);
    target.rbHomePage = finder.findRequiredViewAsType(source, R.id.home_rb_home_page, "field 'rbHomePage'", RadioButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.homeGroup = null;
    target.rbStudy = null;
    target.rbCouse = null;
    target.rbMessage = null;
    target.rbMy = null;
    target.rbHomePage = null;

    // Clearing target marks this binder as used up for the check above.
    this.target = null;
  }
}
