/*
 * Binds LivingActivity's tag list, pager, choice label and app bar, and wires three clickable
 * views to the activity's onClick. Only the choice view is also stored in an activity field. The
 * back and search views serve here only as click sources, so unbind reaches them only through the
 * private view fields.
 */
package com.briletix.weike.activity;

import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.briletix.weike.R;
import com.briletix.weike.customeview.AutoAdjustRecylerView;

@SuppressWarnings("unchecked")
public class LivingActivityBinding<T extends LivingActivity> implements Unbinder {
  protected T target;

  private View viewChoice;

  private View viewBack;

  private View viewSearch;

  public LivingActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.recyclerView = finder.findRequiredViewAsType(source, R.id.living_tag, "field 'recyclerView'", AutoAdjustRecylerView.class);
    target.mViewPager = finder.findRequiredViewAsType(source, R.id.living_pager, "field 'mViewPager'", ViewPager.class);
    View view;
    view = finder.findRequiredView(source, R.id.living_choice, "field 'choice' and method 'onClick'");
    target.choice = finder.castView(view, R.id.living_choice, "field 'choice'", TextView.class);
    viewChoice = view;
    // DebouncingOnClickListener ignores a click that comes before it has re-enabled itself after
    // the previous one, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.topBar = finder.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", AppBarLayout.class);
    // The description names only the method, since no activity field receives this view. viewBack
    // is the only reference that lets unbind detach its listener.
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.living_search, "method 'onClick'");
    viewSearch = view;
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
    // Without this check, a second unbind would fail with a NullPointerException on the view
    // fields that the first call nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.mViewPager = null;
    target.choice = null;
    target.topBar = null;

    viewChoice.setOnClickListener(null);
    viewChoice = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;

    this.target = null;
  }
}
