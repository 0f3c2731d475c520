/*
 * Finds SetActivity's five views in source by id and stores them into its fields, checking each
 * one against the expected class; unbind clears the fields and throws if it is called a second
 * time.
 */
package com.briletix.weike.activity;

import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.briletix.weike.R;
import com.kyleduo.switchbutton.SwitchButton;

/**
 * Binds SetActivity's three switches, the version text and the logout button. The activity sets
 * every listener itself, so unbind only nulls the fields.
 */
public class SetActivity_ViewBinding<T extends SetActivity> implements Unbinder {
  protected T target;

  public SetActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws with its description if the id is missing or the view is not of the given
    // class, here SwitchButton from the switchbutton library.
    target.wifi = finder.findRequiredViewAsType(source, R.id.set_switch_wifi, "field 'wifi'", SwitchButton.class);
    target.remind = finder.findRequiredViewAsType(source, R.id.set_switch_remind, "field 'remind'", SwitchButton.class);
    target.notice = finder.findRequiredViewAsType(source, R.id.set_switch_notice, "field 'notice'", SwitchButton.class);
    target.version = finder.findRequiredViewAsType(source, R.id.set_appversion, "field 'version'", TextView.class);
    target.loginOut = finder.findRequiredViewAsType(source, R.id.login_out, "field 'loginOut'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run on this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.wifi = null;
    target.remind = null;
    target.notice = null;
    target.version = null;
    target.loginOut = null;

    this.target = null;
  }
}
