/*
 * Binds a list of GradeBean.ChildrenBean entries to a RecyclerView of text rows, coloring the row
 * at selectedPosition with the selected color resource and every other row with the normal one.
 * onCreateViewHolder and onBindViewHolder pass straight to createTitleViewHolder and bindTitle,
 * which inflate recycle_title_item and fill its title TextView. Clicks go to OnItemClickListener
 * with the position captured when the row was bound, which is why removeItem and addItem rebind
 * the rows after the change. The selection and color setters only store a field, so the caller has
 * to request a redraw before they show.
 */
package com.briletix.weike.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briletix.weike.R;
import com.briletix.weike.bean.GradeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 滑动Grade
 */

public class GradeTitleAdapter extends RecyclerView.Adapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Replaced by the constructor's list as passed, so removeItem and addItem change the caller's
     * list as well, and a null argument makes getItemCount throw.
     */
    private List<GradeBean.ChildrenBean> children = new ArrayList<>();

    /**
     * Compared with each bound position, so 0 highlights the first row until a caller changes it.
     */
    private int selectedPosition = 0;
    /**
     * Color resource ids, resolved through the Context only when a row is bound.
     */
    private int normalColorRes = R.color.black33;
    private int selectedColorRes = R.color.color_f4563e;

    private OnItemClickListener itemClickListener;

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public GradeTitleAdapter(List<GradeBean.ChildrenBean> children, Context context) {
        this.children = children;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setNormalColor(int normalColorRes) {
        this.normalColorRes = normalColorRes;
    }

    public void setSelectedColor(int selectedColorRes) {
        this.selectedColorRes = selectedColorRes;
    }

    public TitleViewHolder createTitleViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so layout parameters declared on the item's root view are not
        // applied against the RecyclerView.
        View v = inflater.inflate(R.layout.recycle_title_item, null);
        return new TitleViewHolder(v);
    }

    public void bindTitle(final TitleViewHolder itemHolder, final int position) {
        GradeBean.ChildrenBean childrenBean = children.get(position);
        itemHolder.titleView.setText(childrenBean.getText());
        // The handler is set only if a listener exists at bind time, so rows bound before
        // setItemClickListener have no handler until they are bound again.
        if (itemClickListener != null) {
            itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reports the position from the last bind, not the current one: after
                    // removeItem(0), the old second row reports 1 until the range change rebinds
                    // it as 0.
                    itemClickListener.onItemClick(itemHolder.itemView, position);
                }
            });
        }
        // Both branches set a color because holders are reused; without the else a recycled row
        // would keep the selected color.
        if (selectedPosition == position) {
            itemHolder.titleView.setTextColor(context.getResources().getColor(selectedColorRes));
        } else {
            itemHolder.titleView.setTextColor(context.getResources().getColor(normalColorRes));
        }
    }

    @Override
    public int getItemCount() {
        return children.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindTitle((TitleViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTitleViewHolder(parent, viewType);
    }

    public class TitleViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        public TitleViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);

        }
    }

    /**
     * 删除item
     */
    public void removeItem(int position) {
        // Removes by index; the position must lie within the list. The rows after it are rebound,
        // because their click handlers captured old positions.
        children.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, children.size() - position);
    }

    /**
     * 插入item
     *
     */
    public void addItem(GradeBean.ChildrenBean childrenBean, int position) {
        // The position may equal the list size, which appends at the end. Anything beyond that
        // makes List.add throw. The rows from position on are rebound, as in removeItem.
        children.add(position, childrenBean);
        notifyItemInserted(position);
        notifyItemRangeChanged(position, children.size() - position);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
