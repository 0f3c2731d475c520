/*
 * Serves a fixed list of ImageViews as ViewPager pages: the view for a position is added to the
 * container when the pager asks for that page, and the same view is removed when the pager
 * discards it.
 */
package com.briletix.weike.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class ImageListPagerAdapter extends PagerAdapter {

    private List<ImageView> images = new ArrayList<>();

    public ImageListPagerAdapter(List<ImageView> images) {
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {

        // The page key objects are the ImageViews themselves, so an identity check matches a page
        // to its view.
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        container.removeView(images.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        ImageView imageView = images.get(position);
        container.addView(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        return imageView;
    }
}
