/*
 * Lists a user's offline courses as MyOfflineCurriculumBean.DataBean rows: name, teacher, start
 * date, number of sessions and attendance counts for leave, absence and arrival. The constructor
 * keeps the caller's list, and getCount, getItem and getView read it directly. getView reuses
 * recycled rows through the ViewHolder kept in each row's tag and rewrites these text fields on
 * each bind.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.briletix.weike.R;
import com.briletix.weike.bean.MyOfflineCurriculumBean;

import java.util.List;

/**
 * 线下课程的适配器
 */
public class MyOfflineCurriculumAdapter extends BaseAdapter {
    private List<MyOfflineCurriculumBean.DataBean> items;
    private Context context;

    public MyOfflineCurriculumAdapter(List<MyOfflineCurriculumBean.DataBean> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getCurriculum(position);
    }

    /**
     * Typed lookup used by getView; the position must be within the list.
     */
    public MyOfflineCurriculumBean.DataBean getCurriculum(int position) {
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
            // Inflating against parent without attaching gives the row the list's layout params
            // while leaving it to the ListView to add the view.
            convertView = LayoutInflater.from(context).inflate(R.layout.itemview_my_offline_curriculum, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MyOfflineCurriculumBean.DataBean bean=getCurriculum(position);
        holder.name.setText(bean.getName());
        holder.teacher.setText(bean.getTeacherName());
        // Concatenating with "" turns whatever getStartDate returns into text, so a number or an
        // object prints in its string form.
        holder.startTime.setText(""+bean.getStartDate());
        // Counts are joined to fixed labels: quantity 12 gives "12课次" and a leaving count of 2
        // gives "假(2)". The absent and sign counts follow the same pattern.
        holder.curriculumNum.setText(bean.getQuantity()+"课次");
        holder.leave.setText("假("+bean.getLeaving()+")");
        holder.absenteeism.setText("旷("+bean.getAbsent()+")");
        holder.reach.setText("到("+bean.getSign()+")");
        return convertView;
    }


    class ViewHolder {
        @BindView(R.id.itemview_my_offline_curriculum_avatar)
        SimpleDraweeView avatar;
        @BindView(R.id.itemview_my_offline_curriculum_name)
        TextView name;
        @BindView(R.id.itemview_my_offline_curriculum_teacher)
        TextView teacher;
        @BindView(R.id.itemview_my_offline_curriculum_start_time)
        TextView startTime;
        @BindView(R.id.itemview_my_offline_curriculum_num)
        TextView curriculumNum;
        @BindView(R.id.itemview_my_offline_curriculum_leave)
        TextView leave;
        @BindView(R.id.itemview_my_offline_curriculum_absenteeism)
        TextView absenteeism;
        @BindView(R.id.itemview_my_offline_curriculum_reach)
        TextView reach;
        @BindView(R.id.itemview_my_offline_curriculum_state)
        TextView state;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
