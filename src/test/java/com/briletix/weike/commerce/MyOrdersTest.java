/*
 * Checks MyOrderActivity and the screens it leads to, using orders made through RetrofitClient's
 * apiService. order() places a one-course order for the logged-in user and returns its number. The
 * tests then open the order list, wait for its rows, and follow pay, cancel and detail taps into
 * PaymentOptionsActivity, MyOrderDetailActivity, OrderCurriculumDetailActivity and
 * OfflineCourseDetailActivity. Amounts are in hundredths of the shown price, so 9900 shows as
 * ￥99.0.
 */
package com.briletix.weike.commerce;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.briletix.weike.R;
import com.briletix.weike.TestSupport;
import com.briletix.weike.activity.MyOrderActivity;
import com.briletix.weike.activity.MyOrderDetailActivity;
import com.briletix.weike.activity.OfflineCourseDetailActivity;
import com.briletix.weike.activity.OrderCurriculumDetailActivity;
import com.briletix.weike.activity.PaymentOptionsActivity;
import com.briletix.weike.adapter.OrderAdapter;
import com.briletix.weike.network.RetrofitClient;
import com.briletix.weike.util.PreferenceUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MyOrdersTest {

    @Before
    public void setUp() {
        TestSupport.server();
    }

    /**
     * Builds the JSON body by hand: for example, order("102", 3900) sends
     * {"amount":3900,"lines":[{"itemId":"102","quantity":1}]} for the id that PreferenceUtil
     * holds, so a user must be logged in first. toBlocking().first() waits on the calling thread
     * for the reply, which must carry code "10000". The method returns data.orderNo.
     */
    private static String order(String courseId, int amount) throws Exception {
        String body = "{\"amount\":" + amount + ",\"lines\":[{\"itemId\":\"" + courseId + "\",\"quantity\":1}]}";
        String reply = RetrofitClient.getInstance(RuntimeEnvironment.getApplication()).apiService
                .submitOrder(PreferenceUtil.getId(RuntimeEnvironment.getApplication()),
                        RequestBody.create(MediaType.parse("application/json"), body), "")
                .toBlocking().first().string();
        assertEquals("10000", new JSONObject(reply).getString("code"));
        return new JSONObject(reply).getJSONObject("data").getString("orderNo");
    }

    /**
     * Waits until the adapter holds the expected order rows plus its headers and at least one row
     * view exists, so getChildAt(0) is not null.
     */
    private static ListView list(MyOrderActivity activity, int rows) {
        ListView list = activity.findViewById(R.id.my_order_listview);
        TestSupport.waitFor(() -> list.getAdapter().getCount() == rows + list.getHeaderViewsCount()
                && list.getChildCount() > 0);
        return list;
    }

    @Test
    public void ordersShowStatusPayCancelAndDetail() throws Exception {
        Shop.logInNew(RuntimeEnvironment.getApplication());
        // Two unpaid orders are placed; the 103 order is newer, so it becomes row 0.
        order("102", 3900);
        order("103", 9900);
        MyOrderActivity activity = Shop.open(MyOrderActivity.class, null);
        ListView list = list(activity, 2);
        View newest = list.getChildAt(0);
        assertEquals("待支付", ((TextView) newest.findViewById(R.id.itemview_my_order_online_state)).getText().toString());
        // The shown price comes from the order amount: 9900 as ￥99.0.
        assertEquals("￥99.0", ((TextView) newest.findViewById(R.id.itemview_my_order_online_notpay_price)).getText().toString());

        Shop.click(newest.findViewById(R.id.itemview_my_order_notpay_online_pay_delete));
        // The pay button opens payment with the same amount, written here as 99.0元.
        PaymentOptionsActivity pay = Shop.follow(activity, PaymentOptionsActivity.class);
        assertEquals("99.0元", ((TextView) pay.findViewById(R.id.payment_options_money)).getText().toString());

        // The same row view, still bound to order 103, is used for the cancel tap. After
        // confirming, the list waits until only the 102 order is left.
        Shop.click(newest.findViewById(R.id.itemview_my_order_online_notpay_cancle));
        Shop.confirm();
        Shop.waitToast("删除成功");
        list = list(activity, 1);

        list.performItemClick(list.getChildAt(0), 0, 0);
        MyOrderDetailActivity detail = Shop.follow(activity, MyOrderDetailActivity.class);
        ListView items = detail.findViewById(R.id.order_detail_listview);
        TestSupport.waitFor(() -> items.getAdapter().getCount() == 1);
        // The detail shows the order amount of 3900 as ￥39.0.
        assertEquals("￥39.0", ((TextView) detail.findViewById(R.id.order_detail_need_pay)).getText().toString());
        items.performItemClick(null, 0, 0);
        OrderCurriculumDetailActivity course = Shop.follow(detail, OrderCurriculumDetailActivity.class);
        TextView name = course.findViewById(R.id.order_curriumlum_detail_name);
        TestSupport.waitFor(() -> "一年级数学趣味计算".equals(name.getText().toString()));
        ListView outline = course.findViewById(R.id.order_curriumlum_detail_listview);
        // The course reached from the order lists five lessons, and all five are laid out.
        TestSupport.waitFor(() -> outline.getAdapter().getCount() == 5);
        assertEquals(5, outline.getChildCount());
    }

    @Test
    public void paidOrderInAReusedRowOffersNoButtons() throws Exception {
        Shop.logInSeed(RuntimeEnvironment.getApplication());
        RetrofitClient.getInstance(RuntimeEnvironment.getApplication()).apiService.payOrder(PreferenceUtil
                .getId(RuntimeEnvironment.getApplication()), order("102", 3900)).toBlocking().first().string();
        order("103", 9900);
        MyOrderActivity activity = Shop.open(MyOrderActivity.class, null);
        // cancelling the unpaid order moves the paid one into the row that offered 取消订单 and 支付
        Shop.click(list(activity, 4).getChildAt(0).findViewById(R.id.itemview_my_order_online_notpay_cancle));
        Shop.confirm();
        Shop.waitToast("删除成功");
        View row = list(activity, 3).getChildAt(0);
        TextView state = row.findViewById(R.id.itemview_my_order_online_state);
        // The paid order must show its own state, grey text and no action buttons, even though its
        // row view last showed the unpaid order.
        assertEquals("待发货", state.getText().toString());
        assertEquals(activity.getResources().getColor(R.color.gray99), state.getCurrentTextColor());
        assertEquals(View.GONE, row.findViewById(R.id.itemview_my_order_online_notpay_cancle).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.itemview_my_order_notpay_online_pay_delete).getVisibility());
    }

    @Test
    public void inPersonOrderDetailOpensTheClass() throws Exception {
        Shop.logInSeed(RuntimeEnvironment.getApplication());
        Bundle extras = new Bundle();
        extras.putString("id", "t1001");
        // Order t1001 is opened by its id alone.
        MyOrderDetailActivity detail = Shop.open(MyOrderDetailActivity.class, extras);
        ListView items = detail.findViewById(R.id.order_detail_listview);
        TestSupport.waitFor(() -> items.getAdapter().getCount() == 1);
        // Measuring, laying out, requesting layout and laying out again make the list create and
        // bind its row, so getChildAt(0) exists.
        items.measure(0, 0);
        items.layout(0, 0, 480, 800);
        items.requestLayout();
        items.layout(0, 0, 480, 800);
        // The row uses the in-person class layout, and the order's bottom bar is hidden.
        assertTrue(items.getChildAt(0).findViewById(R.id.item_offline_curriculum_name) != null);
        assertEquals(View.GONE, detail.findViewById(R.id.bottom).getVisibility());
        // the frame hidden for an in-person order shows again in the reused row once hidden is off
        View frame = items.getChildAt(0).findViewById(R.id.fl);
        assertEquals(View.GONE, frame.getVisibility());
        ((OrderAdapter) items.getAdapter()).setHidden(false);
        // getView is given the current row as convertView, so it rebinds that same view and the
        // frame fetched earlier is the one checked.
        items.getAdapter().getView(0, items.getChildAt(0), items);
        assertEquals(View.VISIBLE, frame.getVisibility());
        // Tapping the item opens the class screen.
        items.performItemClick(null, 0, 0);
        Shop.follow(detail, OfflineCourseDetailActivity.class);
    }
}
