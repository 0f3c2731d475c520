/*
 * Shows one order: the receiver's details, its item lines, the order, discounted and actual
 * prices, and a bottom bar whose visibility follows the order status. onCreate reads the order id
 * from the launching intent and calls loadOrderDetail. loadOrderDetail turns each returned line
 * into a CurriculumBean.DataBean for the list, marking it offline or online by the first letter of
 * the order number. Tapping a line opens the matching course detail, and the commit button starts
 * payment with discountAmount, which the load step fills in.
 */
package com.briletix.weike.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.briletix.weike.R;
import com.briletix.weike.adapter.OrderAdapter;
import com.briletix.weike.bean.CurriculumBean;
import com.briletix.weike.bean.MyOrderDetailBean;
import com.briletix.weike.network.RequestSubscriber;
import com.briletix.weike.util.IntentUtils;
import com.briletix.weike.util.LogUtil;
import com.briletix.weike.util.PreferenceUtil;
import com.briletix.weike.util.ToastUtils;
import com.briletix.weike.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class MyOrderDetailActivity extends BaseActivity {

    @BindView(R.id.order_detail_name)
    TextView name;
    @BindView(R.id.order_detail_phone)
    TextView phone;
    @BindView(R.id.order_detail_address)
    TextView address;
    @BindView(R.id.order_detail_orderNo)
    TextView orderNo;
    @BindView(R.id.order_detail_listview)
    ListView mListView;
    @BindView(R.id.order_detail_need_pay)
    TextView price;
    @BindView(R.id.order_detail_disprice)
    TextView disPriceText;
    @BindView(R.id.order_detail_actual_price)
    TextView actualPriceText;
    @BindView(R.id.bottom)
    RelativeLayout bottom;
    @BindView(R.id.order_detail_commit_order)
    TextView commitOrder;

    private List<CurriculumBean.DataBean> orderItems = new ArrayList<>();
    private OrderAdapter orderAdapter;
    private String orderId;
    private int orderAmount;
    private int discountAmount;//折扣后价格
    private int payAmount;//实付金额

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        bindViews();
        // The launching intent must carry extras with an "id" string, as MyOrderActivity supplies.
        // The id is also shown as the order number.
        Bundle bundle = getIntent().getExtras();
        orderId = bundle.getString("id");
        orderNo.setText(orderId);
        setupListView();
        loadOrderDetail();
    }

    private void setupListView() {
        orderAdapter = new OrderAdapter(orderItems, context);
        mListView.setFocusable(false);
        mListView.setAdapter(orderAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CurriculumBean.DataBean bean = orderAdapter.getBean(position);
                Bundle bundle = new Bundle();
                bundle.putString("id", bean.getId());
                // Online lines open OrderCurriculumDetailActivity and all other lines open
                // OfflineCourseDetailActivity. Both receive the line's item id as "id".
                if (bean.getViewType() == OrderAdapter.VIEW_TYPE_ONLINE) {
                    IntentUtils.startActivity(context, OrderCurriculumDetailActivity.class, bundle);
                } else {
                    IntentUtils.startActivity(context, OfflineCourseDetailActivity.class, bundle);
                }
            }
        });
    }

    private void loadOrderDetail() {
        apiService.getOrderDetail(PreferenceUtil.getId(context), orderId).compose(getSchedulerTransformer())
                .subscribe(new RequestSubscriber(context, new RequestSubscriber.ResultListener() {
                    @Override
                    public void onResult(Object result) {
                        // The result is cast to MyOrderDetailBean, so getOrderDetail must deliver
                        // that type.
                        MyOrderDetailBean orderBean = (MyOrderDetailBean) result;
                        LogUtil.logJson(result.toString());
                        if (orderBean.getCode().equals("10000")) {
                            name.setText(orderBean.getData().getReceiverContact());
                            phone.setText(orderBean.getData().getReceiverTelephone());
                            address.setText(orderBean.getData().getReceiverAddress());
                            for (int i = 0; i < orderBean.getData().getLines().size(); i++) {
                                MyOrderDetailBean.DataBean.LinesBean linesBean = orderBean.getData().getLines().get(i);
                                CurriculumBean.DataBean bean = new CurriculumBean.DataBean();
                                bean.setCourseName(linesBean.getItemName());
                                bean.setPrice(linesBean.getPrice());
                                bean.setTName(linesBean.getTName());
                                // An order number starting with "t" marks every line as offline
                                // and sets the adapter to hidden. The order number must be
                                // non-empty, or substring throws.
                                if (orderBean.getData().getOrderNo().substring(0, 1).equals("t")) {
                                    bean.setViewType(OrderAdapter.VIEW_TYPE_OFFLINE);
                                    orderAdapter.setHidden(true);
                                    if (linesBean.getClassInfo() != null) {
                                        // classInfo is split on "#" and needs at least six fields,
                                        // with fields 0, 2 and 4 numeric. For example,
                                        // "30#x#2#18:00#3#Math" gives classSize 30, quantity 2,
                                        // startTime "18:00", grade 3 and subjectName "Math". Field
                                        // 1 is not read in this branch.
                                        String[] datas = linesBean.getClassInfo().split("#");
                                        bean.setDisPrice(linesBean.getPrice());
                                        bean.setSubjectName(datas[5]);
                                        bean.setGrade(Integer.parseInt(datas[4]));
                                        bean.setStartTime(datas[3]);
                                        bean.setQuantity(Integer.parseInt(datas[2]));
                                        bean.setClassSize(Integer.parseInt(datas[0]));
                                    }
                                } else {
                                    bean.setViewType(OrderAdapter.VIEW_TYPE_ONLINE);
                                    if (linesBean.getClassInfo() != null) {
                                        // Online classInfo needs at least two fields, with field 0
                                        // numeric. For example, "5#ClassA" gives grade 5 and
                                        // className "ClassA".
                                        String[] datas = linesBean.getClassInfo().split("#");
                                        bean.setClassName(datas[1]);
                                        bean.setGrade(Integer.parseInt(datas[0]));
                                    }
                                }
                                bean.setMidIcon(linesBean.getTImage());
                                // The item id is turned into a string, which the click handler
                                // later passes as the "id" extra.
                                bean.setId(linesBean.getItemId() + "");
                                orderItems.add(bean);
                            }
                            // Status 0 shows the bottom bar with the buy label, and status 3 hides
                            // it. Any other status leaves the bar as the layout set it.
                            switch (orderBean.getData().getStatus()) {
                                case 0:
                                    commitOrder.setText("立即购买");
                                    bottom.setVisibility(View.VISIBLE);
                                    break;
                                case 3:
                                    bottom.setVisibility(View.GONE);
                                    break;
                            }

                            orderAmount = orderBean.getData().getAmount();
                            orderAdapter.notifyDataSetChanged();
                            ViewUtils.setListViewHeight(mListView);
                            // discountAmount is still 0 on the first load, so payAmount becomes 0
                            // and the else branch runs. With an amount of 4990, "￥49.9" is shown
                            // as the order, discounted and actual price, and discountAmount
                            // becomes 4990 for onClick to send.
                            payAmount = discountAmount;
                            price.setText("￥" + orderAmount / 100.0);
                            if (discountAmount != 0) {
                                disPriceText.setText("￥" + discountAmount / 100.0);
                                actualPriceText.setText("￥" + payAmount / 100.0);
                            } else {
                                disPriceText.setText("￥" + orderAmount / 100.0);
                                actualPriceText.setText("￥" + orderAmount / 100.0);
                                discountAmount = orderAmount;
                            }
                        } else {
                            // Non-success codes only show the server message; the list and prices
                            // stay as they were.
                            ToastUtils.show(context, orderBean.getMessage());
                        }
                    }
                }));
    }

    @OnClick({R.id.order_detail_commit_order})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.order_detail_commit_order:
                Bundle bundle = new Bundle();
                bundle.putString("orderId", orderId);
                // money carries discountAmount undivided, so it is 4990 where the screen shows
                // "￥49.9". It is still 0 if loading has not succeeded.
                bundle.putInt("money", discountAmount);
                IntentUtils.startActivityForResult(context, PaymentOptionsActivity.class, 0x01, bundle);
                break;
        }
    }
}
