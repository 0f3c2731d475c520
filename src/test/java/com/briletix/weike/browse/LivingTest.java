/*
 * Exercises LivingActivity, whose int extra id chooses what the screen lists (0, 2 and 3 here);
 * each list sits in a ViewPager page whose ListView has a header row at position 0. open starts
 * the server and builds the activity. page waits until the page on show holds an exact row count
 * and returns its list, and name reads the course at a position. The first test filters through
 * the grade popup and subject tags and checks the search launch. The second covers loading more at
 * the list's end, pull-to-refresh, a rebuilt page view and the study-method list.
 */
package com.briletix.weike.browse;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.briletix.weike.R;
import com.briletix.weike.TestSupport;
import com.briletix.weike.activity.LivingActivity;
import com.briletix.weike.activity.SearchActivity;
import com.briletix.weike.bean.CurriculumBean;
import com.briletix.weike.adapter.FragmentListPagerAdapter;
import com.briletix.weike.adapter.GradeTitleAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LivingTest {

    /**
     * Each call builds a fresh activity; the id goes in as an int extra.
     */
    private static LivingActivity open(int id) {
        TestSupport.server();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LivingActivity.class).putExtra("id", id);
        return Robolectric.buildActivity(LivingActivity.class, intent).setup().get();
    }

    /** The list of the page on show, once it holds the given number of rows (header included). */
    private static ListView page(LivingActivity a, int rows) {
        ViewPager pager = a.findViewById(R.id.living_pager);
        // The first wait only ensures the pager has a page before the cast and getItem; the second
        // waits for an exact count that includes the header, so three courses give 4.
        TestSupport.waitFor(() -> pager.getAdapter().getCount() > 0);
        FragmentListPagerAdapter adapter = (FragmentListPagerAdapter) pager.getAdapter();
        TestSupport.waitFor(() -> {
            View v = adapter.getItem(pager.getCurrentItem()).getView();
            return v != null && ((ListView) v.findViewById(R.id.living_gridview)).getCount() == rows;
        });
        // Looked up again after the wait, so the returned list belongs to the view present when
        // the count matched.
        return adapter.getItem(pager.getCurrentItem()).getView().findViewById(R.id.living_gridview);
    }

    private static String name(ListView list, int position) {
        // Callers pass positions of 1 or more, since position 0 is the header row.
        return ((CurriculumBean.DataBean) list.getItemAtPosition(position)).getCourseName();
    }

    @Test
    public void liveListFiltersByGradePopupAndSubjectTags() {
        LivingActivity a = open(0);
        RecyclerView tags = a.findViewById(R.id.living_tag);
        ListView list = page(a, 4);  // three live courses under "全部课程"
        // Before any grade is picked, the tag strip holds a single entry.
        assertEquals(1, tags.getAdapter().getItemCount());

        a.findViewById(R.id.living_choice).performClick();
        shadowOf(getMainLooper()).idle();
        // The grade grid lives in a PopupWindow, reached through the application shadow's latest
        // popup rather than the activity's own views.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        GridView grades = popup.getContentView().findViewById(R.id.gridview_grade);
        // Position and id are both 7; the trailing note names the grade expected there.
        grades.performItemClick(null, 7, 7);  // 六年级
        shadowOf(getMainLooper()).idle();
        assertEquals("六年级", ((TextView) a.findViewById(R.id.living_choice)).getText().toString());
        // Picking a grade rebuilds the tag strip to the four entries noted, and the list reloads
        // to one course plus the header.
        assertEquals(4, tags.getAdapter().getItemCount());  // 全部, 语文, 数学, 英语
        list = page(a, 2);
        assertEquals("奔跑英语直播课", name(list, 1));

        a.findViewById(R.id.living_search).performClick();
        shadowOf(getMainLooper()).idle();
        Intent search = shadowOf(a).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        // 0 is only the getIntExtra default, so a missing extra fails this check.
        assertEquals(1, search.getIntExtra("searchType", 0));

        // after a tag is removed, a tap on a moved tag selects that tag
        ((GradeTitleAdapter) tags.getAdapter()).removeItem(0);
        tag(tags, "数学").performClick();
        assertEquals(a.getResources().getColor(R.color.color_f4563e), tag(tags, "数学").getCurrentTextColor());
    }

    private static TextView tag(RecyclerView tags, String text) {
        // Idling a second lets posted adapter changes settle; the manual measure and layout at a
        // fixed 1000 by 100 box then create the children, so getChildAt reflects the current tags.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        tags.measure(0, 0);
        tags.layout(0, 0, 1000, 100);
        for (int i = 0; i < tags.getChildCount(); i++) {
            TextView tag = (TextView) tags.getChildAt(i);
            if (tag.getText().toString().equals(text)) return tag;
        }
        // Returns null when no laid-out child shows the text, and the caller's performClick then
        // fails.
        return null;
    }

    @Test
    public void popularAndStudyMethodLists() throws Exception {
        LivingActivity hot = open(2);
        // Id 2 gives the popular list, with ten courses plus the header on the first page.
        ListView popular = page(hot, 11);
        assertEquals("三十六计学习法", name(popular, 1));
        // Position 0 is the header strip; the tap must start nothing.
        popular.performItemClick(null, 0, 0);  // the header strip opens nothing
        assertNull(shadowOf(hot).getNextStartedActivity());

        // the end of the list loads the last 2 courses, before and after a pull-to-refresh
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Two rounds: selecting the last row loads the next page (11 to 13 rows, the last 2
        // courses), then the refresh must bring the list back to the first 11, so paging restarts
        // each time.
        for (int round = 0; round < 2; round++) {
            // Lets delayed main-looper work from before run before the list is scrolled again.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
            popular.setSelection(popular.getCount() - 1);
            TestSupport.waitFor(() -> popular.getCount() == 13);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(popular.getParent())).onRefresh();
            TestSupport.waitFor(() -> popular.getCount() == 11);
        }
        // the page's view built again (the pager swiped away and back) starts at the first page
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        popular.setSelection(popular.getCount() - 1);
        TestSupport.waitFor(() -> popular.getCount() == 13);
        // A detach and attach, each with commitNow, destroy and recreate the fragment's view as a
        // pager swipe would; the rebuilt list must hold the first 11 rows, not the 13 shown
        // before.
        android.support.v4.app.Fragment shown = ((FragmentListPagerAdapter) ((ViewPager) hot.findViewById(R.id.living_pager)).getAdapter()).getItem(0);
        hot.getSupportFragmentManager().beginTransaction().detach(shown).commitNow();
        hot.getSupportFragmentManager().beginTransaction().attach(shown).commitNow();
        assertEquals("三十六计学习法", name(page(hot, 11), 1));

        LivingActivity method = open(3);
        // Id 3 gives the study-method list, two courses plus the header, with a fixed label on the
        // choice button and the tag strip hidden.
        ListView list = page(method, 3);
        assertEquals("学法", ((TextView) method.findViewById(R.id.living_choice)).getText().toString());
        assertEquals(View.GONE, method.findViewById(R.id.living_tag).getVisibility());
        assertEquals("高效时间管理学法", name(list, 1));
        assertEquals("三十六计学习法", name(list, 2));
    }
}
