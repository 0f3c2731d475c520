/*
 * Shows a list of SearchBean entries in an AdapterView, one itemview_search row per entry with its
 * search content as text. getView reuses a recycled row by reading the SearchViewHolder stored in
 * its tag, so a row is inflated only when none is offered. setItems and setPaddingEnabled only
 * change fields, so the caller must call notifyDataSetChanged before the list reflects them.
 */
package com.briletix.weike.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.briletix.weike.R;
import com.briletix.weike.bean.SearchBean;
import com.briletix.weike.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索界面适配器
 */
public class SearchListAdapter extends BaseAdapter {

    private List<SearchBean> items = new ArrayList<>();

    private LayoutInflater inflater;
    private boolean paddingEnabled = false;
    private Context context;

    public SearchListAdapter(List<SearchBean> items, Context context) {
        // The caller's list is kept as passed, so a null argument makes getCount throw.
        this.items = items;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * 在viewHolder里setPadding
     * <p/>
     * 默认不启用
     */
    public void setPaddingEnabled(boolean enabled) {
        paddingEnabled = enabled;
    }

    public void setItems(List<SearchBean> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getSearchBean(position);
    }

    public SearchBean getSearchBean(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift whenever items are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SearchViewHolder holder;

        if (convertView == null) {
            // Inflated without a parent, so layout parameters on the item's root are not applied
            // against the list.
            convertView = inflater.inflate(R.layout.itemview_search, null);
            holder = new SearchViewHolder();
            holder.textView = convertView.findViewById(R.id.itemview_search_text);
            // The holder travels in the view's tag, so the else branch can reuse it without
            // another findViewById.
            convertView.setTag(holder);
        } else {
            holder = (SearchViewHolder) convertView.getTag();
        }

        SearchBean item = items.get(position);
        holder .textView .setText(item.getSearchContent());

        // Padding is set only while enabled and never reset, so switching it off later leaves
        // reused rows with the left inset of 30 dp.
        if (paddingEnabled) {
            holder.textView.setPadding(ViewUtils.dp2px(context, 30.0F), 0,0, 0);
        }

        return convertView;
    }


    private class SearchViewHolder {
        private TextView textView;
    }
}
