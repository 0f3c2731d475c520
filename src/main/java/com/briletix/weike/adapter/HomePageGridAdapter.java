/*
 * Fills a grid with SimpleGridBean entries, each shown as one TextView with the entry's text and
 * its image resource drawn above the text. getCount, getItem and getView all read the list given
 * to the constructor. getView reuses recycled rows through the ViewHolder stored in each row's
 * tag.
 */
package com.briletix.weike.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.briletix.weike.R;
import com.briletix.weike.bean.SimpleGridBean;

import java.util.List;

public class HomePageGridAdapter extends BaseAdapter {
    private List<SimpleGridBean> items;
    private Context context;

    public HomePageGridAdapter(List<SimpleGridBean> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getBean(position);
    }

    /**
     * Typed form of getItem, used by getView; an index outside the list throws, as List.get does.
     */
    public SimpleGridBean getBean(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.itemview_simple_gird, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SimpleGridBean bean=getBean(position);
        holder.text.setText(bean.getText());
        // getImageResId must name a drawable resource. It is loaded on each bind and placed in the
        // top slot at its intrinsic size, so the icon sits above the label.
        Drawable drawable = context.getResources().getDrawable(bean.getImageResId());
        holder.text.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        return convertView;
    }

    class ViewHolder{
        @BindView(R.id.itemview_simple_text)
        TextView text;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
