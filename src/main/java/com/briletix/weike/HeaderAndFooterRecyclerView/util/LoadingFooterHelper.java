package com.briletix.weike.HeaderAndFooterRecyclerView.util;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.briletix.weike.HeaderAndFooterRecyclerView.HeaderAndFooterWrapperAdapter;
import com.briletix.weike.HeaderAndFooterRecyclerView.weight.LoadingFooter;

public class LoadingFooterHelper {

    /**
     * Sets the state of the list's LoadingFooter. A list holding less than one page has nothing
     * more to load, so its footer stays hidden. The listener is the tap on a NetWorkError footer.
     */
    public static void setFooterState(Activity activity, RecyclerView recyclerView, int pageSize,
                                      LoadingFooter.State state, View.OnClickListener errorListener) {
        if (activity == null || activity.isFinishing() || recyclerView == null) {
            return;
        }
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (!(adapter instanceof HeaderAndFooterWrapperAdapter)) {
            return;
        }
        HeaderAndFooterWrapperAdapter wrapper = (HeaderAndFooterWrapperAdapter) adapter;
        View footer = wrapper.getFooterView();
        if (!(footer instanceof LoadingFooter)) {
            return;
        }
        LoadingFooter loadingFooter = (LoadingFooter) footer;
        if (wrapper.getInnerAdapter().getItemCount() < pageSize) {
            loadingFooter.setState(LoadingFooter.State.Normal);
            return;
        }
        loadingFooter.setState(state);
        loadingFooter.setOnClickListener(state == LoadingFooter.State.NetWorkError ? errorListener : null);
    }
}
