/*
 * Shows a list of strings as single-text rows and colours one chosen position in blue and all
 * others in black. setSelectedPosition only records the position; the colour changes when getView
 * next runs for each row, which reuses the holder kept in the row's tag.
 */
package com.briletix.weike.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.briletix.weike.R;

import java.util.List;

public class SimpleArrayAdapter extends BaseAdapter {
    private List<String> dataList;
    private Context context;
    /**
     * -1 matches no position, so no row is highlighted until a position is set.
     */
    private int selectedPosition = -1;

    public SimpleArrayAdapter(List<String> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
    }

    /**
     * Does not refresh the list itself; rows already drawn keep their colour until they are bound
     * again, for example after notifyDataSetChanged.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return getEntry(position);
    }

    public String getEntry(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a fresh row is inflated and given a holder in its tag; a recycled row hands its
        // holder back.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.itemview_simple, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.text.setText(dataList.get(position));
        // Both branches set a colour, so a recycled row that was highlighted turns black again
        // when it shows another position.
        if (selectedPosition == position) {
            holder.text.setTextColor(context.getResources().getColor(R.color.blue3bafd9));
        } else {
            holder.text.setTextColor(context.getResources().getColor(R.color.black));
        }
        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.itemview_simple_text)
        TextView text;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
