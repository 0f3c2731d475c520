/*
 * Exercises the in-person class detail screen against the test server. open() starts the activity
 * with a class id and waits until both the detail and its schedule have loaded; the tests then
 * read views through text() and click through tap(). Besides showing a class, they cover the cart
 * badge, adding to the cart logged out and logged in, a class id the server does not know, and the
 * whole buy path from detail to order, payment and the student's term list. Login state and the
 * cart count live in PreferenceUtil, so tests that depend on them set them before opening the
 * screen.
 */
package com.briletix.weike.offline;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.briletix.weike.R;
import com.briletix.weike.TestSupport;
import com.briletix.weike.activity.OfflineCourseDetailActivity;
import com.briletix.weike.activity.OrderDetailActivity;
import com.briletix.weike.activity.PaymentOptionsActivity;
import com.briletix.weike.activity.ShoppingCartActivity;
import com.briletix.weike.bean.MyOfflineCurriculumBean;
import com.briletix.weike.network.RetrofitClient;
import com.briletix.weike.util.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** One in-person class: its detail and schedule, adding it to the cart, and signing up and paying for it. */
@RunWith(RobolectricTestRunner.class)
public class OfflineCourseDetailActivityTest {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A tap, then the main looper runs (Butter Knife lets the next tap through only after that). */
    private static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static OfflineCourseDetailActivity open(String termId) {
        TestSupport.server();
        // The class id travels as a string in the "id" extra, the same key the list tab puts on
        // the intent when a row is clicked.
        Intent intent = new Intent().putExtra("id", termId);
        OfflineCourseDetailActivity a = Robolectric.buildActivity(OfflineCourseDetailActivity.class, intent).setup().get();
        // The two loads finish separately; waiting for the name alone could leave the schedule
        // still empty when the asserts run.
        TestSupport.waitFor(() -> !text(a, R.id.offline_course_detail_curriculum_name).isEmpty()
                && ((ListView) a.findViewById(R.id.offline_course_detail_listview)).getCount() > 0);
        return a;
    }

    @Test
    public void showsDetailAndSchedule() {
        // Stored before the screen opens, because the badge is expected to show this count right
        // after loading.
        PreferenceUtil.saveCartNum(RuntimeEnvironment.getApplication(), 3);
        OfflineCourseDetailActivity a = open("1");
        assertEquals("一年级语文春季班", text(a, R.id.offline_course_detail_curriculum_name));
        LinearLayout tags = (LinearLayout) a.findViewById(R.id.offline_course_detail_tag_group);
        assertEquals("一年级", ((TextView) tags.getChildAt(0)).getText().toString());
        assertEquals("语文", ((TextView) tags.getChildAt(1)).getText().toString());
        assertTrue(text(a, R.id.offline_course_detail_teacher).length() > 0);
        assertEquals("990.0元", text(a, R.id.offline_course_detail_price));
        assertEquals("20人", text(a, R.id.offline_course_detail_class_size));
        assertEquals("2018-03-10", text(a, R.id.offline_course_detail_start_time));
        assertEquals("6", text(a, R.id.offline_course_detail_total));
        assertEquals("3", text(a, R.id.offline_course_detail_cart_num));

        ListView schedule = (ListView) a.findViewById(R.id.offline_course_detail_listview);
        assertEquals(6, schedule.getCount());
        // Position 1 is the schedule's second lesson, read from a newly built row.
        View row = schedule.getAdapter().getView(1, null, schedule);
        assertEquals("2018-03-17", ((TextView) row.findViewById(R.id.schedule_day)).getText().toString());
        assertEquals("09:00:00-11:00:00", ((TextView) row.findViewById(R.id.schedule_time)).getText().toString());

        TextView intro = (TextView) a.findViewById(R.id.offline_course_detail_teacher_introduction);
        // The toggle switches the introduction between unlimited lines and 4, so two taps bring it
        // back to its collapsed height.
        tap(a, R.id.offline_course_detail_up_down);
        assertEquals(Integer.MAX_VALUE, intro.getMaxLines());
        tap(a, R.id.offline_course_detail_up_down);
        assertEquals(4, intro.getMaxLines());

        tap(a, R.id.offline_course_detail_cart);
        // getNextStartedActivity also removes the intent it returns, so later checks on this
        // activity start from none.
        assertEquals(ShoppingCartActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // a class the server does not know: its message, nothing filled
        OfflineCourseDetailActivity missing = Robolectric.buildActivity(OfflineCourseDetailActivity.class,
                new Intent().putExtra("id", "999")).setup().get();
        // Nothing is filled for an unknown class, so the test waits on the toast instead of on the
        // views.
        TestSupport.waitFor(() -> "班级不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(missing, R.id.offline_course_detail_curriculum_name));
    }

    @Test
    public void classWithoutDiscountShowsItsPriceAndTheTeacherIntroductionAsText() {
        OfflineCourseDetailActivity a = open("6");
        assertEquals("2100.0元", text(a, R.id.offline_course_detail_price));
        assertEquals("英语教师，持有TESOL证书，主讲奔跑英语系列。", text(a, R.id.offline_course_detail_teacher_introduction));
    }

    @Test
    public void addsClassToCartWhenLoggedIn() throws Exception {
        // Logged out and with an empty cart, so the first tap must be refused and leave the badge
        // at 0.
        PreferenceUtil.clearId(RuntimeEnvironment.getApplication());
        PreferenceUtil.saveCartNum(RuntimeEnvironment.getApplication(), 0);
        OfflineCourseDetailActivity a = open("3");
        tap(a, R.id.offline_course_detail_shopping_cart);
        assertEquals("您还没有登录", ShadowToast.getTextOfLatestToast());
        assertEquals("0", text(a, R.id.offline_course_detail_cart_num));

        TestSupport.logIn(a, "13800138000", "123456");
        tap(a, R.id.offline_course_detail_shopping_cart);
        assertEquals("加入购物车成功", ShadowToast.getTextOfLatestToast());
        // One successful add moves both the badge and the stored count from 0 to 1.
        assertEquals("1", text(a, R.id.offline_course_detail_cart_num));
        assertEquals(1, PreferenceUtil.getCartNum(a));

        ShoppingCartActivity cart = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
        // The RecyclerView has children only once it has bound and laid out rows, so this waits
        // for the cart's reply.
        TestSupport.waitFor(() -> ((RecyclerView) cart.findViewById(R.id.shopping_cart_listview)).getChildCount() > 0);
        RecyclerView rows = (RecyclerView) cart.findViewById(R.id.shopping_cart_listview);
        // The first row of the cart is expected to have view type 2.
        assertEquals(2, rows.getAdapter().getItemViewType(0));
        TextView name = null;
        // The loop stops at the first child holding the in-person name view; rows without it give
        // null and the search goes on.
        for (int i = 0; i < rows.getChildCount() && name == null; i++) {
            name = (TextView) rows.getChildAt(i).findViewById(R.id.itemview_curriculum_offline_cancle_name);
        }
        assertNotNull("in-person row shown", name);
        assertEquals("五年级英语提高班", name.getText().toString());

        // a class the server does not know has nothing to add or buy
        OfflineCourseDetailActivity missing = Robolectric.buildActivity(OfflineCourseDetailActivity.class,
                new Intent().putExtra("id", "999")).setup().get();
        TestSupport.waitFor(() -> "班级不存在".equals(ShadowToast.getTextOfLatestToast()));
        // With no class loaded, the cart tap only shows a toast and the buy tap starts no
        // activity.
        tap(missing, R.id.offline_course_detail_shopping_cart);
        assertEquals("暂无商品信息", ShadowToast.getTextOfLatestToast());
        tap(missing, R.id.offline_course_detail_buy);
        assertNull(shadowOf(missing).getNextStartedActivity());
    }

    @Test
    public void signsUpPaysAndJoinsTerm() throws Exception {
        // Logged out, so the buy tap goes to the login screen instead of the order.
        PreferenceUtil.clearId(RuntimeEnvironment.getApplication());
        OfflineCourseDetailActivity a = open("1");
        tap(a, R.id.offline_course_detail_buy);
        assertEquals("com.briletix.weike.activity.LoginActivity", shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        TestSupport.logIn(a, "13800138000", "123456");
        tap(a, R.id.offline_course_detail_buy);
        Intent toOrder = shadowOf(a).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), toOrder.getComponent().getClassName());
        // Built from the very intent the detail screen sent, so the order screen receives whatever
        // that screen put in it.
        OrderDetailActivity order = Robolectric.buildActivity(OrderDetailActivity.class, toOrder).setup().get();
        ListView lines = (ListView) order.findViewById(R.id.order_detail_listview);
        // One order line besides the header views, and its actual price equals the 990.0 shown on
        // the detail screen.
        assertEquals(1, lines.getAdapter().getCount() - lines.getHeaderViewsCount());
        assertEquals("￥990.0", text(order, R.id.order_detail_actual_price));
        tap(order, R.id.order_detail_commit_order);
        // peekNextStartedActivity leaves the intent in place, so the getNextStartedActivity below
        // still returns it.
        TestSupport.waitFor(() -> shadowOf(order).peekNextStartedActivity() != null);
        Intent toPay = shadowOf(order).getNextStartedActivity();
        assertEquals(PaymentOptionsActivity.class.getName(), toPay.getComponent().getClassName());

        PaymentOptionsActivity pay = Robolectric.buildActivity(PaymentOptionsActivity.class, toPay).setup().get();
        tap(pay, R.id.account_pay);
        // Paying from the account asks for confirmation first; the success toast only comes after
        // the reply, hence the wait.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));

        // Asks the server directly, blocking until the first reply, for the logged-in student's
        // terms.
        MyOfflineCurriculumBean mine = RetrofitClient.getInstance(a).apiService
                .getStudentTerms(PreferenceUtil.getId(a)).toBlocking().first();
        boolean joined = false;
        for (MyOfflineCurriculumBean.DataBean t : mine.getData()) {
            // The |= keeps joined true once any term matches, wherever it sits in the list.
            joined |= "一年级语文春季班".equals(t.getName());
        }
        assertTrue("term 1 among the student's terms", joined);
    }
}
