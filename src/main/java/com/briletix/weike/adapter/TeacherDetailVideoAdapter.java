/*
 * Feeds a ListView with one text row per course bean in items, showing each course's name. Rows
 * are recycled: a new row inflates the item layout once and keeps its ViewHolder in the view's
 * tag, so reused rows skip the id lookups and only have their text reset.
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
import com.briletix.weike.bean.CurriculumBean;

import java.util.List;

/**
 * 老师详情视频列表适配器
 */
public class TeacherDetailVideoAdapter extends BaseAdapter {
    private List<CurriculumBean.DataBean> items;
    private Context context;

    public TeacherDetailVideoAdapter(List<CurriculumBean.DataBean> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        // items must not be null; this count decides how many positions getView is asked for.
        return items.size();
    }

    public CurriculumBean.DataBean getBean(int position) {
        return items.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getBean(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with a course when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating with a null parent means the item layout's root layout params are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.itemview_teacher_detail_video, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.text.setText(getBean(position).getCourseName());
        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.itemview_teacher_detail_video_text)
        TextView text;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
