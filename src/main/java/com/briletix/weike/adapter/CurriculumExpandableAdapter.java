/*
 * Feeds a two-level expandable list, with one group row per MonthBean and child rows of
 * CurriculumDayBean under it. monthBeans and dayBeans are parallel lists indexed by group
 * position. getGroupView and getChildView either inflate a row or reuse one, keep a Butter Knife
 * holder in the row's tag, and then fill it from the bean at that position. Each child row takes
 * its look from the bean's state. States 0, 1 and 2 show an image, while 3 and every other value
 * show a clickable text button. That button opens a confirmation dialog, which rewrites the state
 * and calls notifyDataSetChanged so the row is rebound.
 */
package com.briletix.weike.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.briletix.weike.R;
import com.briletix.weike.bean.CurriculumDayBean;
import com.briletix.weike.bean.MonthBean;
import com.briletix.weike.util.LogUtil;

import java.util.List;

public class CurriculumExpandableAdapter extends BaseExpandableListAdapter {
    private List<MonthBean> monthBeans;
    /**
     * Entry i holds the day rows of group i, so this list needs at least as many entries as
     * monthBeans has, or getChildrenCount and getDayBean fail on index.
     */
    private List<List<CurriculumDayBean>>dayBeans;
    private Context context;
    /**
     * Keeps the caller's list instances as given, so the caller's later edits show up after a
     * notifyDataSetChanged.
     */
    public CurriculumExpandableAdapter(List<MonthBean> monthBeans,List<List<CurriculumDayBean>> dayBeans,Context context) {
        this.monthBeans=monthBeans;
        this.dayBeans=dayBeans;
        this.context=context;
    }

    @Override
    public int getGroupCount() {
        return monthBeans.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return dayBeans.get(groupPosition).size();
    }

    public MonthBean getMonthBean(int groupPosition){
        return monthBeans.get(groupPosition);
    }
    public CurriculumDayBean getDayBean(int groupPosition,int childPosition){
        return dayBeans.get(groupPosition).get(childPosition);
    }
    @Override
    public Object getGroup(int groupPosition) {
        return getMonthBean(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getDayBean(groupPosition,childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, and child ids repeat in every group, which is why hasStableIds
        // has to stay false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder viewHolder=null;
        // On first use the row is inflated without a parent and its holder is stored in the plain
        // view tag, so a reused row skips the findViewById work.
        if (convertView==null){
            LayoutInflater inflater=LayoutInflater.from(context);
            convertView=inflater.inflate(R.layout.itemview_curriculum_group,null);
            viewHolder=new GroupViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else {
            viewHolder= (GroupViewHolder) convertView.getTag();
        }

        MonthBean bean=getMonthBean(groupPosition);

        viewHolder.month.setText(bean.getMonth());

        return convertView;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public View getChildView(int groupPosition,  int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder viewHolder=null;
        if (convertView==null){
            LayoutInflater inflater=LayoutInflater.from(context);
            convertView=inflater.inflate(R.layout.itemview_curriculum_child,null);
            viewHolder=new ChildViewHolder(convertView);
            // Child rows store their holder under the R.id.tag_first key, so the reuse branch has
            // to read it back with that same key.
            convertView.setTag(R.id.tag_first,viewHolder);
        }else {
            viewHolder= (ChildViewHolder) convertView.getTag(R.id.tag_first);
        }
        final CurriculumDayBean bean=getDayBean(groupPosition,childPosition);
        // This final copy exists so the anonymous listeners below can capture the holder, because
        // viewHolder is assigned twice and so cannot be captured directly.
        final ChildViewHolder childViewHolder=viewHolder;
        viewHolder.classRoom.setText(bean.getClassRoom());
        viewHolder.day.setText(bean.getDay());
        viewHolder.time.setText(bean.getTime());
        LogUtil.debug("state = "+bean.getState());
        // The default branch comes first but still catches only values other than 0 to 3. For
        // example, state 5, which the cancel dialog sets, lands here and shows the leave button
        // again.
        switch (bean.getState()){
            default:
                //请假
                viewHolder.state.setVisibility(View.VISIBLE);
                viewHolder.stateImage.setVisibility(View.GONE);
                viewHolder.state.setText("请假");
                viewHolder.state.setTextColor(context.getResources().getColor(R.color.blue3bafd9));
                viewHolder.state.setBackgroundResource(R.drawable.bg_3bafd9_cor_15);
                // Rows that can still be acted on get dark text, while the finished states 0 to 2
                // grey their text out.
                setChildTextColor(viewHolder,R.color.black33);
                // The listener is set again on every bind because rows are reused, and it captures
                // this position's bean. In cases 0 to 2 the state view is GONE, so a stale
                // listener on it cannot be clicked.
                viewHolder.state.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AlertDialog.Builder builder=new AlertDialog.Builder(context);
                        builder.setMessage("确定需要请假吗？");
                        builder.setTitle("请假确认");
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // The text change is immediate, but notifyDataSetChanged then
                                // rebinds the row through case 3, which also swaps the color, the
                                // background and the listener.
                                childViewHolder.state.setText("取消请假");
                                bean.setState(3);
                                notifyDataSetChanged();
                            }
                        });

                        // A null listener leaves the negative button doing nothing beyond
                        // dismissing the dialog, so the bean's state is not touched.
                        builder.setNegativeButton("取消", null);
                        builder.create().show();
                    }
                });
                break;
            case 0:
                viewHolder.state.setVisibility(View.GONE);
                viewHolder.stateImage.setVisibility(View.VISIBLE);
                viewHolder.stateImage.setImageResource(R.mipmap.signed_in);
                setChildTextColor(viewHolder,R.color.graydd);
                break;
            case 1:
                viewHolder.state.setVisibility(View.GONE);
                viewHolder.stateImage.setVisibility(View.VISIBLE);
                viewHolder.stateImage.setImageResource(R.mipmap.absenteeism);
                setChildTextColor(viewHolder,R.color.graydd);
                break;
            case 2:
                viewHolder.state.setVisibility(View.GONE);
                viewHolder.stateImage.setVisibility(View.VISIBLE);
                viewHolder.stateImage.setImageResource(R.mipmap.leave);
                setChildTextColor(viewHolder,R.color.graydd);
                break;
            case 3:
                viewHolder.state.setVisibility(View.VISIBLE);
                viewHolder.stateImage.setVisibility(View.GONE);
                viewHolder.state.setText("取消请假");
                viewHolder.state.setTextColor(context.getResources().getColor(R.color.color_f4563e));
                viewHolder.state.setBackgroundResource(R.drawable.bg_f4563e_cor_hollow);
                setChildTextColor(viewHolder,R.color.black33);
                viewHolder.state.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AlertDialog.Builder builder=new AlertDialog.Builder(context);
                        builder.setMessage("确定要取消请假吗？");
                        builder.setTitle("取消请假确认");
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                childViewHolder.state.setText("请假");
                                // The cancel dialog sets state 5 rather than restoring the earlier
                                // value, and the next bind sends 5 to the default branch.
                                bean.setState(5);
                                notifyDataSetChanged();
                            }
                        });

                        builder.setNegativeButton("取消", null);

                        builder.create().show();
                    }
                });
                break;
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets clicks on child rows reach the list's child click handling.
        return true;
    }

    class ChildViewHolder {
        @BindView(R.id.curriculum_child_day)
        TextView day;
        @BindView(R.id.curriculum_child_time)
        TextView time;
        @BindView(R.id.curriculum_child_class_room)
        TextView classRoom;
        @BindView(R.id.curriculum_child_state)
        TextView state;
        @BindView(R.id.curriumlum_child_state_image)
        ImageView stateImage;
        public ChildViewHolder(View view){
            ButterKnife.bind(this,view);
        }
    }

    class GroupViewHolder{
        @BindView(R.id.curriculum_group_month)
        TextView month;

        public GroupViewHolder(View view){
            ButterKnife.bind(this,view);
        }
    }

    /**
     * Applies one color resource to the day, time and classroom texts, leaving the state button's
     * own styling untouched.
     */
    private void setChildTextColor(ChildViewHolder holder,int colorResID){
        holder.day.setTextColor(context.getResources().getColor(colorResID));
        holder.time.setTextColor(context.getResources().getColor(colorResID));
        holder.classRoom.setTextColor(context.getResources().getColor(colorResID));
    }
}
