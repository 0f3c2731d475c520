/*
 * Touches are watched in dispatchTouchEvent before any child sees them, and each one is passed on
 * unchanged, so the content still scrolls as usual. A vertical drag past the touch slop fires at
 * most one callback per move. The refreshing and loading flags then block repeats until the caller
 * resets them. The scrollable child is searched again on every move, so content swapped in later
 * is still found.
 */
package com.briletix.weike.customeview;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ScrollView;

/**
 * Container that watches drags over its scrolling content: pulling down at the top refreshes (when
 * enabled), pushing up at the bottom loads more. Each stays busy until refreshComplete() /
 * loadComplete().
 */
public class MySHSwipeRefreshLayout extends FrameLayout {

    public interface OnRefreshListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * With no listener set, drags are only passed on and nothing fires.
     */
    private OnRefreshListener listener;
    private boolean refreshEnable = true;
    private boolean refreshing;
    private boolean loading;
    /**
     * Minimum finger travel in pixels, taken from the platform, before a drag counts.
     */
    private final int touchSlop;
    private float downY;

    public MySHSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public MySHSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setRefreshEnable(boolean refreshEnable) {
        this.refreshEnable = refreshEnable;
    }

    public void setOnRefreshListner(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void refreshComplete() {
        refreshing = false;
    }

    public void loadComplete() {
        loading = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A negative dy means the finger moved up. With a slop of 16 px, a press at 500
                // and a move at 480 give dy = -20, which may trigger load-more.
                float dy = ev.getY() - downY;
                View target = findScrollable(this);
                if (listener != null && target != null) {
                    // canScrollVertically(1) false means the content already shows its bottom. The
                    // else-if means one move fires at most one of the two callbacks.
                    if (dy < -touchSlop && !loading && !target.canScrollVertically(1)) {
                        loading = true;
                        listener.onLoadMore();
                    } else if (dy > touchSlop && refreshEnable && !refreshing && !target.canScrollVertically(-1)) {
                        refreshing = true;
                        listener.onRefresh();
                    }
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Depth-first search in child order: the first ScrollView, NestedScrollView, AbsListView or
     * RecyclerView wins, and a null result means no callbacks fire.
     */
    private static View findScrollable(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof NestedScrollView || child instanceof ScrollView
                    || child instanceof AbsListView || child instanceof RecyclerView) {
                return child;
            }
            if (child instanceof ViewGroup) {
                View found = findScrollable((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
