/*
 * Binds UserInfoActivity's top bar, avatar, address, phone, name, grade and sex widgets from the
 * layout. It makes the avatar and the address and grade rows clickable through the activity's
 * onClick. Address and grade each have a clickable container and a separate TextView, bound from
 * different ids. unbind nulls the eleven fields, detaches the three listeners through their
 * private references and throws if run again.
 */
package com.briletix.weike.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.briletix.weike.R;
import com.briletix.weike.customeview.SimpleTopBarLayout;

@SuppressWarnings("unchecked")
public class UserInfoActivityBinding<T extends UserInfoActivity> implements Unbinder {
  protected T target;

  /**
   * Private copies of the clickable views, needed because unbind nulls target.avatar and the row
   * fields before it removes the listeners.
   */
  private View viewAvatar;

  private View viewAddressClick;

  private View viewGradeClick;

  public UserInfoActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.topBarLayout = finder.findRequiredViewAsType(source, R.id.top_bar, "field 'topBarLayout'", SimpleTopBarLayout.class);
    View view;
    // Looked up as a plain View first, so one reference can both be cast to SimpleDraweeView for
    // the field and receive the listener.
    view = finder.findRequiredView(source, R.id.user_info_avatar, "field 'avatar' and method 'onClick'");
    target.avatar = finder.castView(view, R.id.user_info_avatar, "field 'avatar'", SimpleDraweeView.class);
    viewAvatar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.user_info_address_click, "field 'addressClick' and method 'onClick'");
    // The cast throws IllegalStateException if the view at R.id.user_info_address_click is not a
    // LinearLayout. The grade row below must instead be a RelativeLayout.
    target.addressClick = finder.castView(view, R.id.user_info_address_click, "field 'addressClick'", LinearLayout.class);
    viewAddressClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.address = finder.findRequiredViewAsType(source, R.id.user_info_address, "field 'address'", TextView.class);
    target.phone = finder.findRequiredViewAsType(source, R.id.user_info_phone, "field 'phone'", TextView.class);
    target.name = finder.findRequiredViewAsType(source, R.id.user_info_name, "field 'name'", TextView.class);
    target.grade = finder.findRequiredViewAsType(source, R.id.user_info_grade, "field 'grade'", TextView.class);
    view = finder.findRequiredView(source, R.id.user_info_grade_click, "field 'gradeClick' and method 'onClick'");
    target.gradeClick = finder.castView(view, R.id.user_info_grade_click, "field 'gradeClick'", RelativeLayout.class);
    viewGradeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The radio group and its two buttons are bound as separate fields, and this class attaches no
    // listener to them.
    target.sex = finder.findRequiredViewAsType(source, R.id.rg_sex, "field 'sex'", RadioGroup.class);
    target.male = finder.findRequiredViewAsType(source, R.id.user_info_male, "field 'male'", RadioButton.class);
    target.female = finder.findRequiredViewAsType(source, R.id.user_info_female, "field 'female'", RadioButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of this method, so a repeated call stops here instead of
    // reaching null view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.topBarLayout = null;
    target.avatar = null;
    target.addressClick = null;
    target.address = null;
    target.phone = null;
    target.name = null;
    target.grade = null;
    target.gradeClick = null;
    target.sex = null;
    target.male = null;
    target.female = null;

    // Detaching drops each anonymous listener, and with it the captured final target.
    viewAvatar.setOnClickListener(null);
    viewAvatar = null;
    viewAddressClick.setOnClickListener(null);
    viewAddressClick = null;
    viewGradeClick.setOnClickListener(null);
    viewGradeClick = null;

    this.target = null;
  }
}
