/*
 * Connects twelve views found by id in source to fields of a MyFragment and later disconnects
 * them. Eleven of them are stored into fields and get a debouncing click listener that forwards to
 * the fragment's one onClick method; the cart count text is only stored. unbind nulls all twelve
 * fields, then detaches the eleven listeners through the view references kept here. Finally it
 * clears target, so a repeat call throws.
 */
package com.briletix.weike.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.briletix.weike.R;

public class MyFragmentUnbinder<T extends MyFragment> implements Unbinder {
  protected T target;

  /**
   * One saved View per clickable id; these are the views the listeners live on, kept separately
   * because unbind clears the target's own fields before removing listeners.
   */
  private View userInfoView;

  private View myAccountView;

  private View myOrderView;

  private View modPswView;

  private View setView;

  private View feedbackView;

  private View avatarView;

  private View nameView;

  private View loginOutView;

  private View cartView;

  private View myMessageView;

  public MyFragmentUnbinder(final T target, Finder finder, Object source) {
    // target is stored first so unbind can later tell a bound instance from one already unbound.
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.my_user_info, "field 'userInfo' and method 'onClick'");
    target.userInfo = finder.castView(view, R.id.my_user_info, "field 'userInfo'", TextView.class);
    userInfoView = view;
    // Every listener here calls the same target.onClick, so that method has to branch on the
    // clicked view, for instance on v.getId(). The debouncing base class ignores a click that
    // arrives while a previous click is still being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.my_account, "field 'myAccount' and method 'onClick'");
    target.myAccount = finder.castView(view, R.id.my_account, "field 'myAccount'", TextView.class);
    myAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.my_order, "field 'myOrder' and method 'onClick'");
    target.myOrder = finder.castView(view, R.id.my_order, "field 'myOrder'", TextView.class);
    myOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.my_mod_psw, "field 'modPsw' and method 'onClick'");
    target.modPsw = finder.castView(view, R.id.my_mod_psw, "field 'modPsw'", TextView.class);
    modPswView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.my_set, "field 'set' and method 'onClick'");
    target.set = finder.castView(view, R.id.my_set, "field 'set'", TextView.class);
    setView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.my_feedback, "field 'feedback' and method 'onClick'");
    target.feedback = finder.castView(view, R.id.my_feedback, "field 'feedback'", TextView.class);
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.my_avatar, "field 'avatar' and method 'onClick'");
    // avatar is bound as a SimpleDraweeView while the other clickable views are TextViews; the
    // view with id my_avatar must be of that type or the cast fails.
    target.avatar = finder.castView(view, R.id.my_avatar, "field 'avatar'", SimpleDraweeView.class);
    avatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.my_name, "field 'name' and method 'onClick'");
    target.name = finder.castView(view, R.id.my_name, "field 'name'", TextView.class);
    nameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.my_login_out, "field 'loginOut' and method 'onClick'");
    target.loginOut = finder.castView(view, R.id.my_login_out, "field 'loginOut'", TextView.class);
    loginOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The field cart here is a TextView under id my_cart, unlike the ImageView cart bound in
    // CouseFragmentUnbinder.
    view = finder.findRequiredView(source, R.id.my_cart, "field 'cart' and method 'onClick'");
    target.cart = finder.castView(view, R.id.my_cart, "field 'cart'", TextView.class);
    cartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.my_message, "field 'myMessage' and method 'onClick'");
    target.myMessage = finder.castView(view, R.id.my_message, "field 'myMessage'", TextView.class);
    myMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // myCartNum is the only view here without a click listener, so it has no saved View and unbind
    // only nulls its field.
    target.myCartNum = finder.findRequiredViewAsType(source, R.id.my_cart_num, "field 'myCartNum'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Reading target once and checking it makes a second unbind fail fast instead of touching
    // views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.userInfo = null;
    target.myAccount = null;
    target.myOrder = null;
    target.modPsw = null;
    target.set = null;
    target.feedback = null;
    target.avatar = null;
    target.name = null;
    target.loginOut = null;
    target.cart = null;
    target.myMessage = null;
    target.myCartNum = null;

    // Setting each listener to null lets the views drop the listener objects, which capture the
    // fragment through target.
    userInfoView.setOnClickListener(null);
    userInfoView = null;
    myAccountView.setOnClickListener(null);
    myAccountView = null;
    myOrderView.setOnClickListener(null);
    myOrderView = null;
    modPswView.setOnClickListener(null);
    modPswView = null;
    setView.setOnClickListener(null);
    setView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    avatarView.setOnClickListener(null);
    avatarView = null;
    nameView.setOnClickListener(null);
    nameView = null;
    loginOutView.setOnClickListener(null);
    loginOutView = null;
    cartView.setOnClickListener(null);
    cartView = null;
    myMessageView.setOnClickListener(null);
    myMessageView = null;

    // Clearing target last is what marks this instance as unbound for the check above.
    this.target = null;
  }
}
