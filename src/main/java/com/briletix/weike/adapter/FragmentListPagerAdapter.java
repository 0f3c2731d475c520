package com.briletix.weike.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * viewPager的适配器
 */
public class FragmentListPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Held as passed, not copied, so changes to the caller's list show up in the size returned by
     * getCount().
     */
    private List<Fragment> fragments;//viewPager管理的Fragment
    private FragmentManager fragmentManager;//Fragment管理器
    private boolean forceReload = false;

    public void setForceReload(boolean forceReload) {
        this.forceReload = forceReload;
    }

    public FragmentListPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
        this.fragmentManager = fm;
    }

    /**
     * 始终返回POSITION_NONE(-2),刷新时所有页面都会重新创建
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {
        // A null or empty list yields null for any position instead of throwing. With entries
        // present, an out-of-range position still throws from List.get.
        return fragments == null || fragments.size() == 0 ? null : fragments
                .get(position);
    }

    /**
     * 不提供页面标题
     *
     * @param position tab编号
     */
    @Override
    public CharSequence getPageTitle(int position) {
        return null;
    }

    @Override
    public int getCount() {
        // A null list counts as zero.
        return fragments == null ? 0 : fragments.size();
    }
}
