/*
 * Checks the study tab's list of owned courses and the list of in-person classes by hosting
 * StudyFragment or OfflineCurriculumPagerFragment in a bare FragmentActivity. Login state comes
 * from Shop and PreferenceUtil. The fragments react to broadcasts with the actions "login" and
 * "login_out". Tests lay the window out by hand where rows must exist, wait for server replies
 * with TestSupport.waitFor, and read the next started intent to see which course or class a row
 * opens.
 */
package com.briletix.weike.commerce;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.briletix.weike.R;
import com.briletix.weike.TestSupport;
import com.briletix.weike.activity.CurriculumDetailActivity;
import com.briletix.weike.customeview.RefreshLayout;
import com.briletix.weike.fragment.OfflineCurriculumPagerFragment;
import com.briletix.weike.fragment.StudyFragment;
import com.briletix.weike.util.PreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyCoursesTest {

    @Before
    public void setUp() {
        TestSupport.server();
    }

    /**
     * Adds StudyFragment with commitNow, so its view exists when the call returns. It then
     * measures and lays out the whole window at exactly 480 by 800 so that list rows get created.
     * The wait covers a list that appears only later.
     */
    private static ListView studyList(FragmentActivity host) {
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, StudyFragment.getInstance()).commitNow();
        android.view.View decor = host.getWindow().getDecorView();
        decor.measure(android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(800, android.view.View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        TestSupport.waitFor(() -> host.findViewById(R.id.study_listview) != null);
        return host.findViewById(R.id.study_listview);
    }

    @Test
    public void studyTabAsksForLoginThenListsOwnedCoursesThatPlay() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ListView list = studyList(host);
        // Before login, the empty view carries the login prompt.
        assertEquals("请先登录", ((TextView) list.getEmptyView()).getText().toString());

        Shop.logInSeed(RuntimeEnvironment.getApplication());
        // After login, the "login" broadcast makes the tab load the seed user's courses. The wait
        // ends once there is a row beyond the headers.
        host.sendBroadcast(new Intent("login"));
        TestSupport.waitFor(() -> list.getAdapter().getCount() > list.getHeaderViewsCount());
        // Position getHeaderViewsCount() is the first course row. Its click starts the detail
        // screen with isPri true and course id 104.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        Intent open = shadowOf(host).getNextStartedActivity();
        assertTrue(open.getBooleanExtra("isPri", false));
        assertEquals("104", open.getStringExtra("id"));

        // an owned course's lessons play
        CurriculumDetailActivity course = Robolectric.buildActivity(CurriculumDetailActivity.class, open).setup().get();
        ListView outline = course.findViewById(R.id.curriumlum_detail_listview);
        TestSupport.waitFor(() -> outline.getCount() == 6);
        assertEquals(6, outline.getChildCount());
        outline.performItemClick(null, 0, 0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        TestSupport.waitFor(() -> course.findViewById(R.id.video_view).getVisibility() == android.view.View.VISIBLE);
    }

    @Test
    public void noEnrolledClassShowsTheEmptyText() throws Exception {
        Shop.logInNew(RuntimeEnvironment.getApplication());
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, OfflineCurriculumPagerFragment.getInstance()).commitNow();
        ListView list = host.findViewById(R.id.offline_curriculum_listview);
        // The wait is on isShown, which is true only when the empty view and every parent are
        // visible.
        TestSupport.waitFor(() -> list.getEmptyView() != null && list.getEmptyView().isShown());
        assertEquals("暂无报名的班级", ((TextView) list.getEmptyView()).getText().toString());
        android.graphics.Rect shown = new android.graphics.Rect();
        // getGlobalVisibleRect returning true with a positive height shows that the text takes up
        // real space on screen, not only that it is flagged VISIBLE.
        assertTrue(list.getEmptyView().getGlobalVisibleRect(shown) && shown.height() > 0);
    }

    @Test
    public void studyTabBuiltAgainHasItsOnePage() {
        ActivityController<FragmentActivity> first = Robolectric.buildActivity(FragmentActivity.class).setup();
        studyList(first.get());
        first.get().finish();  // the user leaves; the next screen builds the tab's view again
        first.destroy();
        FragmentActivity again = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The second host builds the tab from StudyFragment.getInstance() again, and its pager
        // must report exactly one page.
        studyList(again);
        assertEquals(1, ((android.support.v4.view.ViewPager) again.findViewById(R.id.study_pager)).getAdapter().getCount());
    }

    @Test
    @Config(qualifiers = "h100dp")  // a short screen: the class row has to be scrolled to
    public void enrolledClassIsListedOnceAfterLoadMoreAndOpensWithItsId() throws Exception {
        Shop.logInSeed(RuntimeEnvironment.getApplication());  // enrolled in class 2
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, OfflineCurriculumPagerFragment.getInstance()).commitNow();
        ListView list = host.findViewById(R.id.offline_curriculum_listview);
        RefreshLayout refresh = (RefreshLayout) list.getParent();
        // Two items are the header strip plus the one class. settled() also advances the clock, so
        // each poll lets refresh work go on.
        TestSupport.waitFor(() -> list.getCount() == 2 && settled(refresh));
        // Selecting position 1 scrolls the short screen to the class row, which starts a
        // load-more; the two waits see that load begin and then end.
        list.setSelection(1);
        TestSupport.waitFor(refresh::isLoading);
        TestSupport.waitFor(() -> settled(refresh));
        // The count is still 2 after loading more, so the class was not added a second time.
        assertEquals(2, list.getCount());

        list.performItemClick(null, 0, 0);  // the header strip opens nothing
        assertNull(shadowOf(host).getNextStartedActivity());
        // Position 1 is the class row, and its intent carries the class id 2.
        list.performItemClick(null, 1, 1);
        assertEquals("2", shadowOf(host).getNextStartedActivity().getStringExtra("id"));
    }

    /**
     * Meant to be called inside waitFor polls. Each call advances the main looper by 150 ms so
     * delayed refresh work can run, then reports true only when neither the pull refresh nor the
     * load-more is running.
     */
    private static boolean settled(RefreshLayout refresh) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(150));
        return !refresh.isRefreshing() && !refresh.isLoading();
    }

    @Test
    public void loginAfterOtherScreensListsEachCourseOnceAndLogoutAsksForLogin() throws Exception {
        Shop.logInSeed(RuntimeEnvironment.getApplication());
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        ListView list = studyList(controller.get());
        // Waits for the seed user's single course row after the headers.
        TestSupport.waitFor(() -> list.getAdapter().getCount() == list.getHeaderViewsCount() + 1);
        for (int i = 0; i < 3; i++) {  // three other screens come and go
            // Each cycle pauses, stops, restarts and resumes the host, as leaving for another
            // screen and coming back would.
            controller.pause().stop().restart().start().resume().postResume();
        }
        // A login broadcast after those cycles must not add extra rows; the count has to stay at
        // headers plus one.
        controller.get().sendBroadcast(new Intent("login"));
        TestSupport.waitFor(() -> list.getAdapter().getCount() > list.getHeaderViewsCount());
        Thread.sleep(300);  // any further replies arrive
        // Idling delivers to the list any replies posted to the main thread during the sleep.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(list.getHeaderViewsCount() + 1, list.getAdapter().getCount());

        // The stored id is cleared before "login_out" is sent, so the tab finds no user and shows
        // the login prompt.
        PreferenceUtil.clearId(controller.get());
        controller.get().sendBroadcast(new Intent("login_out"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("请先登录", ((TextView) list.getEmptyView()).getText().toString());
    }
}
