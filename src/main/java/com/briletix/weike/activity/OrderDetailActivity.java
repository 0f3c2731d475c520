/*
 * Builds the order confirmation screen from a list of cart or course items passed in the launching
 * intent, shows their prices, and submits them as one order. onCreate binds views and creates the
 * list adapter in setupListView. loadOrderItems then converts each incoming parcelable into a
 * CurriculumBean.DataBean and sums prices in cents into totalPrice and totalDisPrice. The submit
 * button calls submitOrder, which posts a JSON order body. On a success code it removes the
 * ordered items from the local cart table, broadcasts DELETE_CART_ACTION, and hands the order
 * number and amount to PaymentOptionsActivity before finishing. The items list and price totals
 * are written during creation and read at submit time.
 */
package com.briletix.weike.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.briletix.weike.MyApplication;
import com.briletix.weike.R;
import com.briletix.weike.adapter.OrderAdapter;
import com.briletix.weike.bean.CurriculumBean;
import com.briletix.weike.bean.CurriculumBeanDB;
import com.briletix.weike.bean.CurriculumDetailBean;
import com.briletix.weike.bean.OrderRequestBody;
import com.briletix.weike.bean.TermDetailBean;
import com.briletix.weike.greendao.CurriculumBeanDBDao;
import com.briletix.weike.network.RequestSubscriber;
import com.briletix.weike.util.IntentUtils;
import com.briletix.weike.util.LogUtil;
import com.briletix.weike.util.PreferenceUtil;
import com.briletix.weike.util.ToastUtils;
import com.briletix.weike.util.ViewUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetailActivity extends BaseActivity {


    /**
     * Action of the broadcast sent once for each cart row removed after a successful submit.
     */
    public static final String DELETE_CART_ACTION = "delete_cart";
    private OrderAdapter adapter;

    @BindView(R.id.rl_order)
    RelativeLayout orderNo;
    @BindView(R.id.order_detail_name)
    TextView name;
    @BindView(R.id.order_detail_phone)
    TextView phone;
    @BindView(R.id.order_detail_address)
    TextView address;
    @BindView(R.id.order_detail_listview)
    ListView mListView;
    @BindView(R.id.order_detail_need_pay)
    TextView price;
    @BindView(R.id.order_detail_commit_order)
    TextView orderCommit;
    @BindView(R.id.order_detail_cancle_order)
    TextView cancleOrder;
    @BindView(R.id.order_detail_disprice)
    TextView disPriceText;
    @BindView(R.id.order_detail_actual_price)
    TextView actualPriceText;
    /**
     * Rows shown by the adapter and sent as order lines; the adapter is built over this same list,
     * so items are added in place and the adapter is notified rather than replaced.
     */
    private List<CurriculumBean.DataBean> items = new ArrayList<>();
    /**
     * Sum of full item prices in cents, shown as the amount to pay.
     */
    private int totalPrice;
    /**
     * Sum in cents of each item's discount price, or its full price when the discount is 0; this
     * is the order amount submitted and the money passed on to payment.
     */
    private int totalDisPrice;
    /**
     * Copy of totalDisPrice taken once loading finishes, shown as the actual price.
     */
    private int actualPrice;
    private CurriculumBeanDBDao dao;
    /**
     * Sent with the order; it is reset for each item, so it ends as "term" only when the last
     * recognised item is a TermDetailBean.DataBean, and is empty otherwise.
     */
    private String courseType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        bindViews();
        dao = MyApplication.instance.daoSession.getCurriculumBeanDBDao();

        // setupListView must run first, because loadOrderItems calls notifyDataSetChanged on the
        // adapter it creates.
        setupListView();
        loadOrderItems();

        //隐藏订单号
        orderNo.setVisibility(View.GONE);

        name.setText(PreferenceUtil.getUsername(context));
        String phoneString = PreferenceUtil.getPhone(context);

        if (!TextUtils.isEmpty(phoneString)) {
            // Masks the middle of the stored phone, keeping the first three and last four
            // characters, so 12345678901 shows as 123*****8901; the string needs at least seven
            // characters for both substrings to fit.
            phone.setText(phoneString.substring(0,3) + "*****" + phoneString.substring(phoneString.length() - 4, phoneString.length()));
        }

    }

    /**
     * Reads "size" and "list" from the intent extras; the list must hold at least size entries,
     * since each index is fetched directly. Each entry is matched by runtime type, copied into a
     * display bean, and its prices are added to the running totals.
     */
    private void loadOrderItems() {

        Bundle bundle = getIntent().getExtras();

        // An absent "size" extra reads as 0, so no items load.
        for (int i = 0; i < bundle.getInt("size"); i++) {

            if (bundle.getParcelableArrayList("list").get(i) instanceof CurriculumBeanDB) {
                courseType = "";
                CurriculumBeanDB curriculumBeanDB =
                        (CurriculumBeanDB) bundle.getParcelableArrayList
                                ("list").get(i);


                CurriculumBean.DataBean dataBean = new CurriculumBean.DataBean();
                dataBean.setCourseName(curriculumBeanDB.getName());
                dataBean.setPrice(curriculumBeanDB.getPrice());
                // Cart records carry no discount price, so the full price goes into both totals.
                totalPrice += curriculumBeanDB.getPrice();
                totalDisPrice += curriculumBeanDB.getPrice();
                dataBean.setGrade(curriculumBeanDB.getGrade());
                dataBean.setClassName(curriculumBeanDB.getClassName());
                // Cart items always render as the online row type, while the other two branches
                // take the row type from the "viewtype" extra.
                dataBean.setViewType(OrderAdapter.VIEW_TYPE_ONLINE);
                dataBean.setTName(curriculumBeanDB.getTName());
                dataBean.setDescription(curriculumBeanDB.getDescription());
                // The id comes from businessId, the same column submitOrder later queries to
                // delete the cart row.
                dataBean.setId(curriculumBeanDB.getBusinessId());
                dataBean.setMidIcon(curriculumBeanDB.getImageUrl());

                items.add(dataBean);

            } else if (bundle.getParcelableArrayList("list").get(i) instanceof
                    CurriculumDetailBean.DataBean) {
                courseType = "";
                CurriculumDetailBean.DataBean dataBean =
                        (CurriculumDetailBean.DataBean) bundle
                                .getParcelableArrayList
                                        ("list").get(i);
                CurriculumBean.DataBean courseQueryBean = new CurriculumBean.DataBean();
                courseQueryBean.setCourseName(dataBean.getCourseName());
                courseQueryBean.setPrice(dataBean.getPrice());
                totalPrice += dataBean.getPrice();
                // A discount price of 0 means no discount, so the full price is summed instead;
                // cart items add their full price.
                if (dataBean.getDisPrice() != 0) {
                    totalDisPrice += dataBean.getDisPrice();
                } else {
                    totalDisPrice += dataBean.getPrice();
                }
                courseQueryBean.setTName(dataBean.getTName());
                courseQueryBean.setViewType(bundle.getInt("viewtype"));
                courseQueryBean.setGrade(dataBean.getGrade());
                courseQueryBean.setClassName(dataBean.getClassName());
                courseQueryBean.setId(dataBean.getId());
                courseQueryBean.setMidIcon(dataBean.getTMidIcon());

                items.add(courseQueryBean);
            } else if (bundle.getParcelableArrayList("list").get(i) instanceof
                    TermDetailBean.DataBean) {
                courseType = "term";
                TermDetailBean.DataBean termDetailBean =
                        (TermDetailBean.DataBean) bundle
                                .getParcelableArrayList
                                        ("list").get(i);
                CurriculumBean.DataBean courseQueryBean = new CurriculumBean.DataBean();
                courseQueryBean.setCourseName(termDetailBean.getName());
                courseQueryBean.setPrice(termDetailBean.getPrice());
                totalPrice += termDetailBean.getPrice();
                if(termDetailBean.getDisPrice() != 0) {
                    totalDisPrice += termDetailBean.getDisPrice();
                } else {
                    totalDisPrice += termDetailBean.getPrice();
                }
                courseQueryBean.setTName(termDetailBean.getTeacherName());
                courseQueryBean.setViewType(bundle.getInt("viewtype"));
                courseQueryBean.setGrade(termDetailBean.getGrade());
                courseQueryBean.setSubjectName(termDetailBean.getSubjectName());
                courseQueryBean.setId(termDetailBean.getId());
                // Only term items carry their discount price into the display bean.
                courseQueryBean.setDisPrice(termDetailBean.getDisPrice());
                courseQueryBean.setMidIcon(termDetailBean.getTeacherImg());
                courseQueryBean.setClassSize(termDetailBean.getClassSize());
                courseQueryBean.setStartTime(termDetailBean.getStartTime());
                courseQueryBean.setQuantity(termDetailBean.getQuantity());

                items.add(courseQueryBean);
            }
        }

        adapter.notifyDataSetChanged();
        // Called after the data changes so the height helper sees the new rows.
        ViewUtils.setListViewHeight(mListView);

        actualPrice = totalDisPrice;


        // Totals are in cents; dividing by 100.00 yields a double, so 19900 shows as ￥199.0 and
        // 1999 as ￥19.99.
        price.setText("￥" + totalPrice / 100.00);

        // totalDisPrice is the amount submitted and passed on to payment: each item's discount
        // price, or its full price when it has none.
        if(totalDisPrice != 0) {
            disPriceText.setText("￥" + totalDisPrice / 100.00);
            actualPriceText.setText("￥" + actualPrice / 100.00);
        } else {
            disPriceText.setText("￥" + totalPrice / 100.00);
            actualPriceText.setText("￥" + totalPrice / 100.00);
            // With a zero discounted total, the submitted amount falls back to totalPrice;
            // actualPrice was copied earlier and is not updated here.
            totalDisPrice = totalPrice;
        }


    }

    /**
     * Creates the adapter over items and, on a row tap, opens a course detail screen, passing the
     * row's id and isGone set to true.
     */
    private void setupListView() {
        adapter = new OrderAdapter(items, context);

        View header = LayoutInflater.from(context).inflate(R.layout.empy_header_view, null);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CurriculumBean.DataBean dataBean = adapter.getBean(position);

                Bundle bundle = new Bundle();
                bundle.putString("id", dataBean.getId());
                bundle.putBoolean("isGone", true);
                IntentUtils.startActivity(context, OrderCurriculumDetailActivity.class, bundle);
            }
        });


    }

    @OnClick({R.id.order_detail_address, R.id.order_detail_commit_order, R.id.order_detail_cancle_order})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.order_detail_address://收货地址
                IntentUtils.startActivity(context, ReceivingAddressActivity.class);
                break;
            case R.id.order_detail_commit_order:
                // The dialog is shown before the request so that it covers the network call;
                // submitOrder also hands it to the RequestSubscriber.
                showProgressDialog("提交中...");
                submitOrder();
                break;
            case R.id.order_detail_cancle_order://取消订单
                break;
        }
    }

    /**
     * 确认提交订单
     */
    private void submitOrder() {
        // Address fields go out empty and the contact name is read from the on-screen name view;
        // the phone comes unmasked from preferences, not from the masked text view.
        OrderRequestBody body = new OrderRequestBody();
        // The order amount uses the discounted total, while each line below carries the item's
        // full price.
        body.setAmount(totalDisPrice);
        body.setCity("");
        body.setPayWay(1);
        body.setPostalCode("");
        body.setProvince("");
        // Quantity counts the rows, and every line has quantity 1.
        body.setQuantity(items.size());
        body.setReceiverAddress("");
        body.setReceiverContact(name.getText().toString());
        body.setReceiverTelephone(PreferenceUtil.getPhone(context));
        body.setZone("");

        List<OrderRequestBody.LinesBean> linesBeanList = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            OrderRequestBody.LinesBean linesBean = new OrderRequestBody.LinesBean();
            linesBean.setQuantity(1);
            linesBean.setItemId(items.get(i).getId());
            linesBean.setItemName(items.get(i).getCourseName());
            linesBean.setPrice(items.get(i).getPrice());
            linesBeanList.add(linesBean);
        }
        body.setLines(linesBeanList);


        LogUtil.logJson("111 = " + new Gson().toJson(body));
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(body));
        // courseType travels as a separate request argument, alongside the user id from
        // preferences.
        apiService.submitOrder(PreferenceUtil.getId(context), requestBody, courseType)
                .compose(getSchedulerTransformer())
                .subscribe(new RequestSubscriber(context, progressDialog, new RequestSubscriber
                        .ResultListener

                        () {

                    @Override
                    public void onResult(Object o) {
                        try {
                            ResponseBody body = (ResponseBody) o;
                            JSONObject jsonObject = new JSONObject(body.string());
                            LogUtil.logJson(jsonObject.toString());

                            // Code "10000" is the success case; any other code shows the server
                            // message and keeps this screen open.
                            if(jsonObject.getString("code").equals("10000")) {

                                for (int i = 0; i < items.size(); i++) {
                                    // Looks up the cart row whose businessId equals the item id;
                                    // unique returns null when no row matches, as for items that
                                    // did not come from the cart.
                                    CurriculumBeanDB deleteBean = dao.queryBuilder().where
                                            (CurriculumBeanDBDao.Properties.businessId.eq(items
                                                    .get(i).getId())).build().unique();
                                    if (deleteBean != null) {

                                        //广播购物车中的课程已删除
                                        Intent  intent = new Intent(DELETE_CART_ACTION);
                                        // The broadcast goes out before the delete, once for each
                                        // matching row.
                                        sendBroadcast(intent);

                                        dao.delete(deleteBean);
                                    }
                                }
                                JSONObject json = jsonObject.getJSONObject("data");
                                Bundle bundle = new Bundle();
                                // Every "t" character is stripped from the order number, so t123
                                // becomes 123, before it is passed on as orderId.
                                bundle.putString("orderId", json.getString("orderNo").replace("t", ""));
                                // Money is passed in cents; PaymentOptionsActivity divides it by
                                // 100 for display.
                                bundle.putInt("money", totalDisPrice);
                                IntentUtils.startActivity(context,
                                        PaymentOptionsActivity.class, bundle);
                                // Finishing removes this screen, so going back from payment does
                                // not return to an order already submitted.
                                OrderDetailActivity.this.finish();
                            } else {
                                ToastUtils.show(context,jsonObject.getString("message"));
                            }
                            // Runs after both the success path and the error-code path.
                            dismissProgress();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }));


    }
}
