/*
 * Drives the in-person tab of the home screen against the test server. openTab builds a fresh
 * HomeActivity, switches to the tab and waits for a given number of rows; names() then reads each
 * class name from newly built rows past the list headers, and waitForRows polls it. The filter
 * popups are separate windows, so popupView searches every window root for a view id, and
 * pickInGrid taps a cell in a popup grid. The tests combine paging, refresh, the campus, grade and
 * subject filters and row clicks. They also check that a filter picked while a page loads, and a
 * tab built a second time, leave the list and popups consistent.
 */
package com.briletix.weike.offline;

import android.graphics.Rect;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.briletix.weike.R;
import com.briletix.weike.TestSupport;
import com.briletix.weike.activity.HomeActivity;
import com.briletix.weike.activity.OfflineCourseDetailActivity;
import com.briletix.weike.fragment.OfflineCourseFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.time.Duration;
import java.util.List;

import android.content.Intent;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The in-person tab of the home screen: list, paging, the three filter popups and opening a class. */
@RunWith(RobolectricTestRunner.class)
public class OfflineCourseFragmentTest {

    /**
     * Kept so a test can destroy one home screen and build another.
     */
    private ActivityController<HomeActivity> controller;
    private HomeActivity home;
    private ListView list;

    /**
     * Each row is built anew from the adapter, so the names reflect the data now bound rather than
     * views already on screen.
     */
    private List<String> names() {
        ListAdapter a = list.getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = list.getHeaderViewsCount(); i < a.getCount(); i++) {
            View row = a.getView(i, null, list);
            out.add(((TextView) row.findViewById(R.id.item_offline_curriculum_name)).getText().toString());
        }
        return out;
    }

    private void waitForRows(final int n) {
        TestSupport.waitFor(() -> names().size() == n);
    }

    /** A view inside the popup now shown (popups are windows of their own). */
    private static View popupView(int id) {
        // All root views known to WindowManagerGlobal are searched and the first match is
        // returned.
        WindowManagerGlobal g = WindowManagerGlobal.getInstance();
        for (String name : g.getViewRootNames()) {
            View v = g.getRootView(name).findViewById(id);
            if (v != null) return v;
        }
        // Reached when no root holds the id, for example when the popup has not been shown yet.
        throw new AssertionError("no popup shows view " + id);
    }

    private TextView tab(int id) {
        return (TextView) home.findViewById(id);
    }

    private void pickInGrid(int gridId, int position) {
        // Waits until the grid has drawn the cell, then looks the grid up again and clicks it,
        // passing the position as both position and id.
        TestSupport.waitFor(() -> ((GridView) popupView(gridId)).getChildCount() > position);
        GridView grid = (GridView) popupView(gridId);
        grid.performItemClick(grid.getChildAt(position), position, position);
    }

    /** Opens the in-person tab of the home page and waits for its first page of classes. */
    private void openTab() {
        openTab(7);
    }

    private void openTab(int rows) {
        TestSupport.server();
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
        // The tab's list exists only after this tap, so it is looked up after the wait below.
        home.findViewById(R.id.home_rb_message).performClick();
        TestSupport.waitFor(() -> home.findViewById(R.id.offline_listview) != null);
        list = (ListView) home.findViewById(R.id.offline_listview);
        waitForRows(rows);
    }

    @Test
    public void aCampusPickedWhileTheNextPageLoadsListsOnlyItsClasses() throws Exception {
        // Reflection reaches the private pageSize of the instance getInstance returns; it is set
        // before openTab so the very first request uses it, and openTab(6) then waits for that
        // first page.
        Field size = OfflineCourseFragment.class.getDeclaredField("pageSize");
        size.setAccessible(true);
        size.set(OfflineCourseFragment.getInstance(), 6);  // the 7 classes come in pages of 6 and 1
        openTab(6);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        tab(R.id.offline_campus).performClick();
        // 4 children: 全部 and three campuses.
        TestSupport.waitFor(() -> ((RecyclerView) popupView(R.id.recycler_grade)).getChildCount() == 4);
        list.setSelection(list.getCount() - 1);
        shadowOf(getMainLooper()).idle();  // page 2 is asked for
        ((RecyclerView) popupView(R.id.recycler_grade)).getChildAt(2).performClick();  // 滨江校区, before page 2 comes
        // The campus filter leaves 2 rows, and the late page 2 must not be appended to them.
        waitForRows(2);
        Thread.sleep(500);  // both replies are in
        // This idle runs whatever the late replies posted to the main looper, after which the list
        // must still hold exactly the 2 campus rows.
        shadowOf(getMainLooper()).idle();
        assertEquals(2, names().size());
    }

    @Test
    public void theTabBuiltAgainOffersEachFilterOnce() {
        openTab();
        tab(R.id.offline_campus).performClick();
        TestSupport.waitFor(() -> ((RecyclerView) popupView(R.id.recycler_grade)).getChildCount() == 4);
        ((RecyclerView) popupView(R.id.recycler_grade)).getChildAt(2).performClick();  // 滨江校区
        waitForRows(2);
        // The first home screen is destroyed before the second is built. The counts below show
        // whether opening the tab again adds its options a second time: 4 campus entries, 6
        // primary grades and 5 subjects.
        controller.destroy();
        openTab();  // the next home screen shows the same tab, unfiltered: all 7 classes
        tab(R.id.offline_campus).performClick();
        TestSupport.waitFor(() -> ((RecyclerView) popupView(R.id.recycler_grade)).getChildCount() > 0);
        assertEquals(4, ((RecyclerView) popupView(R.id.recycler_grade)).getAdapter().getItemCount());
        tab(R.id.offline_grade).performClick();
        assertEquals(6, ((GridView) popupView(R.id.primaryschool_gridview)).getAdapter().getCount());
        shadowOf(getMainLooper()).idle();  // the tabs take one tap at a time
        tab(R.id.offline_subject).performClick();
        assertEquals(5, ((GridView) popupView(R.id.gridview_grade)).getAdapter().getCount());
    }

    @Test
    public void everyRowShowsItsClassPrice() {
        openTab();
        List<String> prices = new ArrayList<>();
        // Prices and names are read over the same positions, so an index from names() points at
        // the matching price.
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            prices.add(((TextView) row.findViewById(R.id.item_offline_disprice)).getText().toString());
        }
        assertEquals("￥2100.0", prices.get(names().indexOf("高一英语衔接班")));
        // No row may show a zero price.
        assertTrue(!prices.contains("￥0.0"));
    }

    @Test
    public void listsPagesFiltersAndOpensClass() throws Exception {
        openTab();
        assertTrue(names().contains("初二物理同步班"));

        // load-more: scrolling to the end asks for page 2, which the server has empty
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        // Selecting the last position scrolls the list to its end, and that is what asks for page
        // 2.
        list.setSelection(list.getCount() - 1);
        TestSupport.waitFor(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
        // The empty page adds nothing, so the 7 rows of page 1 remain.
        assertEquals(7, names().size());

        // pull-to-refresh reloads page 1 in place
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) list.getParent();
        // The listener is private in SwipeRefreshLayout; calling its onRefresh directly does what
        // a pull would, without a touch gesture.
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(refresh)).onRefresh();
        // Still 7 rows, not 14, so the refreshed page replaces the old rows.
        waitForRows(7);

        // campus popup: "全部" first, then the server's campuses
        tab(R.id.offline_campus).performClick();
        TestSupport.waitFor(() -> ((RecyclerView) popupView(R.id.recycler_grade)).getChildCount() == 4);
        RecyclerView campuses = (RecyclerView) popupView(R.id.recycler_grade);
        // Child 2 is the second campus after 全部.
        TextView binjiang = (TextView) campuses.getChildAt(2).findViewById(R.id.grade_name);
        assertEquals("滨江校区", binjiang.getText().toString());
        campuses.getChildAt(2).performClick();
        // Only 2 of the 7 classes belong to that campus, and the tab takes the campus name as its
        // label.
        waitForRows(2);
        assertEquals("滨江校区", tab(R.id.offline_campus).getText().toString());

        // grade popup: 初二 (junior grid, second cell), then 全部
        tab(R.id.offline_grade).performClick();
        pickInGrid(R.id.juniorschool_gridview, 1);
        // Campus and grade filters combine, leaving 1 class.
        waitForRows(1);
        assertEquals("初二物理同步班", names().get(0));
        assertEquals("初二", tab(R.id.offline_grade).getText().toString());
        tab(R.id.offline_grade).performClick();
        TextView allGrades = (TextView) popupView(R.id.grade_all);
        allGrades.performClick();
        // Clearing the grade keeps the campus filter, so the 2 campus rows come back. The tab
        // shows its own label again, and the 全部 cell is drawn in white.
        waitForRows(2);
        assertEquals("年级", tab(R.id.offline_grade).getText().toString());
        assertEquals(home.getResources().getColor(R.color.white), allGrades.getCurrentTextColor());

        // subject popup: 语文 (no class at 滨江) shows the empty text on screen, then 物理, then 全部
        tab(R.id.offline_subject).performClick();
        // Cell 1 is a subject with no class at this campus, so the list goes empty; the empty view
        // must be both visible and actually on screen with a height.
        pickInGrid(R.id.gridview_grade, 1);
        TestSupport.waitFor(() -> list.getEmptyView().getVisibility() == View.VISIBLE);
        Rect shown = new Rect();
        assertTrue(list.getEmptyView().getGlobalVisibleRect(shown) && shown.height() > 0);
        tab(R.id.offline_subject).performClick();
        // Cell 4 narrows the list to 1 class; cell 0 below clears the subject back to the campus's
        // 2 rows.
        pickInGrid(R.id.gridview_grade, 4);
        waitForRows(1);
        assertEquals("物理", tab(R.id.offline_subject).getText().toString());
        tab(R.id.offline_subject).performClick();
        pickInGrid(R.id.gridview_grade, 0);
        waitForRows(2);
        assertEquals("学科", tab(R.id.offline_subject).getText().toString());

        // campus 全部 restores the whole list and the tab's own label
        tab(R.id.offline_campus).performClick();
        TestSupport.waitFor(() -> ((RecyclerView) popupView(R.id.recycler_grade)).getChildCount() == 4);
        ((RecyclerView) popupView(R.id.recycler_grade)).getChildAt(0).performClick();
        waitForRows(7);
        assertEquals("校区", tab(R.id.offline_campus).getText().toString());

        // a row opens the class's detail with its id
        int row = list.getHeaderViewsCount() + names().indexOf("五年级英语提高班");
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(OfflineCourseDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("3", next.getStringExtra("id"));
    }
}
