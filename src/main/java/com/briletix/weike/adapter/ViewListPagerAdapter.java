/*
 * Pages through a fixed list of views in a ViewPager, adding the view at a position when the pager
 * creates that page and removing it when the page is destroyed.
 */
package com.briletix.weike.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ViewListPagerAdapter extends PagerAdapter {
    private List<View> views = new ArrayList<>();

    public ViewListPagerAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {

        // Each page's key object is the view itself, so the view-to-key check is plain identity.
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        container.removeView(views.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View view = views.get(position);
        container.addView(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        return view;
    }
}
