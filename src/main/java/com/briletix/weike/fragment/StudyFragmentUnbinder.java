/*
 * Assigns the TabLayout with id study_tabs and the ViewPager with id study_pager to a
 * StudyFragment, and unbind clears both fields. The fragment may only use tabLayout and mViewPager
 * between construction and unbind, and unbind works once.
 */
package com.briletix.weike.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.briletix.weike.R;

public class StudyFragmentUnbinder<T extends StudyFragment> implements Unbinder {
  protected T target;

  public StudyFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.tabLayout = finder.findRequiredViewAsType(source, R.id.study_tabs, "field 'tabLayout'", TabLayout.class);
    target.mViewPager = finder.findRequiredViewAsType(source, R.id.study_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.tabLayout = null;
    target.mViewPager = null;

    this.target = null;
  }
}
