package com.briletix.weike.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.ae;
import android.support.v4.app.ai;

import java.util.List;

/**
 * viewPager的适配器
 */
public class FragmentListPagerAdapter extends ai {

    /**
     * Held as passed, not copied, so changes to the caller's list show up in the size returned by
     * b().
     */
    private List<Fragment> fragments;//viewPager管理的Fragment
    private ae fragmentManager;//Fragment管理器
    private boolean forceReload = false;

    public void setForceReload(boolean forceReload) {
        this.forceReload = forceReload;
    }

    public FragmentListPagerAdapter(ae fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
        this.fragmentManager = fm;
    }

    /**
     * 始终返回POSITION_NONE(-2),刷新时所有页面都会重新创建
     */
    @Override
    public int a(Object object) {
        return -2;
    }

    @Override
    public Fragment a(int position) {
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
    public CharSequence c(int position) {
        return null;
    }

    @Override
    public int b() {
        // A null list counts as zero.
        return fragments == null ? 0 : fragments.size();
    }
}
