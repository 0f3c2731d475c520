/*
 * Lists the user's messages. loadMessages requests them with the stored id and appends them to the
 * messages list that MessageAdapter shows. Pull-to-refresh clears the list and loads again, and a
 * "清空" button in the top bar clears the list after a yes/no dialog. A header view and empty text
 * are set on the list before the adapter is attached.
 */
package com.briletix.weike.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.briletix.weike.R;
import com.briletix.weike.adapter.MessageAdapter;
import com.briletix.weike.bean.MessageBean;
import com.briletix.weike.customeview.RefreshLayout;
import com.briletix.weike.customeview.SimpleTopBarLayout;
import com.briletix.weike.network.RequestSubscriber;
import com.briletix.weike.util.LogUtil;
import com.briletix.weike.util.PreferenceUtil;
import com.briletix.weike.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息
 */
public class MessageActivity extends BaseActivity {

    @BindView(R.id.message_listview) ListView mListView;
    @BindView(R.id.top_bar) SimpleTopBarLayout topbarLayout;
    @BindView(R.id.refresh) RefreshLayout refreshLayout;

    private MessageAdapter adapter;
    /**
     * Shared with the adapter; every change here is followed by notifyDataSetChanged.
     */
    private List<MessageBean.DataBean> messages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_message);
        bindViews();
        setupClearButton();
        setupAdapter();
        loadMessages();
        initRefreshLayout(refreshLayout);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The list is cleared before reloading because loadMessages appends, so without
                // this a refresh would double every message.
                messages.clear();
                adapter.notifyDataSetChanged();
                loadMessages();
            }
        });
    }

    /**
     * 设置清除按钮
     */
    private void setupClearButton() {
        TextView textView = new TextView(context);
        textView.setText("清空");
        // Sized in sp so the text follows the user's font scale.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView.setTextColor(getResources().getColor(R.color.black33));
        topbarLayout.addRightView(textView);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("是否清除所有消息");
                builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Clears only the list in memory; no request is sent here.
                        messages.clear();
                        adapter.notifyDataSetChanged();
                    }
                });
                builder.setNegativeButton("否", null);
                builder.create().show();
            }
        });
    }

    /**
     * 设置列表
     */
    private void setupAdapter() {
        adapter = new MessageAdapter(messages, context);
        View view = LayoutInflater.from(context).inflate(R.layout.empy_header_view, null);
        // The header is added before setAdapter, which older Android releases require for
        // addHeaderView.
        mListView.addHeaderView(view);
        ViewUtils.setEmptyText(mListView, context, "暂无消息");
        mListView.setAdapter(adapter);
    }

    /**
     * 获取消息
     */
    private void loadMessages() {
        // Requests messages with the id that login stored. The subscriber is given refreshLayout,
        // and the listener appends the result instead of replacing it, so callers clear the list
        // first when needed.
        apiService.getMessages(PreferenceUtil.getId(context))
                .compose(getSchedulerTransformer())
                .subscribe(new RequestSubscriber(context, refreshLayout, new RequestSubscriber.ResultListener() {
                    @Override
                    public void onResult(Object result) {
                        MessageBean bean = (MessageBean) result;
                        LogUtil.logJson(bean.toString());
                        messages.addAll(bean.getData());
                        adapter.notifyDataSetChanged();
                        // The refresh spinner stops once the messages arrive; a failed request
                        // stops it in the subscriber.
                        stopRefreshing(refreshLayout);
                    }
                }));
    }
}
