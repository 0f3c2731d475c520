/*
 * Covers the teacher list, teacher detail and teacher search screens. openTeacher scrolls a
 * RecyclerView row by row until a bound row shows the given name, then clicks it. dragToEnd sends
 * a short upward drag, and lastImage finds the last ImageView in a view tree. The first test
 * shrinks pageSize by reflection to force paging, checks the loading footer's states and the
 * search icon, and checks that the detail's two tabs list one course each, also after a page view
 * is rebuilt. The second checks suggestions, stored history, the result's id extra, and that a
 * refresh removes the old row before its reply.
 */
package com.briletix.weike.browse;

import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.briletix.weike.R;
import com.briletix.weike.TestSupport;
import com.briletix.weike.HeaderAndFooterRecyclerView.HeaderAndFooterWrapperAdapter;
import com.briletix.weike.HeaderAndFooterRecyclerView.weight.LoadingFooter;
import com.briletix.weike.activity.TeacherActivity;
import com.briletix.weike.activity.TeacherDetailActivity;
import com.briletix.weike.activity.TeacherSearchActivity;
import com.briletix.weike.activity.TeacherSearchResultActivity;
import com.briletix.weike.adapter.FragmentListPagerAdapter;
import com.briletix.weike.bean.CurriculumBean;
import com.briletix.weike.bean.SearchBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TeacherTest {

    /**
     * Idling after the click lets posted work such as toasts run before the assertions.
     */
    private static void click(View v) {
        v.performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** The teacher row whose name is shown as given, clicked; returns the started intent. */
    private static Intent openTeacher(android.app.Activity a, RecyclerView list, String name) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Only rows on screen are bound, so each position is scrolled to and the looper idled
            // before looking up its holder; a null holder is skipped.
            list.scrollToPosition(i);
            shadowOf(getMainLooper()).idle();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            TextView label = holder == null ? null : holder.itemView.findViewById(R.id.teacher_name);
            if (label != null && name.equals(label.getText().toString())) {
                // The whole row is clicked, not only its name label.
                holder.itemView.performClick();
                return shadowOf(a).getNextStartedActivity();
            }
        }
        // Reached when no bound row showed the name.
        throw new AssertionError("no row " + name);
    }

    private static void dragToEnd(RecyclerView list) {
        // The three events share one down time, and y goes from 300 to 200 over 40 ms, an upward
        // drag that scrolls the list toward its end.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 200, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 100, 200, 0));
        // The one-second idle lets the list come to rest so the end-of-list load can start.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static View lastImage(View v) {
        // A node counts itself first, and any ImageView found in a later child overrides it, so
        // the result is the last ImageView in depth-first order.
        View found = v instanceof android.widget.ImageView ? v : null;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View inner = lastImage(((android.view.ViewGroup) v).getChildAt(i));
                found = inner != null ? inner : found;
            }
        }
        return found;
    }

    @Test
    public void teacherListThenDetailWithTwoCourseTabs() throws Exception {
        TestSupport.server();
        ActivityController<TeacherActivity> controller = Robolectric.buildActivity(TeacherActivity.class);
        // Set on the built but not yet created activity, so the first request already uses a page
        // size of 4.
        Field pageSize = TeacherActivity.class.getDeclaredField("pageSize");
        pageSize.setAccessible(true);
        pageSize.set(controller.get(), 4);  // the 6 teachers come in pages of 4 and 2
        TeacherActivity a = controller.setup().get();
        RecyclerView list = a.findViewById(R.id.teacher_recycle);
        LoadingFooter footer = (LoadingFooter) ((HeaderAndFooterWrapperAdapter) list.getAdapter()).getFooterView();
        // The count includes the footer: four teachers plus one makes 5.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 5);  // 4 and the footer

        // a drag that comes to rest at the end asks for page 2, after which the footer is back to
        // normal; the empty page 3 says there is no more and adds nothing
        dragToEnd(list);
        // Page 2 adds the remaining two teachers, so 6 plus the footer makes 7.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 7);
        assertEquals(LoadingFooter.State.Normal, footer.getState());
        dragToEnd(list);
        TestSupport.waitFor(() -> footer.getState() == LoadingFooter.State.TheEnd);
        // The empty page adds no rows.
        assertEquals(7, list.getAdapter().getItemCount());

        // The top bar's last ImageView is taken as the search icon.
        click(lastImage(a.findViewById(R.id.top_bar)));  // the search icon added on the right
        assertEquals(TeacherSearchActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        Intent detail = openTeacher(a, list, "李娜");
        assertEquals(TeacherDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Built from the started intent, so the detail gets the extras the row click put on it.
        TeacherDetailActivity d = Robolectric.buildActivity(TeacherDetailActivity.class, detail).setup().get();
        assertEquals("李娜", ((TextView) d.findViewById(R.id.teacher_detail_name)).getText().toString());
        TabLayout tabs = d.findViewById(R.id.teacher_detail_tabs);
        assertEquals("视频课程", tabs.getTabAt(0).getText().toString());
        assertEquals("直播讲座", tabs.getTabAt(1).getText().toString());
        ViewPager pager = d.findViewById(R.id.teacher_detail_pager);
        FragmentListPagerAdapter pages = (FragmentListPagerAdapter) pager.getAdapter();
        // Each tab's list fills asynchronously, so both pages are waited on for exactly one
        // course.
        for (int i = 0; i < 2; i++) {
            final int page = i;
            TestSupport.waitFor(() -> pages.getItem(page).getView() != null && ((ListView) pages.getItem(page).getView()
                    .findViewById(R.id.fragment_teacher_video_listview)).getCount() == 1);
        }
        ListView videos = pages.getItem(0).getView().findViewById(R.id.fragment_teacher_video_listview);
        assertEquals("三年级英语自然拼读", ((CurriculumBean.DataBean) videos.getItemAtPosition(0)).getCourseName());
        ListView lives = pages.getItem(1).getView().findViewById(R.id.fragment_teacher_video_listview);
        assertEquals("奔跑英语直播课", ((CurriculumBean.DataBean) lives.getItemAtPosition(0)).getCourseName());

        // a page whose view is built again (swiped away and back) lists its course once
        d.getSupportFragmentManager().beginTransaction().detach(pages.getItem(0)).commitNow();
        d.getSupportFragmentManager().beginTransaction().attach(pages.getItem(0)).commitNow();
        // No count change marks the reply here, so a fixed sleep lets it arrive before the looper
        // is idled.
        Thread.sleep(500);  // the page's request is answered
        shadowOf(getMainLooper()).idle();
        assertEquals(1, ((ListView) pages.getItem(0).getView().findViewById(R.id.fragment_teacher_video_listview)).getCount());
    }

    @Test
    public void teacherSearchSuggestsStoresHistoryAndShowsResults() throws Exception {
        TestSupport.server();
        TeacherSearchActivity a = Robolectric.buildActivity(TeacherSearchActivity.class).setup().get();
        // The teacher hot grid shows 6 entries.
        assertEquals(6, ((GridView) a.findViewById(R.id.search_hot_listview)).getCount());
        click(a.findViewById(R.id.search_click));
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) a.findViewById(R.id.search_content)).setText("李");
        ListView results = a.findViewById(R.id.result_listview);
        TestSupport.waitFor(() -> results.getAdapter().getCount() == 1);
        assertEquals("李娜", ((SearchBean) results.getAdapter().getItem(0)).getSearchContent());
        // A suggestion tap submits the name: it opens the result screen with the name as content
        // and stores it in history.
        results.performItemClick(null, 0, 0);
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(TeacherSearchResultActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("李娜", open.getStringExtra("content"));
        // Two quick keystrokes must leave no repeated suggestion.
        SearchTest.assertNoDuplicatesAfterQuickTyping(a.findViewById(R.id.search_content), results, "孙", "悦");

        // A fresh instance reads the stored history, with the tapped name first.
        ListView history = Robolectric.buildActivity(TeacherSearchActivity.class).setup().get()
                .findViewById(R.id.search_history_listview);
        assertEquals("李娜", ((SearchBean) history.getAdapter().getItem(0)).getSearchContent());

        // Built from the intent the suggestion tap started.
        TeacherSearchResultActivity r = Robolectric.buildActivity(TeacherSearchResultActivity.class, open).setup().get();
        RecyclerView found = r.findViewById(R.id.search_result_recycleview);
        TestSupport.waitFor(() -> found.getAdapter().getItemCount() == 1);
        Intent detail = openTeacher(r, found, "李娜");
        // The result row passes the teacher id as a String extra.
        assertEquals("3", detail.getStringExtra("id"));

        // a pull-to-refresh takes the old row off screen at the next frame, before its reply
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(r.findViewById(R.id.refresh))).onRefresh();
        // Measuring and laying out at the current size stands in for the next frame; the old row
        // must already be gone, and it comes back once the reply is in.
        found.measure(View.MeasureSpec.makeMeasureSpec(found.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(found.getHeight(), View.MeasureSpec.EXACTLY));
        found.layout(found.getLeft(), found.getTop(), found.getRight(), found.getBottom());
        assertEquals(0, found.getChildCount());
        TestSupport.waitFor(() -> found.getChildCount() == 1);
    }
}
