/*
 * Drives the live-course detail screen with Robolectric after TestSupport.server() is called. It
 * opens course 101, checks the teacher and viewer texts, follows the teacher row into
 * TeacherDetailActivity, then plays a lesson and checks full-screen and back handling. The same
 * intent is then reused with ids 102 and 999. One run checks a lesson tap that only toasts, and
 * the other checks a teacher row that opens nothing. Every lesson tap goes through tap, so each
 * toast check sees only what that tap raised.
 */
package com.briletix.weike.browse;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.briletix.weike.R;
import com.briletix.weike.TestSupport;
import com.briletix.weike.activity.LivingDetailActivity;
import com.briletix.weike.activity.TeacherDetailActivity;
import com.briletix.weike.adapter.FragmentListPagerAdapter;
import com.briletix.weike.customeview.IjkPlayerVideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LivingDetailTest {

    @Test
    public void detailShowsTeacherViewsAndLessonsAndPlaysOnlyOpenLessons() {
        TestSupport.server();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LivingDetailActivity.class).putExtra("id", "101");
        // setup() runs create, start and resume, but the lesson list is filled later, which is why
        // the check waits on its count instead of asserting at once.
        LivingDetailActivity a = Robolectric.buildActivity(LivingDetailActivity.class, intent).setup().get();
        ListView lessons = a.findViewById(R.id.living_detail_listview);
        TestSupport.waitFor(() -> lessons.getCount() > 0);
        assertEquals("王丽", ((TextView) a.findViewById(R.id.living_detail_teacher_name)).getText().toString());
        assertEquals("820人观看", ((TextView) a.findViewById(R.id.living_detail_watch_num)).getText().toString());

        // the teacher row opens the teacher with the teacher's courses
        a.findViewById(R.id.living_detail_click).performClick();
        // The intent the teacher row started is handed to a new controller, so the teacher screen
        // is built with exactly the extras the detail screen put on it.
        TeacherDetailActivity teacher = Robolectric.buildActivity(TeacherDetailActivity.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        assertEquals("王丽", ((TextView) teacher.findViewById(R.id.teacher_detail_name)).getText().toString());
        FragmentListPagerAdapter pages = (FragmentListPagerAdapter) ((ViewPager) teacher.findViewById(R.id.teacher_detail_pager)).getAdapter();
        // The page's view exists only after the pager creates the fragment, so the condition
        // checks it for null before reading the list count.
        TestSupport.waitFor(() -> pages.getItem(0).getView() != null && ((ListView) pages.getItem(0).getView()
                .findViewById(R.id.fragment_teacher_video_listview)).getCount() == 2);  // 101 and 104

        // a free course's lesson plays; tapping it again while it plays says so
        tap(lessons, 0);
        // tap resets the toast shadow first, so null here means the first tap raised no toast at
        // all.
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        View loading = a.findViewById(R.id.video_loading);
        // The loading view going GONE is taken as playback having started; a second tap on the
        // same row must then raise the already-playing toast.
        TestSupport.waitFor(() -> loading.getVisibility() == View.GONE);  // playing
        tap(lessons, 0);
        assertEquals("已经在播放此课程", ShadowToast.getTextOfLatestToast());

        // back in full screen turns the screen upright again and the lesson plays on
        a.findViewById(R.id.video_fullscreen).performClick();
        // The button only requests landscape; the landscape Configuration is delivered by hand so
        // onBackPressed sees the full-screen state.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
        Configuration turned = new Configuration(a.getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        a.onConfigurationChanged(turned);
        a.onBackPressed();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
        // Back from full screen must leave the activity up and the player still playing.
        assertFalse(a.isFinishing());
        assertTrue(((IjkPlayerVideoView) a.findViewById(R.id.living_detail_video)).getPlayer().isPlaying());

        // a paid course's lessons carry no address for a visitor
        intent.putExtra("id", "102");
        LivingDetailActivity paid = Robolectric.buildActivity(LivingDetailActivity.class, intent).setup().get();
        ListView closed = paid.findViewById(R.id.living_detail_listview);
        TestSupport.waitFor(() -> closed.getCount() > 0);
        tap(closed, 0);
        assertEquals("请先购买课程然后到我的课程里观看", ShadowToast.getTextOfLatestToast());

        // a course the server does not know: the teacher row opens nothing
        intent.putExtra("id", "999");
        LivingDetailActivity missing = Robolectric.buildActivity(LivingDetailActivity.class, intent).setup().get();
        // An unknown course leaves no list count to wait on, so the progress dialog fragment no
        // longer being added marks the reply as handled.
        TestSupport.waitFor(() -> !missing.progressDialogFragment.isAdded());  // the reply is in
        missing.findViewById(R.id.living_detail_click).performClick();
        // Idling runs anything the click posted, so a delayed start would still be caught by the
        // null check.
        shadowOf(getMainLooper()).idle();
        assertNull(shadowOf(missing).getNextStartedActivity());
    }

    /**
     * Clears the toast shadow so getTextOfLatestToast reports only this tap, passes a null view
     * with the position as id, then idles the main looper so posted work such as toasts runs
     * before the caller asserts.
     */
    private static void tap(ListView list, int i) {
        ShadowToast.reset();
        list.performItemClick(null, i, i);
        shadowOf(getMainLooper()).idle();
    }
}
