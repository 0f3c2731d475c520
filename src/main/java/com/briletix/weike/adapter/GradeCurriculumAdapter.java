/*
 * Feeds a list view with either top-level GradeBean entries or their ChildrenBean entries,
 * depending on which constructor built it. Every count, item and row lookup branches on whether
 * grades is non-null, so one instance serves only one of the two lists. Each row is a single
 * TextView showing the entry's text, coloured color_f4563e when the entry is checked and black80
 * otherwise. Rows are reused through the ViewHolder stored in each row's tag.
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
import com.briletix.weike.bean.GradeBean;

import java.util.List;

/**
 * 为ListView提供数据
 */
public class GradeCurriculumAdapter extends BaseAdapter {
    //一级分类的数据
    private List<GradeBean> grades;
    //二级分类的数据
    private List<GradeBean.ChildrenBean> childItems;
    private Context context;

    /**
     * Grade-list mode: childItems stays null, and grades being non-null is what every method below
     * tests to pick this mode.
     */
    public GradeCurriculumAdapter(List<GradeBean> grades, Context context) {
        this.grades = grades;
        this.context = context;

    }

    /**
     * Child-list mode: grades stays null, so every method falls through to childItems, which must
     * then be non-null for getCount to work.
     */
    public GradeCurriculumAdapter(Context context, List<GradeBean.ChildrenBean> childItems) {
        this.childItems = childItems;
        this.context = context;
    }

    @Override
    public int getCount() {
        return grades != null ? grades.size() : childItems.size();

    }

    @Override
    public Object getItem(int position) {
        return grades != null ? grades.get(position) : childItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a fresh row is inflated and given a ViewHolder as its tag; a recycled row reuses
        // the holder found by getTag, so that tag must always be this ViewHolder.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.itemview_grade_curriculum, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (grades != null) {
            GradeBean itemTag = (GradeBean) getItem(position);
            holder.text.setText(itemTag.getText());
            // The colour is set in both branches so that a recycled row never keeps the previous
            // entry's highlight.
            if (itemTag.isCheck()) {
                holder.text.setTextColor(context.getResources().getColor(R.color.color_f4563e));
            } else {
                holder.text.setTextColor(context.getResources().getColor(R.color.black80));
            }
        } else {
            GradeBean.ChildrenBean child = (GradeBean.ChildrenBean) getItem(position);
            holder.text.setText(child.getText());
            if (child.isCheck()) {
                holder.text.setTextColor(context.getResources().getColor(R.color.color_f4563e));
            } else {
                holder.text.setTextColor(context.getResources().getColor(R.color.black80));
            }
        }
        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.itemview_grade_curriculum_text)
        TextView text;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
