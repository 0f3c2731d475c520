/*
 * Shows a list of GradeBean items in a RecyclerView, with one inflated itemview_campus row per
 * bean. onCreateViewHolder and onBindViewHolder delegate to createItemHolder and bindItem.
 * bindItem sets the row text and a checked or unchecked style and, when a listener is registered,
 * sends row clicks to it with the row's position. The list is held by reference, so the item count
 * and contents follow the caller's list.
 */
package com.briletix.weike.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.briletix.weike.R;
import com.briletix.weike.bean.GradeBean;

import java.util.List;

public class CampusRecycleAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<GradeBean> grades;

    public CampusRecycleAdapter(List<GradeBean> grades, Context context) {
        this.grades = grades;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return grades.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        bindItem((ViewHolder) holder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createItemHolder(viewGroup, i);
    }

    /**
     * Read at bind time: rows bound before a listener is set get no click handler until they are
     * bound again.
     */
    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.itemview_campus, parent, false);
        return new ViewHolder(itemView);
    }

    public void bindItem(final ViewHolder holder, final int position) {
        GradeBean gradeBean = grades.get(position);
        holder.grade.setText(gradeBean.getText());
        // Both branches set colour and background because holders are recycled and would otherwise
        // keep the previous bean's style.
        if (gradeBean.isCheck()) {
            holder.grade.setTextColor(context.getResources().getColor(R.color.white));
            holder.grade.setBackgroundResource(R.drawable.bg_f4563e_cor);
        } else {
            holder.grade.setTextColor(context.getResources().getColor(R.color.gray99));
            holder.grade.setBackgroundResource(R.drawable.bg_dddddd_cor_stroke);
        }

        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(holder.itemView, position);
                }
            });
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.grade_name)
        TextView grade;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills grade from grade_name inside the row view; this must happen before bindItem
            // reads holder.grade.
            ButterKnife.bind(this, itemView);
        }
    }
}
