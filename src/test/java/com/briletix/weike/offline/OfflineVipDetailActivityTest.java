/*
 * Runs the VIP package screen against the test server. It picks a grade in the grade dialog, then
 * changes the count to check the total and its lower bound. It adds the package to the cart logged
 * out and then logged in. Last, it opens the cart screen to check that the package row shows the
 * chosen count and price, and that the stored cart record carries the picked grade.
 */
package com.briletix.weike.offline;

import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.TextView;

import com.briletix.weike.MyApplication;
import com.briletix.weike.R;
import com.briletix.weike.TestSupport;
import com.briletix.weike.activity.OfflineVipDetailActivity;
import com.briletix.weike.activity.ShoppingCartActivity;
import com.briletix.weike.util.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The VIP package: grade from the grade dialog, count with total, and adding it to the cart. */
@RunWith(RobolectricTestRunner.class)
public class OfflineVipDetailActivityTest {

    private static String text(OfflineVipDetailActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A tap, then the main looper runs (Butter Knife lets the next tap through only after that). */
    private static void tap(OfflineVipDetailActivity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void picksGradeCountsAndAddsToCart() throws Exception {
        TestSupport.server();
        OfflineVipDetailActivity a = Robolectric.buildActivity(OfflineVipDetailActivity.class).setup().get();
        // Logged out and with an empty cart, set after the screen is built, so the first cart tap
        // is refused and a successful one shows 1.
        PreferenceUtil.saveCartNum(a, 0);
        PreferenceUtil.clearId(a);

        tap(a, R.id.offline_vip_detail_grade);
        // The grade dialog is a DialogFragment found by its tag, and its grid lives in the
        // dialog's own window.
        DialogFragment dialog = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("dialogFragment");
        GridView grades = (GridView) dialog.getDialog().findViewById(R.id.dialog_grade_gridview);
        // Item 8 gives 初二, and the same 8 is later stored as the record's grade; the click needs
        // no row view.
        grades.performItemClick(null, 8, 8);
        assertEquals("初二", text(a, R.id.offline_vip_detail_grade));

        // the layout starts at 1 x ￥120
        tap(a, R.id.offline_vip_detail_buy_num_add);
        tap(a, R.id.offline_vip_detail_buy_num_add);
        assertEquals("3", text(a, R.id.offline_vip_detail_buy_num));
        // 3 x ￥120 = ￥360.
        assertEquals("￥360", text(a, R.id.offline_vip_detail_total_price));
        tap(a, R.id.offline_vip_detail_buy_num_reduce);
        tap(a, R.id.offline_vip_detail_buy_num_reduce);
        tap(a, R.id.offline_vip_detail_buy_num_reduce);
        tap(a, R.id.offline_vip_detail_buy_num_reduce);
        // Four reductions from 3 stop at 0, not -1, and the total follows to ￥0.
        assertEquals("0", text(a, R.id.offline_vip_detail_buy_num));
        assertEquals("￥0", text(a, R.id.offline_vip_detail_total_price));
        // Two adds leave a count of 2 for the cart.
        tap(a, R.id.offline_vip_detail_buy_num_add);
        tap(a, R.id.offline_vip_detail_buy_num_add);

        tap(a, R.id.offline_vip_detail_shopping_cart);
        assertEquals("您还没有登录", ShadowToast.getTextOfLatestToast());
        TestSupport.logIn(a, "13800138000", "123456");
        tap(a, R.id.offline_vip_detail_shopping_cart);
        assertEquals("加入购物车成功", ShadowToast.getTextOfLatestToast());
        // The badge counts cart entries, so the package at count 2 shows 1.
        assertEquals("1", text(a, R.id.offline_vip_detail_cart_num));

        ShoppingCartActivity cart = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
        RecyclerView rows = (RecyclerView) cart.findViewById(R.id.shopping_cart_listview);
        TestSupport.waitFor(() -> rows.getAdapter().getItemCount() > 0);
        // The package row is expected to have view type 3.
        assertEquals(3, rows.getAdapter().getItemViewType(0));
        // the row is the package on screen: its name, 2 x ￥120 = ￥240
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 1600);
        android.view.View row = rows.getChildAt(0);
        assertEquals("一对一VIP课程", ((TextView) row.findViewById(R.id.itemview_curriculum_offline_vip_cancle_name)).getText().toString());
        assertEquals("数量:2", ((TextView) row.findViewById(R.id.itemview_curriculum_offline_vip_cancle_num)).getText().toString());
        assertEquals("单价:120.0/课时", ((TextView) row.findViewById(R.id.itemview_curriculum_offline_vip_cancle_unit_price)).getText().toString());
        assertEquals("价格:240.0", ((TextView) row.findViewById(R.id.itemview_curriculum_offline_vip_cancle_price)).getText().toString());
        assertEquals(8, MyApplication.instance.daoSession.getCurriculumBeanDBDao().loadAll().get(0).getGrade());  // 初二
    }
}
