/*
 * Runs the home screen against the test server. The tests cover tab switching, the double-back
 * exit, the home page's banners, shortcut grid and paged popular list, the pull-to-zoom banner,
 * banner auto-scroll after teardown, and the update check that starts a download service. open()
 * starts the server, builds the activity and keeps its controller, and the @After method destroys
 * that controller. So each test must call open() before close runs, and a test that opens twice
 * leaves only its second screen for close.
 */
package com.briletix.weike.browse;

import android.support.v7.app.AlertDialog;
import android.app.DownloadManager;
import android.app.Service;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.briletix.weike.R;
import com.briletix.weike.TestSupport;
import com.briletix.weike.activity.CurriculumDetailActivity;
import com.briletix.weike.activity.HomeActivity;
import com.briletix.weike.activity.LivingActivity;
import com.briletix.weike.activity.TeacherActivity;
import com.briletix.weike.bean.CurriculumBean;
import com.briletix.weike.customeview.DropZoomRefreshLayout;
import com.briletix.weike.customeview.MySHSwipeRefreshLayout;
import com.briletix.weike.fragment.CouseFragment;
import com.briletix.weike.fragment.HomePageFragment;
import com.briletix.weike.fragment.MyFragment;
import com.briletix.weike.fragment.OfflineCourseFragment;
import com.briletix.weike.fragment.StudyFragment;
import com.briletix.weike.service.DownloadService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Set by open() and used by close(). A second open() replaces it.
     */
    private ActivityController<HomeActivity> controller;

    private HomeActivity open() {
        TestSupport.server();
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        return controller.get();
    }

    @After
    public void close() {
        controller.destroy();
    }

    /**
     * Returns the class name of the next started activity and removes that intent from the queue.
     * It fails if nothing was started.
     */
    private static String next(HomeActivity home) {
        return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void tabsSwitchFragmentsAndBackTwiceLeaves() {
        HomeActivity home = open();
        int[] buttons = {R.id.home_rb_couse, R.id.home_rb_study, R.id.home_rb_message, R.id.home_rb_my, R.id.home_rb_home_page};
        // The fragments come from getInstance, so these are the same instances the activity adds
        // and hides.
        Fragment[] shown = {CouseFragment.getInstance(), StudyFragment.getInstance(), OfflineCourseFragment.getInstance(),
                MyFragment.getInstance(), HomePageFragment.getInstance()};
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            shadowOf(getMainLooper()).idle();
            for (Fragment f : shown) {
                // After each tab click, exactly the matching fragment is added and visible; every
                // other one is hidden or not added.
                assertEquals(f == shown[i], f.isAdded() && !f.isHidden());
            }
        }

        // a volume key neither warns nor arms the exit; only a second back within 2 s leaves
        assertTrue(!home.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, null));
        assertNull(ShadowToast.getTextOfLatestToast());
        // The first back press returns false, shows the warning toast and starts nothing. The
        // second returns true and starts the launcher through an intent with CATEGORY_HOME.
        assertTrue(!home.onKeyDown(KeyEvent.KEYCODE_BACK, null));
        assertEquals("再按一次返回桌面", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
        assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, null));
        Intent launcher = shadowOf(home).getNextStartedActivity();
        assertTrue(launcher.hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void homePageShowsBannersGridAndPopularCourses() {
        HomeActivity home = open();
        TextView caption = home.findViewById(R.id.home_page_pager_description);
        ListView list = home.findViewById(R.id.home_page_grid_video);
        TestSupport.waitFor(() -> caption.getText().length() > 0 && list.getAdapter().getCount() > 1);
        // The caption is a banner title followed by its position out of 3, such as "(2/3)".
        assertTrue(caption.getText().toString().matches("(春季新课上线|华杯赛冲刺|线下班火热报名)\\([1-3]/3\\)"));
        // One indicator dot for each of the 3 banners.
        assertEquals(3, ((LinearLayout) home.findViewById(R.id.carousel_point_group)).getChildCount());

        // the update check found the server's version (1) not newer than the app's
        assertNull(ShadowDialog.getLatestDialog());

        GridView grid = home.findViewById(R.id.home_page_gridview);
        assertEquals(4, grid.getAdapter().getCount());
        // The expected "id" extra for each grid cell; -1 marks the cell that opens the teacher
        // list instead of the live screen.
        int[] ids = {0, -1, 2, 3};
        for (int i = 0; i < 4; i++) {
            grid.performItemClick(null, i, i);
            Intent intent = shadowOf(home).getNextStartedActivity();
            if (ids[i] < 0) {
                assertEquals(TeacherActivity.class.getName(), intent.getComponent().getClassName());
            } else {
                assertEquals(LivingActivity.class.getName(), intent.getComponent().getClassName());
                assertEquals(ids[i], intent.getExtras().getInt("id"));
            }
        }

        // popular courses, hottest first, 10 per page plus the footer
        assertEquals(11, list.getCount());
        assertTrue(list.getLastVisiblePosition() >= 9);  // every course row laid out in the scroll view
        CurriculumBean.DataBean first = (CurriculumBean.DataBean) list.getAdapter().getItem(0);
        assertEquals("三十六计学习法", first.getCourseName());
        list.performItemClick(null, 0, 0);
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(CurriculumDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(first.getId(), detail.getStringExtra("id"));
        assertEquals(first.getClassName(), detail.getStringExtra("className"));
        list.performItemClick(null, 10, 10);  // the footer strip opens nothing
        assertNull(shadowOf(home).getNextStartedActivity());

        // pushing up at the bottom loads the last 2 courses, then "no more data"
        MySHSwipeRefreshLayout more = home.findViewById(R.id.refresh);
        // Scrolls the outer scroll view far past its end, which leaves it clamped at the bottom,
        // where an upward push loads more.
        home.findViewById(R.id.sharescroll).scrollTo(0, 100000);
        pushUp(more);
        TestSupport.waitFor(() -> list.getCount() == 13);
        // Gives the refresh state a second to clear before the next push.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        home.findViewById(R.id.sharescroll).scrollTo(0, 100000);  // the list grew: down to its new end
        pushUp(more);
        TestSupport.waitFor(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(13, list.getCount());
    }

    @Test
    public void aPullTakenOverByAParentSpringsTheBannerBack() {
        HomeActivity home = open();
        DropZoomRefreshLayout zoom = home.findViewById(R.id.swiperefresh);
        android.view.View banner = home.findViewById(R.id.framelayout_group);
        // Waits for layout, because the pull is compared against the banner's measured width.
        TestSupport.waitFor(() -> banner.getMeasuredWidth() > 0);
        int width = banner.getMeasuredWidth();
        long t = SystemClock.uptimeMillis();
        // The first move sets the start point and the second is 200 px lower. The banner's width
        // grows by 80, so in this case each pulled pixel adds 0.4 px (200 × 0.4 = 80).
        zoom.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 100, 0));
        zoom.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 300, 0));
        assertEquals(width + 80, banner.getLayoutParams().width);
        // A cancel, as when a parent takes over the gesture, must still animate the banner back to
        // its measured width within a second.
        zoom.onTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_CANCEL, 100, 300, 0));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(width, banner.getLayoutParams().width);
    }

    @Test
    public void leavingStopsTheBannerScrollAndAReturnShowsEachBannerOnce() throws Exception {
        HomeActivity home = open();
        TextView caption = home.findViewById(R.id.home_page_pager_description);
        TestSupport.waitFor(() -> caption.getText().length() > 0);
        ViewPager banners = home.findViewById(R.id.pager_carousel);
        // The screen is destroyed first, and the banner position is recorded after the looper
        // drains.
        controller.destroy();
        shadowOf(getMainLooper()).idle();
        int shown = banners.getCurrentItem();
        // A real-time wait, so a scroll timed outside the paused looper clock would also fire. The
        // idle that follows runs anything such a scroll posted.
        Thread.sleep(5200);  // the auto-scroll turns the banner every 5 s
        shadowOf(getMainLooper()).idle();
        assertEquals(shown, banners.getCurrentItem());

        // the shared page builds its view again on the next home screen
        HomeActivity again = open();
        TextView caption2 = again.findViewById(R.id.home_page_pager_description);
        TestSupport.waitFor(() -> caption2.getText().length() > 0);
        // Three pages and three dots rather than six show that the old screen's dots were not
        // kept.
        assertEquals(3, ((ViewPager) again.findViewById(R.id.pager_carousel)).getAdapter().getCount());
        assertEquals(3, ((LinearLayout) again.findViewById(R.id.carousel_point_group)).getChildCount());
    }

    /**
     * Presses at y 300, moves to y 100 and lifts, which makes a 200 px upward drag through the
     * layout's normal dispatch.
     */
    private static void pushUp(MySHSwipeRefreshLayout layout) {
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 100, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 100, 100, 0));
    }

    @Test
    public void newerServerVersionOffersBackgroundDownload() {
        // Sets the installed versionCode to 0, so the server's version counts as newer and the
        // upgrade dialog appears.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionCode = 0;
        HomeActivity home = open();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("检测到新版本，是否需要升级？", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Accepting the dialog must start DownloadService with the download URL in its
        // "downloadurl" extra.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownloadService.class.getName(), start.getComponent().getClassName());
        // The expected URL is the test server's base URL plus the apk path.
        String url = TestSupport.server().url() + "download/weike.apk";
        assertEquals(url, start.getStringExtra("downloadurl"));

        // The service is built from the captured intent, and onStartCommand is called directly.
        DownloadService service = Robolectric.buildService(DownloadService.class, start).create().get();
        assertEquals(Service.START_NOT_STICKY, service.onStartCommand(start, 0, 1));  // no restart without the intent
        DownloadManager dm = (DownloadManager) home.getSystemService(android.content.Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager shadowDm = shadowOf(dm);
        // The service must queue exactly one DownloadManager request, for the same URL.
        assertEquals(1, shadowDm.getRequestCount());
        assertEquals(url, shadowOf(shadowDm.getRequest(0)).getUri().toString());
    }
}
