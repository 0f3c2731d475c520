/*
 * Lists the user's orders page by page, with pull-to-refresh, load-more paging and a reload when a
 * payment-result broadcast arrives. Every path goes through loadOrders, which requests page pageNo
 * of size pageSize and, on success, adds the rows and advances pageNo. Refresh and the broadcast
 * first reset pageNo to 1, so the next non-empty reply replaces the list. Tapping an order opens
 * its detail for a result, and a successful result sets that order's status to 3.
 */
package com.briletix.weike.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.briletix.weike.R;
import com.briletix.weike.adapter.MyOrderAdapter;
import com.briletix.weike.bean.OrderBean;
import com.briletix.weike.customeview.RefreshLayout;
import com.briletix.weike.network.RequestSubscriber;
import com.briletix.weike.util.IntentUtils;
import com.briletix.weike.util.LogUtil;
import com.briletix.weike.util.PreferenceUtil;
import com.briletix.weike.util.ToastUtils;
import com.briletix.weike.util.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyOrderActivity extends BaseActivity {

    @BindView(R.id.my_order_listview)
    ListView mListView;
    @BindView(R.id.refresh)
    RefreshLayout refreshLayout;

    private List<OrderBean.DataBean.ListBean> orders = new ArrayList<>();
    private MyOrderAdapter orderAdapter;
    /**
     * Next page to request. It starts at 1 and is incremented only after a non-empty page has been
     * added.
     */
    private int pageNo = 1;
    private int pageSize = 10;


    /**
     * 上拉加载更多
     */
    private RefreshLayout.OnLoadListener loadMoreListener = new RefreshLayout.OnLoadListener() {
        @Override
        public void onLoad() {
            loadOrders();
        }
    };

    /**
     * 接收支付结果广播，刷新订单列表
     */
    private BroadcastReceiver payResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Resetting to page 1 makes loadOrders clear the old rows before it adds the fresh
            // first page.
            pageNo = 1;
            loadOrders();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        bindViews();
        // The receiver registered here is unregistered in onDestroy, so the two calls must stay
        // paired.
        registerPayReceiver();
        setupListView();
        loadOrders();
        initRefreshLayout(refreshLayout);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                loadOrders();
                // The load listener is re-attached because loadOrders detaches it once a later
                // page comes back empty.
                refreshLayout.setOnLoadListener(loadMoreListener);
            }
        });
        refreshLayout.setOnLoadListener(loadMoreListener);
    }

    private void setupListView() {
        orderAdapter = new MyOrderAdapter(orders, context);
        ViewUtils.setEmptyText(mListView, context, "您还没有订单");
        mListView.setAdapter(orderAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions at or beyond the adapter's count are ignored, so only rows backed by
                // an order open the detail.
                if (position < orderAdapter.getCount()) {
                    OrderBean.DataBean.ListBean order = orderAdapter.getOrder(position);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", order.getId());
                    // Request code 0x01 is the one matched in onActivityResult.
                    IntentUtils.startActivityForResult(context, MyOrderDetailActivity.class, 0x01, bundle);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(payResultReceiver);
    }

    private void registerPayReceiver() {
        IntentFilter intentFilter = new IntentFilter(PAY_RESULT_ACTION);
        registerReceiver(payResultReceiver, intentFilter);
    }

    private void loadOrders() {
        Map<String, String> params = new HashMap<>();
        // status is sent as an empty string, and the page number and page size are sent as
        // strings.
        params.put("status", "");
        params.put("pageNo", pageNo + "");
        params.put("pageSize", pageSize + "");
        apiService.queryOrders(PreferenceUtil.getId(context), params).compose(getSchedulerTransformer())
                .subscribe(new RequestSubscriber(context, refreshLayout, new RequestSubscriber.ResultListener() {
                    @Override
                    public void onResult(Object result) {
                        OrderBean orderBean = (OrderBean) result;
                        LogUtil.logJson(orderBean.toString());
                        // Only code "10000" counts as success; any other code shows the server
                        // message. A non-empty page replaces the list when pageNo is 1 and is
                        // appended otherwise. An empty page after the first shows the no-more-data
                        // toast and removes the load listener, while an empty first page leaves
                        // the list unchanged.
                        if (orderBean.getCode().equals("10000")) {
                            if (orderBean.getData().getList().size() > 0) {
                                if (pageNo == 1) {
                                    orders.clear();
                                }
                                orders.addAll(orderBean.getData().getList());
                                orderAdapter.notifyDataSetChanged();
                                pageNo++;
                            } else if (pageNo > 1) {
                                ToastUtils.show(context, R.string.no_more_data);
                                refreshLayout.setOnLoadListener(null);
                            }
                        } else {
                            ToastUtils.show(context, orderBean.getMessage());
                        }
                        // Refreshing is stopped on every result, whatever the code.
                        stopRefreshing(refreshLayout);
                    }
                }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case 0x01:
                    // The returned "position" extra selects the order, which is set to status 3
                    // before the list is redrawn.
                    orderAdapter.getOrder(data.getIntExtra("position", -1)).setStatus(3);
                    orderAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }
}
