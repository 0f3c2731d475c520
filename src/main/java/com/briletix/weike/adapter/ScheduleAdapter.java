/*
 * Lists ScheduleBean.DataBean entries as rows, each showing a day and a time range cut from the
 * entry's start and end timestamps. getView reuses the holder kept in each row's tag and fills it
 * by splitting the timestamp strings at "T".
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
import com.briletix.weike.bean.ScheduleBean;

import java.util.List;

public class ScheduleAdapter extends BaseAdapter {
    private List<ScheduleBean.DataBean> dataList;
    private Context context;

    /**
     * The caller's list is kept as given and read live by getCount and getBean.
     */
    public ScheduleAdapter(List<ScheduleBean.DataBean> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return getBean(position);
    }

    public ScheduleBean.DataBean getBean(int position) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.itemview_schedule, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ScheduleBean.DataBean bean = getBean(position);
        // The day is the text before the first "T" of the start time.
        holder.day.setText(bean.getStartTime().split("T")[0]);
        // Takes the first 8 characters after the "T" of each timestamp, so "DT09:30:00.000" to
        // "DT11:00:00.000" shows as "09:30:00-11:00:00"; each timestamp needs a "T" followed by at
        // least 8 characters.
        holder.time.setText(bean.getStartTime().split("T")[1].substring(0, 8) + "-" +
                bean.getEndTime().split("T")[1].substring(0, 8));
        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.schedule_day)
        TextView day;
        @BindView(R.id.schedule_time)
        TextView time;
        @BindView(R.id.schedule_class_room)
        TextView classRoom;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
