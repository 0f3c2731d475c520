/*
 * Static helpers that reach the footer of a RecyclerView through its adapter. Both act only when
 * the adapter is a HeaderAndFooterWrapperAdapter; otherwise setting is silently skipped and
 * getting returns null.
 */
package com.briletix.weike.HeaderAndFooterRecyclerView;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RecyclerViewUtils {

    /**
     * Shows view after the items; the RecyclerView's adapter must be a HeaderAndFooterWrapperAdapter.
     */
    public static void setFooterView(RecyclerView recyclerView, View view) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter instanceof HeaderAndFooterWrapperAdapter) {
            ((HeaderAndFooterWrapperAdapter) adapter).setFooterView(view);
        }
    }

    public static View getFooterView(RecyclerView recyclerView) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter instanceof HeaderAndFooterWrapperAdapter) {
            return ((HeaderAndFooterWrapperAdapter) adapter).getFooterView();
        }
        // Also null when the wrapper has no footer set.
        return null;
    }
}
