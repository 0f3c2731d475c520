/*
 * Fills nine view fields of a HomePageFragment from source by id and clears them again in unbind.
 * The constructor must run before the fragment reads any of these fields, and after unbind they
 * are null. A second unbind throws because target is already null. No listeners are installed, so
 * unbinding is only field clearing.
 */
package com.briletix.weike.fragment;

import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.briletix.weike.R;
import com.briletix.weike.customeview.DropZoomRefreshLayout;
import com.briletix.weike.customeview.MySHSwipeRefreshLayout;

public class HomePageFragmentUnbinder<T extends HomePageFragment> implements Unbinder {
  protected T target;

  public HomePageFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.viewPager = finder.findRequiredViewAsType(source, R.id.pager_carousel, "field 'viewPager'", ViewPager.class);
    target.group = finder.findRequiredViewAsType(source, R.id.carousel_point_group, "field 'group'", LinearLayout.class);
    target.description = finder.findRequiredViewAsType(source, R.id.home_page_pager_description, "field 'description'", TextView.class);
    target.gridView = finder.findRequiredViewAsType(source, R.id.home_page_gridview, "field 'gridView'", GridView.class);
    // The field named mListView is filled from the id home_page_grid_video with type ListView, so
    // the view with that id in the layout must be a ListView or the typed lookup fails.
    target.mListView = finder.findRequiredViewAsType(source, R.id.home_page_grid_video, "field 'mListView'", ListView.class);
    // Two refresh layouts of different classes are bound from two distinct ids, refresh and
    // swiperefresh, into two separate fields.
    target.refreshLayout = finder.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", MySHSwipeRefreshLayout.class);
    target.swipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.swiperefresh, "field 'swipeRefreshLayout'", DropZoomRefreshLayout.class);
    target.scrollView = finder.findRequiredViewAsType(source, R.id.sharescroll, "field 'scrollView'", NestedScrollView.class);
    target.frameLayout = finder.findRequiredViewAsType(source, R.id.framelayout_group, "field 'frameLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.viewPager = null;
    target.group = null;
    target.description = null;
    target.gridView = null;
    target.mListView = null;
    target.refreshLayout = null;
    target.swipeRefreshLayout = null;
    target.scrollView = null;
    target.frameLayout = null;

    this.target = null;
  }
}
