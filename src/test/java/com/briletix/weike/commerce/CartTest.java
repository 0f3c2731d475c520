/*
 * Drives the shopping cart end to end under Robolectric. Each test logs a user in through Shop,
 * puts courses in the cart by opening their detail screen and tapping its cart button, then opens
 * ShoppingCartActivity and checks the rows, the selected total, the delete paths and which screen
 * a tap starts. Prices go in as hundredths of the shown amount, so 4900 appears as ￥49.0. Rows are
 * listed newest first. The RecyclerView has to be laid out again through rows() after every change
 * before its children can be read or clicked.
 */
package com.briletix.weike.commerce;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.briletix.weike.R;
import com.briletix.weike.TestSupport;
import com.briletix.weike.activity.CurriculumDetailActivity;
import com.briletix.weike.activity.LoginActivity;
import com.briletix.weike.activity.OrderDetailActivity;
import com.briletix.weike.activity.SetActivity;
import com.briletix.weike.activity.ShoppingCartActivity;
import com.briletix.weike.adapter.CurriculumRecycleAdapter;
import com.briletix.weike.bean.CurriculumBeanDB;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CartTest {

    @Before
    public void setUp() {
        // Obtains the server through TestSupport before each test, ahead of any screen that sends
        // requests.
        TestSupport.server();
    }

    /**
     * Adds one course to the current user's cart. openCourse returns only once the detail screen
     * has its outline and name, so the tap lands on a filled screen. With no one logged in, the
     * tap only shows a toast and adds nothing, so callers log in first.
     */
    static void addToCart(String id, int price) {
        CurriculumDetailActivity activity = CourseDetailTest.openCourse(id, price);
        Shop.click(activity, R.id.curriumlum_detail_shopping_cart);
    }

    private static String text(ShoppingCartActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * A RecyclerView creates no child rows until it is measured and laid out. The 480 by 1600 box
     * is tall enough for the few rows these tests add. Callers fetch the list again after each
     * change, because getChildAt reads only the views bound in the last layout.
     */
    private static RecyclerView rows(ShoppingCartActivity activity) {
        RecyclerView list = activity.findViewById(R.id.shopping_cart_listview);
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        // Idling the main looper runs the work the layout posted, so the rows are bound before
        // they are returned.
        shadowOf(getMainLooper()).idle();
        return list;
    }

    @Test
    public void addToCartNeedsLoginOnceAndCountsTheBadge() throws Exception {
        CurriculumDetailActivity activity = CourseDetailTest.openCourse("102", 4900);
        // Before anyone logs in, this tap adds nothing and shows a toast.
        Shop.click(activity, R.id.curriumlum_detail_shopping_cart);
        assertEquals("您还没有登录", ShadowToast.getTextOfLatestToast());

        Shop.logInNew(RuntimeEnvironment.getApplication());
        // A new detail screen is opened after login, so the tap runs with the logged-in user.
        activity = CourseDetailTest.openCourse("102", 4900);
        Shop.click(activity, R.id.curriumlum_detail_shopping_cart);
        assertEquals("加入购物车成功", ShadowToast.getTextOfLatestToast());
        // The cart badge reads 1 after this first add. A second tap on the same course is refused
        // with a toast rather than adding a duplicate row.
        assertEquals("1", ((TextView) activity.findViewById(R.id.curriumlum_detail_cart_num)).getText().toString());
        Shop.click(activity, R.id.curriumlum_detail_shopping_cart);
        assertEquals("该商品已经在购物车了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cartRowsComeBackAtTheNextLoginAndOnlyForTheirUser() throws Exception {
        Shop.logInSeed(RuntimeEnvironment.getApplication());
        addToCart("102", 4900);
        SetActivity set = Shop.open(SetActivity.class, null);
        // The row is added for the seed user, who then logs out from settings; confirm() answers
        // the logout dialog.
        Shop.click(set, R.id.login_out);
        Shop.confirm();
        // Logs back in through the login screen itself rather than Shop. The wait on isFinishing
        // holds until that screen closes after a successful reply, and the earlier row must then
        // be back.
        LoginActivity login = Shop.open(LoginActivity.class, null);
        ((TextView) login.findViewById(R.id.login_phone_number)).setText(Shop.SEED_PHONE);
        ((TextView) login.findViewById(R.id.login_password)).setText("123456");
        Shop.click(login, R.id.login_login);
        TestSupport.waitFor(login::isFinishing);
        assertEquals(1, rows(Shop.open(ShoppingCartActivity.class, null)).getAdapter().getItemCount());

        // A different, newly made user sees an empty cart, so rows are kept per user.
        Shop.logInNew(RuntimeEnvironment.getApplication());
        assertEquals(0, rows(Shop.open(ShoppingCartActivity.class, null)).getAdapter().getItemCount());
    }

    @Test
    public void cartSelectsTotalsDeletesAndSettles() throws Exception {
        Shop.logInNew(RuntimeEnvironment.getApplication());
        addToCart("102", 4900);
        addToCart("103", 9900);
        addToCart("105", 29900);
        ShoppingCartActivity cart = Shop.open(ShoppingCartActivity.class, null);
        RecyclerView list = rows(cart);
        assertEquals(3, list.getAdapter().getItemCount());
        // All three rows start selected: 4900 + 9900 + 29900 = 44700, shown as ￥447.0.
        assertEquals("￥447.0", text(cart, R.id.shopping_cart_allmoney));

        // none selected: nothing to settle
        Shop.click(cart, R.id.shopping_cart_all_select);
        // One tap on select-all clears every selection, so the total drops to ￥0.0.
        assertEquals("￥0.0", text(cart, R.id.shopping_cart_allmoney));
        Shop.click(cart, R.id.shopping_cart_settlement);
        assertEquals("您还没有选择需要结算的课程", ShadowToast.getTextOfLatestToast());

        // select the newest row (course 105): its price is the total, and it settles alone
        list = rows(cart);
        Shop.click(list.getChildAt(0).findViewById(R.id.itemview_curriculum_cancle_edit));
        assertEquals("￥299.0", text(cart, R.id.shopping_cart_allmoney));
        Shop.click(cart, R.id.shopping_cart_settlement);
        // getNextStartedActivity takes the intent that settlement started. Its "list" extra holds
        // the selected rows as parcelables, and the first of them is course 105.
        Intent order = shadowOf(cart).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), order.getComponent().getClassName());
        ArrayList<CurriculumBeanDB> settled = order.getExtras().getParcelableArrayList("list");
        assertEquals("105", settled.get(0).getBusinessId());

        // edit mode: batch delete of the selected row after the dialog
        Shop.click(Shop.find(cart.getWindow().getDecorView(), "编辑"));
        // In edit mode the delete bar removes the selected row once the dialog is confirmed, which
        // leaves courses 103 and 102.
        Shop.click(cart, R.id.shopping_cart_delete);
        Shop.confirm();
        assertEquals(2, list.getAdapter().getItemCount());

        // swipe menu "删除" on the first row
        list = rows(cart);
        SwipeMenuLayout row = (SwipeMenuLayout) list.getChildAt(0);
        // smoothOpenRightMenu(0) starts a zero-length scroll and computeScroll runs it at once, so
        // the menu is open before the click. The click goes to the label's parent, which is the
        // menu item.
        row.smoothOpenRightMenu(0);
        row.computeScroll();
        Shop.click((android.view.View) Shop.find(row, "删除").getParent());
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // The swipe removed course 103, the newest remaining row, so only 102 is left.
        assertEquals(1, list.getAdapter().getItemCount());

        // the row left opens its course
        list = rows(cart);
        // Climbs from the text view holding the course name up to its SwipeMenuLayout, the row
        // view whose click opens the course. The id extra then shows that this name belongs to
        // course 102.
        android.view.View left = Shop.find(list, "一年级数学趣味计算");
        while (!(left instanceof SwipeMenuLayout)) left = (android.view.View) left.getParent();
        Shop.click(left);
        Intent course = shadowOf(cart).getNextStartedActivity();
        assertEquals("102", course.getStringExtra("id"));
    }

    @Test
    public void swipeDeleteShowsTheSelectedTotalAndAPaidRowOpensForSale() throws Exception {
        Shop.logInNew(RuntimeEnvironment.getApplication());
        addToCart("109", 15900);
        addToCart("108", 12900);
        addToCart("102", 4900);
        // Rows read newest first: 102, 108 and 109, all of them selected.
        ShoppingCartActivity cart = Shop.open(ShoppingCartActivity.class, null);
        // unselect course 102 (the newest row), then swipe "删除" on selected course 108
        Shop.click(rows(cart).getChildAt(0).findViewById(R.id.itemview_curriculum_cancle_edit));
        // With 102 unselected, the total is 12900 + 15900 = 28800, shown as ￥288.0.
        assertEquals("￥288.0", text(cart, R.id.shopping_cart_allmoney));
        // Child 1 is course 108. Deleting it by swipe takes its 12900 off the selected total,
        // which leaves course 109's ￥159.0.
        SwipeMenuLayout row = (SwipeMenuLayout) rows(cart).getChildAt(1);
        row.smoothOpenRightMenu(0);
        row.computeScroll();
        Shop.click((android.view.View) Shop.find(row, "删除").getParent());
        assertEquals("￥159.0", text(cart, R.id.shopping_cart_allmoney));

        // course 109 opens with its price and class, so it is offered for sale
        Shop.click(rows(cart).getChildAt(1));
        // After the deletion, child 1 is course 109. The className the detail screen receives is
        // the one openCourse gave when the course was added.
        CurriculumDetailActivity course = Shop.follow(cart, CurriculumDetailActivity.class);
        assertEquals("一年级", course.getIntent().getStringExtra("className"));
        // 200 ms of looper time lets delayed view updates run before the price block and the buy
        // bar are checked.
        shadowOf(getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        assertEquals(android.view.View.VISIBLE, course.findViewById(R.id.price_rl).getVisibility());
        assertEquals(android.view.View.VISIBLE, course.findViewById(R.id.curriumlum_detail_bottomview).getVisibility());

        // swipe "删除" on unselected course 102, then select all: only course 109 is left
        row = (SwipeMenuLayout) rows(cart).getChildAt(0);
        row.smoothOpenRightMenu(0);
        row.computeScroll();
        Shop.click((android.view.View) Shop.find(row, "删除").getParent());
        // After two select-all taps the total is 15900, course 109 alone, so the earlier swipe
        // removed 102 and no other row.
        Shop.click(cart, R.id.shopping_cart_all_select);
        Shop.click(cart, R.id.shopping_cart_all_select);
        assertEquals("￥159.0", text(cart, R.id.shopping_cart_allmoney));
    }

    @Test
    public void deleteBarSelectAllSetsWhatSettles() throws Exception {
        Shop.logInNew(RuntimeEnvironment.getApplication());
        addToCart("102", 4900);
        addToCart("103", 9900);
        ShoppingCartActivity cart = Shop.open(ShoppingCartActivity.class, null);
        // Edit mode shows the delete bar with its own select-all. After two taps on it and leaving
        // edit mode with the done button, the total is ￥0.0 and settlement is refused, so that
        // select-all decides what settles.
        Shop.click(Shop.find(cart.getWindow().getDecorView(), "编辑"));
        Shop.click(cart, R.id.shopping_cart_all_select_delete);
        Shop.click(cart, R.id.shopping_cart_all_select_delete);
        Shop.click(Shop.find(cart.getWindow().getDecorView(), "完成"));
        assertEquals("￥0.0", text(cart, R.id.shopping_cart_allmoney));
        Shop.click(cart, R.id.shopping_cart_settlement);
        assertEquals("您还没有选择需要结算的课程", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCourseInsertedBeforeTheRowsLeavesTheirDotsAndTapsOnTheirOwnCourses() throws Exception {
        Shop.logInNew(RuntimeEnvironment.getApplication());
        addToCart("103", 9900);
        addToCart("102", 4900);
        // Rows read 102 at position 0 and 103 at position 1.
        ShoppingCartActivity cart = Shop.open(ShoppingCartActivity.class, null);
        CurriculumBeanDB added = new CurriculumBeanDB();
        added.setViewtype(CurriculumRecycleAdapter.TYPE_MY);
        ((CurriculumRecycleAdapter) ((SwipeMenuRecyclerView) rows(cart)).getOriginAdapter()).addItem(added, 0);
        // One second of looper time lets the posted and delayed work from the insert run before
        // the rows are read.
        shadowOf(getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        RecyclerView list = rows(cart);
        // The row is taken by adapter position, not child index, so it is course 103 after the
        // shift.
        android.view.View third = list.findViewHolderForAdapterPosition(2).itemView;
        // the third row is course 103: its dot unselects it, and a tap opens it
        Shop.click(third.findViewById(R.id.itemview_curriculum_cancle_edit));
        // Unselecting 103 leaves only 102's 4900, shown as ￥49.0, so the dot acted on its own
        // row's course.
        assertEquals("￥49.0", text(cart, R.id.shopping_cart_allmoney));
        Shop.click(third);
        assertEquals("103", shadowOf(cart).getNextStartedActivity().getStringExtra("id"));
    }
}
