/*
 * Drives the order and payment screens end to end under Robolectric against the test server. A
 * course or in-person class is bought directly or through the cart, the order screen's figures are
 * checked, the order is submitted, and the payment screen is paid by balance, Alipay or WeChat.
 * Buyers log in through Shop as either a freshly registered user or the seed user. Each step
 * follows the activity the previous one started, so steps must run in the order a user would take
 * them. Amounts travel in fen in intents and are shown in yuan on screen.
 */
package com.briletix.weike.commerce;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.briletix.weike.MyApplication;
import com.briletix.weike.R;
import com.briletix.weike.TestSupport;
import com.briletix.weike.activity.BaseActivity;
import com.briletix.weike.activity.CurriculumDetailActivity;
import com.briletix.weike.activity.OfflineCourseDetailActivity;
import com.briletix.weike.activity.OrderDetailActivity;
import com.briletix.weike.activity.PayResultActivity;
import com.briletix.weike.activity.PaymentOptionsActivity;
import com.briletix.weike.activity.ShoppingCartActivity;
import com.briletix.weike.bean.CurriculumDetailBean;
import com.briletix.weike.network.ApiService;
import com.briletix.weike.network.RetrofitClient;
import com.briletix.weike.util.PreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderAndPayTest {

    @Before
    public void setUp() throws Exception {
        // Touching the test server before each test makes it available before any screen sends a
        // request.
        TestSupport.server();
    }

    /**
     * Reads a TextView's text by id; a view of another type fails with ClassCastException, and a
     * missing id fails with NullPointerException.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Logs in a newly registered user, then overwrites the saved name and phone so the order
     * screen shows known buyer details. A test using it does not inherit the seed user's balance
     * or purchases.
     */
    private static void newBuyer() throws Exception {
        Shop.logInNew(RuntimeEnvironment.getApplication());
        PreferenceUtil.saveUsername(RuntimeEnvironment.getApplication(), "小明");
        PreferenceUtil.savePhone(RuntimeEnvironment.getApplication(), "13712345678");
    }

    /** Submits the order on screen and returns the payment screen it opened. */
    private static PaymentOptionsActivity submit(OrderDetailActivity order) {
        Shop.click(order, R.id.order_detail_commit_order);
        // The order screen finishes once the order is placed, so waiting for that ensures the
        // payment screen was started before follow checks the next started activity's class.
        TestSupport.waitFor(order::isFinishing);
        return Shop.follow(order, PaymentOptionsActivity.class);
    }

    @Test
    public void buyNowConfirmsTotalsAndSubmitsTheOrder() throws Exception {
        newBuyer();
        // Course 102 opens at 4900 fen; the order screen below shows ￥49.0 to pay and ￥39.0 after
        // its discount.
        CurriculumDetailActivity course = CourseDetailTest.openCourse("102", 4900);
        Shop.click(course, R.id.curriumlum_detail_buy);
        OrderDetailActivity order = Shop.follow(course, OrderDetailActivity.class);
        assertEquals("小明", text(order, R.id.order_detail_name));
        // 13712345678 keeps its first three and last four digits, and the middle five become
        // asterisks.
        assertEquals("137*****5678", text(order, R.id.order_detail_phone));
        assertEquals("￥49.0", text(order, R.id.order_detail_need_pay));
        assertEquals("￥39.0", text(order, R.id.order_detail_actual_price));
        // One course bought gives exactly one row in the order list.
        assertEquals(1, ((ListView) order.findViewById(R.id.order_detail_listview)).getAdapter().getCount());

        PaymentOptionsActivity pay = submit(order);
        // The amount reaches the payment screen in fen: 3900 / 100 = 39.0, shown with the yuan
        // sign.
        assertEquals(3900, pay.getIntent().getIntExtra("money", 0));
        assertEquals("39.0元", text(pay, R.id.payment_options_money));
        // Shop.find matches only shown TextViews, so the 订单中心 label must be visible, not merely
        // present.
        assertTrue(Shop.find(pay.getWindow().getDecorView(), "订单中心") != null);
        // The payment screen's WebView is pointed at the server's action/payment page; Robolectric
        // records the URL instead of loading it.
        assertEquals(TestSupport.server().url() + "action/payment",
                shadowOf((WebView) pay.findViewById(R.id.pay_web)).getLastLoadedUrl());
    }

    @Test
    public void orderOfADiscountedAndAFullPriceCourseChargesBoth() throws Exception {
        newBuyer();
        // Both course beans are fetched from the API with blocking calls, so the order screen can
        // be opened directly with them, bypassing the cart screen.
        ApiService api = RetrofitClient.getInstance(RuntimeEnvironment.getApplication()).apiService;
        ArrayList<CurriculumDetailBean.DataBean> list = new ArrayList<>();
        list.add(api.getCourseDetail("102").toBlocking().first().getData());
        list.add(api.getCourseDetail("103").toBlocking().first().getData());
        Bundle extras = new Bundle();
        // The extras carry the course list, its size and viewtype 1.
        extras.putParcelableArrayList("list", list);
        extras.putInt("size", 2);
        extras.putInt("viewtype", 1);
        OrderDetailActivity order = Shop.open(OrderDetailActivity.class, extras);
        // Course 102 at its discounted ￥39.0 plus 103 at its full ￥99.0 gives ￥138.0, which
        // becomes 13800 fen on submit.
        assertEquals("￥138.0", text(order, R.id.order_detail_actual_price));
        assertEquals(13800, submit(order).getIntent().getIntExtra("money", 0));
    }

    @Test
    public void cartOrderRemovesTheCartRows() throws Exception {
        newBuyer();
        // Puts course 103 at 9900 fen in the new buyer's cart, so settlement shows ￥99.0.
        CartTest.addToCart("103", 9900);
        ShoppingCartActivity cart = Shop.open(ShoppingCartActivity.class, null);
        Shop.click(cart, R.id.shopping_cart_settlement);
        OrderDetailActivity order = Shop.follow(cart, OrderDetailActivity.class);
        assertEquals("￥99.0", text(order, R.id.order_detail_actual_price));
        submit(order);
        // loadAll counts every cart row of every user, so after the submit the whole local cart
        // table must be empty.
        assertEquals(0, MyApplication.instance.daoSession.getCurriculumBeanDBDao().loadAll().size());
    }

    @Test
    public void inPersonClassOrderShowsItsRow() throws Exception {
        newBuyer();
        Bundle extras = new Bundle();
        extras.putString("id", "2");
        OfflineCourseDetailActivity term = Shop.open(OfflineCourseDetailActivity.class, extras);
        // The click is retried on each poll until an activity start is recorded, so the test does
        // not depend on when the class details arrive.
        TestSupport.waitFor(() -> {
            Shop.click(term, R.id.offline_course_detail_buy);
            return shadowOf(term).peekNextStartedActivity() != null;
        });
        OrderDetailActivity order = Shop.follow(term, OrderDetailActivity.class);
        ListView items = order.findViewById(R.id.order_detail_listview);
        // Measuring and laying out by hand gives the list a size so it builds row views; without a
        // layout pass, getChildAt(0) returns null.
        items.measure(0, 0);
        items.layout(0, 0, 480, 800);
        items.requestLayout();
        items.layout(0, 0, 480, 800);
        // The first row uses the in-person layout, recognised by its name view.
        assertTrue(items.getChildAt(0).findViewById(R.id.item_offline_curriculum_name) != null);
        PaymentOptionsActivity pay = submit(order);
        // The order id from the server reaches the payment screen as a non-empty extra.
        assertTrue(pay.getIntent().getStringExtra("orderId").length() > 0);
    }

    @Test
    public void cartWithAnInPersonClassAndACoursePaysAndGrantsBoth() throws Exception {
        // The seed user's balance is used here because both items are paid from it.
        Shop.logInSeed(RuntimeEnvironment.getApplication());
        CartTest.addToCart("102", 4900);
        Bundle extras = new Bundle();
        extras.putString("id", "1");
        OfflineCourseDetailActivity term = Shop.open(OfflineCourseDetailActivity.class, extras);
        // Add-to-cart is pressed only after the class name has loaded from the server.
        TestSupport.waitFor(() -> text(term, R.id.offline_course_detail_curriculum_name).length() > 0);
        Shop.click(term, R.id.offline_course_detail_shopping_cart);
        ShoppingCartActivity cart = Shop.open(ShoppingCartActivity.class, null);
        Shop.click(cart, R.id.shopping_cart_settlement);
        PaymentOptionsActivity pay = submit(Shop.follow(cart, OrderDetailActivity.class));
        Shop.click(pay, R.id.account_pay);
        // Balance payment asks for confirmation first; the payment screen then finishes once the
        // payment succeeds.
        Shop.confirm();
        TestSupport.waitFor(pay::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());

        // Both grants are checked on the server with the logged-in user's token from preferences:
        // the class must appear among the user's terms and course 102 among the user's courses.
        ApiService api = RetrofitClient.getInstance(pay).apiService;
        String token = PreferenceUtil.getId(pay);
        assertEquals("一年级语文春季班", api.getStudentTerms(token).toBlocking().first().getData().get(0).getName());
        assertEquals("102", api.getUserCourses(token, new HashMap<>()).toBlocking().first().getData().get(0).getcId());
    }

    @Test
    public void balancePaysAndShowsTheResult() throws Exception {
        Shop.logInSeed(RuntimeEnvironment.getApplication());
        CurriculumDetailActivity course = CourseDetailTest.openCourse("105", 29900);
        Shop.click(course, R.id.curriumlum_detail_buy);
        PaymentOptionsActivity pay = submit(Shop.follow(course, OrderDetailActivity.class));

        // With a null next result status, the Alipay step ends as cancelled, shown by the 支付已取消
        // toast.
        PayTask.setNextResultStatus(null);
        Shop.click(pay, R.id.alipay_pay);
        Shop.waitToast("支付已取消");
        Shop.click(pay, R.id.wx_pay);
        // The WeChat step shows a progress dialog; once it closes, the screen has saved pay type
        // zhifu and the order id in preferences and ended with the cancel toast.
        TestSupport.waitFor(() -> !pay.progressDialog.isShowing());
        assertEquals("zhifu", PreferenceUtil.getPayType(pay));
        assertEquals(pay.getIntent().getStringExtra("orderId"), PreferenceUtil.getOrderId(pay));
        assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());

        Shop.click(pay, R.id.account_pay);
        Shop.confirm();
        TestSupport.waitFor(pay::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // Any broadcast with PAY_RESULT_ACTION counts: |= keeps the flag once it is set while the
        // loop checks the rest.
        boolean told = false;
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            told |= BaseActivity.PAY_RESULT_ACTION.equals(sent.getAction());
        }
        assertTrue(told);
        PayResultActivity result = Shop.follow(pay, PayResultActivity.class);
        // Course 105 at 29900 fen shows as ￥299.0, both as the total and as the amount paid by
        // balance.
        assertEquals("￥299.0", text(result, R.id.total_money));
        assertEquals("￥299.0", text(result, R.id.pay_type_money));
        assertEquals("账户支付", text(result, R.id.money_type));
    }

    @Test
    public void tooSmallBalanceShowsTheServerMessage() throws Exception {
        newBuyer();
        CurriculumDetailActivity course = CourseDetailTest.openCourse("102", 4900);
        Shop.click(course, R.id.curriumlum_detail_buy);
        PaymentOptionsActivity pay = submit(Shop.follow(course, OrderDetailActivity.class));
        Shop.click(pay, R.id.account_pay);
        Shop.confirm();
        Shop.waitToast("余额不足");
        // A refused balance payment leaves the payment screen open.
        assertTrue(!pay.isFinishing());
    }
}
