/*
 * Adapter for an AdapterView that lists GradeBean items. It inflates itemview_grade rows and
 * reuses them through a ViewHolder stored as each row's tag. Each row shows the bean text, with
 * white text on a filled background when the bean is checked and a different text colour and
 * background otherwise. selectedPosition is only stored and returned; the drawn highlight comes
 * from each bean's isCheck.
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

public class ChoiceGradeAdapter extends BaseAdapter {

    private List<GradeBean> grades;
    private Context context;
    private LayoutInflater inflater;
    private int selectedPosition;

    @Override
    public Object getItem(int i) {
        return getGradeBean(i);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Stores the value only. getView draws from isCheck, so a visible change needs the beans'
     * check flags updated and the list refreshed.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public ChoiceGradeAdapter(List<GradeBean> grades, Context context) {
        this.grades = grades;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return grades.size();
    }

    public GradeBean getGradeBean(int position) {
        return grades.get(position);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so ids change whenever items move in the list.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A null view means no recycled row is available. Otherwise the holder cached in the tag
        // is reused, which avoids another bind lookup.
        if (view == null) {
            view = inflater.inflate(R.layout.itemview_grade, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        GradeBean gradeBean = grades.get(i);
        holder.grade.setText(gradeBean.getText());
        if (gradeBean.isCheck()) {
            holder.grade.setTextColor(context.getResources().getColor(R.color.white));
            holder.grade.setBackgroundResource(R.drawable.bg_f4563e_cor);
        } else {
            holder.grade.setTextColor(context.getResources().getColor(R.color.gray99));
            holder.grade.setBackgroundResource(R.drawable.bg_dddddd_cor_stroke);
        }

        return view;
    }

    class ViewHolder {
        @BindView(R.id.grade_name)
        TextView grade;

        public ViewHolder(View contentView) {
            ButterKnife.bind(this, contentView);
        }
    }
}
