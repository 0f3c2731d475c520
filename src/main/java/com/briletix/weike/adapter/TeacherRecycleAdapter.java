/*
 * Shows teacher records in a RecyclerView using two row layouts. getItemViewType returns each
 * record's item type, and onCreateViewHolder uses that type to choose the layout; onBindViewHolder
 * then fills in the name, the HTML-rendered description and the avatar. A click listener, if set
 * before rows are bound, is attached to each row and reports the row view and its position.
 */
package com.briletix.weike.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.briletix.weike.R;
import com.briletix.weike.image.ImageLoader;
import com.briletix.weike.bean.TeacherBean;

import java.util.List;

public class TeacherRecycleAdapter extends RecyclerView.Adapter<TeacherRecycleAdapter.TeacherViewHolder> {

    /**
     * Stored by reference, so the adapter reads whatever the caller's list currently holds.
     */
    private List<TeacherBean.DataBean> items;
    private Context context;
    private TeacherItemClickListener listener;

    public TeacherRecycleAdapter(List<TeacherBean.DataBean> items, Context
            context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public TeacherViewHolder onCreateViewHolder
            (ViewGroup parent, int viewType) {
        return createTeacherViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder
            (TeacherViewHolder holder, int position) {
        bindTeacherViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The layout choice is driven by the data: a record whose type is 1 gets the
        // itemview_teacher_list layout, and one whose type is 0 gets itemview_teacher.
        return items.get(position).getItemType();
    }

    public void setOnItemClickListener(TeacherItemClickListener listener) {
        this.listener = listener;
    }

    public TeacherViewHolder createTeacherViewHolder(ViewGroup parent, int viewType) {
        TeacherViewHolder holder = null;
        switch (viewType) {
            case 0:
                // Both layouts feed the same holder class, so each must contain the name,
                // description and avatar ids that the holder binds.
                holder = new TeacherViewHolder(LayoutInflater.from(context).inflate(R
                        .layout.itemview_teacher, null));
                break;
            case 1:
                holder = new TeacherViewHolder(LayoutInflater.from(context).inflate(R
                        .layout.itemview_teacher_list, null));
                break;
        }
        return holder;
    }

    public void bindTeacherViewHolder(final TeacherViewHolder holder, final int position) {
        TeacherBean.DataBean bean = items.get(position);
        holder.name.setText(bean.getTName());
        // The description string is parsed as HTML, so markup in it renders as styled text.
        holder.description.setText(Html.fromHtml(bean.getDescription()));
        ImageLoader.loadImage(holder.avatar, bean.getMidIcon());

        // A listener set after a row is bound takes effect only when that row is bound again.
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(holder.itemView, position);
                }
            });
        }
    }

    public class TeacherViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.teacher_name)
        TextView name;
        @BindView(R.id.teacher_description)
        TextView description;
        @BindView(R.id.teacher_avatar)
        SimpleDraweeView avatar;

        public TeacherViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields here, so the holder's views exist before any bind call
            // uses them.
            ButterKnife.bind(this, itemView);
        }
    }

    public interface TeacherItemClickListener {
        void onItemClick(View view, int position);
    }
}
