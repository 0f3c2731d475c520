/*
 * Lists CurriculumListBean.DataBean entries as numbered rows, each showing the entry title and,
 * unless switched off, a play icon to the right of the title. Each row is inflated from
 * itemview_curriculumdetail once and then reused through the ViewHolder kept in its view tag.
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
import com.briletix.weike.bean.CurriculumListBean;

import java.util.List;

public class CurriculumDetailAdapter extends BaseAdapter {
    private List<CurriculumListBean.DataBean> items;
    private Context context;
    private LayoutInflater inflater;
    /**
     * On by default. A change affects rows only when they are next drawn, so refresh the adapter
     * after setting it.
     */
    private boolean showPlayIcon = true;

    @Override
    public Object getItem(int i) {
        return getDataBean(i);
    }

    //设置显示播放图标
    public void setShowPlayIcon(boolean showPlayIcon) {
        this.showPlayIcon = showPlayIcon;
    }

    public CurriculumDetailAdapter(List<CurriculumListBean.DataBean> items, Context context) {
        this.items = items;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public CurriculumListBean.DataBean getDataBean(int position){
        return items.get(position);
    }
    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.itemview_curriculumdetail, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        CurriculumListBean.DataBean dataBean = getDataBean(i);

        // Numbering starts at one: i + 1 is added as ints before the string join, so position 0
        // shows "1." and position 9 shows "10.".
        holder.number.setText(i + 1 + ".");
        holder.text.setText(dataBean.getTitle());
        // The icon goes in the right-hand slot. The else branch clears it so that a recycled row
        // does not keep an icon after showPlayIcon is turned off.
        if (showPlayIcon) {
            holder.text.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.mipmap.plan_play), null);
        } else {
            holder.text.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }

        return view;
    }

    class ViewHolder {
        @BindView(R.id.itemview_curriculum_detail_text)
        TextView text;
        @BindView(R.id.itemview_curriculum_detail_number)
        TextView number;

        public ViewHolder(View contentView) {
            ButterKnife.bind(this, contentView);
        }
    }
}
