/*
 * Binds a RegistActivity's views by id into its fields and routes five clickable views through one
 * shared debouncing listener to target.onClick. Each clickable view is looked up untyped, cast
 * into its typed field, stored in a view field of this binder, then given the listener. unbind
 * uses the binder's own copies to detach the listener after the ten target fields are nulled. It
 * clears target last, so it can run only once.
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
import com.briletix.weike.customeview.SimpleTopBarLayout;

/**
 * Binds RegistActivity. Get code, both show/hide icons, grade and regist all call the one onClick.
 */
public class RegistActivityBinder<T extends RegistActivity> implements Unbinder {
  protected T target;

  private View viewGetCode;

  private View viewShowHide;

  private View viewConfirmShowHide;

  private View viewSelectGrade;

  private View viewRegist;

  public RegistActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    // Sharing one instance means onClick can tell which view was tapped only from its argument,
    // such as its id.
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    };
    target.barLayout = finder.findRequiredViewAsType(source, R.id.top_bar, "field 'barLayout'", SimpleTopBarLayout.class);
    target.phone = finder.findRequiredViewAsType(source, R.id.regist_phone_number, "field 'phone'", EditText.class);
    // One local is reused for all five clickable views, and each must be copied to its binder
    // field before the next lookup overwrites it.
    View view;
    // The description names both the field and the method, so a lookup failure reports both.
    view = finder.findRequiredView(source, R.id.regist_get_verification_code, "field 'getVerificationCode' and method 'onClick'");
    target.getVerificationCode = finder.castView(view, R.id.regist_get_verification_code, "field 'getVerificationCode'", TextView.class);
    viewGetCode = view;
    view.setOnClickListener(listener);
    target.code = finder.findRequiredViewAsType(source, R.id.regist_verification_code, "field 'code'", EditText.class);
    target.confirmPassword = finder.findRequiredViewAsType(source, R.id.regist_confirm_password, "field 'confirmPassword'", EditText.class);
    target.password = finder.findRequiredViewAsType(source, R.id.regist_password, "field 'password'", EditText.class);
    // The two show/hide icons are separate ImageViews, one for the password and one for the
    // confirmation field, with the same listener.
    view = finder.findRequiredView(source, R.id.regist_show_hide_password, "field 'showHide' and method 'onClick'");
    target.showHide = finder.castView(view, R.id.regist_show_hide_password, "field 'showHide'", ImageView.class);
    viewShowHide = view;
    view.setOnClickListener(listener);
    view = finder.findRequiredView(source, R.id.regist_show_hide_confirm_password, "field 'confirmShowHide' and method 'onClick'");
    target.confirmShowHide = finder.castView(view, R.id.regist_show_hide_confirm_password, "field 'confirmShowHide'", ImageView.class);
    viewConfirmShowHide = view;
    view.setOnClickListener(listener);
    view = finder.findRequiredView(source, R.id.regist_select_grade, "field 'choiceGrade' and method 'onClick'");
    target.choiceGrade = finder.castView(view, R.id.regist_select_grade, "field 'choiceGrade'", TextView.class);
    viewSelectGrade = view;
    view.setOnClickListener(listener);
    view = finder.findRequiredView(source, R.id.regist_regist, "field 'regist' and method 'onClick'");
    target.regist = finder.castView(view, R.id.regist_regist, "field 'regist'", Button.class);
    viewRegist = view;
    view.setOnClickListener(listener);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null after a completed unbind, so repeating the call fails here before touching
    // any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.barLayout = null;
    target.phone = null;
    target.getVerificationCode = null;
    target.code = null;
    target.confirmPassword = null;
    target.password = null;
    target.showHide = null;
    target.confirmShowHide = null;
    target.choiceGrade = null;
    target.regist = null;

    // The listener captures target, so it is removed from each of the five views to stop them
    // keeping the activity reachable.
    viewGetCode.setOnClickListener(null);
    viewGetCode = null;
    viewShowHide.setOnClickListener(null);
    viewShowHide = null;
    viewConfirmShowHide.setOnClickListener(null);
    viewConfirmShowHide = null;
    viewSelectGrade.setOnClickListener(null);
    viewSelectGrade = null;
    viewRegist.setOnClickListener(null);
    viewRegist = null;

    this.target = null;
  }
}
