/*
 * Hosts a tabbed ViewPager whose single page is the shared OnlineVideoPagerFragment. Each time the
 * view is created, initViewPager rebuilds the page list and attaches a FragmentListPagerAdapter on
 * the child fragment manager. It then links the TabLayout to the pager and, through reflection,
 * swaps in a scroller with a set duration.
 */
package com.briletix.weike.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;

import butterknife.BindView;

import com.briletix.weike.R;
import com.briletix.weike.adapter.FragmentListPagerAdapter;
import com.briletix.weike.customeview.ScrollerWithDuration;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class StudyFragment extends BaseFragment {

    @BindView(R.id.study_tabs)
    TabLayout tabLayout;
    @BindView(R.id.study_pager)
    ViewPager mViewPager;
    /**
     * Page list given to the adapter; initViewPager clears and refills it.
     */
    public List<Fragment> fragments = new ArrayList<>();
    private FragmentListPagerAdapter adapter;
    private int currentPage = 0;
    private int previousPage = 0;

    /**
     * Shared instance, built on the first getInstance call.
     */
    private static StudyFragment sInstance = null;

    public static StudyFragment getInstance() {
        if (sInstance == null) {
            synchronized (StudyFragment.class) {
                if (sInstance == null) {
                    sInstance = new StudyFragment();
                }
            }
        }
        return sInstance;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable
            ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_study, null);
        bindViews(view);
        initViewPager();
        return view;
    }

    public void initViewPager() {

        // The pager's only page is the shared OnlineVideoPagerFragment instance. A rebuilt view
        // starts the list again, so the page is not added twice.
        fragments.clear();
        fragments.add(OnlineVideoPagerFragment.getInstance());

        // Uses the child fragment manager, so the page fragment is managed by this fragment rather
        // than by the activity.
        adapter = new FragmentListPagerAdapter(getChildFragmentManager(),fragments);
        mViewPager.setCurrentItem(0);
        mViewPager.setAdapter(adapter);
        // setupWithViewPager builds the tabs from the adapter's pages, so it must come after
        // setAdapter.
        tabLayout.setupWithViewPager(mViewPager);
        setScrollSpeed();
    }

    /**
     * 反射改变Viewpager切换的速度
     **/
    private void setScrollSpeed() {
        try {
            Field mField;
            // mScroller is a private ViewPager field reached by reflection. If the lookup or the
            // set throws, the exception is swallowed and the pager keeps its own scroller.
            mField = ViewPager.class.getDeclaredField("mScroller");
            mField.setAccessible(true);

            ScrollerWithDuration scroller = new ScrollerWithDuration(
                    activity, new AccelerateInterpolator());
            // Duration given to ScrollerWithDuration for each page change.
            scroller.setScrollDuration(400);
            mField.set(mViewPager, scroller);
        } catch (Exception e) {

        }

    }

}
