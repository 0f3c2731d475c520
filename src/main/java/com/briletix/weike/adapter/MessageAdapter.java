/*
 * Lists MessageBean.DataBean messages, showing each one's content and the date part of its
 * creation time. The constructor keeps the given list, and getCount and getMessage read it
 * directly. getView fills a recycled or newly inflated row through the ViewHolder stored as the
 * row's tag.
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
import com.briletix.weike.bean.MessageBean;

import java.util.List;

/**
 * 消息的适配器
 */

public class MessageAdapter extends BaseAdapter {
    private List<MessageBean.DataBean> messages;
    private Context context;

    public MessageAdapter(List<MessageBean.DataBean> messages, Context context) {
        this.messages = messages;
        this.context = context;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return getMessage(position);
    }

    /**
     * Typed lookup shared by getItem and getView; position must lie within the list, or List.get
     * throws.
     */
    public MessageBean.DataBean getMessage(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            // A new row gets a holder bound by Butter Knife and kept in its tag, so later reuses
            // skip the view lookups.
            convertView = LayoutInflater.from(context).inflate(R.layout.itemview_message, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Content and time are written on every bind, the time even when it is empty, so a reused
        // row shows nothing of the previous message in those two fields.
        MessageBean.DataBean bean = getMessage(position);
        holder.content.setText(bean.getContent());
        // Keeps only the part before 'T', e.g. "yyyy-MM-ddTHH:mm:ss" shows as "yyyy-MM-dd". A
        // value without 'T' is shown whole, and no value shows no date.
        if (bean.getCreateTime()!=null){
            holder.time.setText(bean.getCreateTime().split("T")[0]);
        } else {
            holder.time.setText("");
        }
        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.itemview_message_title)
        TextView title;
        @BindView(R.id.itemview_message_cotent)
        TextView content;
        @BindView(R.id.itemview_message_time)
        TextView time;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
