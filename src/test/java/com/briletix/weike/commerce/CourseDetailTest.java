/*
 * Opens CurriculumDetailActivity for free, paid and owned courses and checks what it shows and
 * when its IjkVideoView plays. Tests log a user in through Shop and may change a course record
 * held by StubServer through course() before the screen asks for it. They then open the screen,
 * wait for the outline to load, tap, and wait for playback through play(). Some tests drive the
 * lifecycle with an ActivityController, and some advance the main looper clock to end the intro or
 * to reach delayed view updates.
 */
package com.briletix.weike.commerce;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.briletix.weike.R;
import com.briletix.weike.TestSupport;
import com.briletix.weike.activity.CurriculumDetailActivity;
import com.briletix.weike.server.StubServer;
import com.briletix.weike.widget.media.IjkVideoView;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CourseDetailTest {

    @Before
    public void setUp() {
        // Obtains the server through TestSupport before each test, so it exists before course()
        // reads it or a screen sends requests.
        TestSupport.server();
    }

    /**
     * Opens the detail screen with an id, a price in hundredths of the shown amount (4900 shows as
     * ￥49.0) and a class name. It returns only after the outline list has rows and the name is
     * filled, because both come from server replies. Callers can therefore read or tap straight
     * away.
     */
    static CurriculumDetailActivity openCourse(String id, int price) {
        Bundle extras = new Bundle();
        extras.putString("id", id);
        extras.putInt("price", price);
        extras.putString("className", "一年级");
        CurriculumDetailActivity activity = Shop.open(CurriculumDetailActivity.class, extras);
        ListView outline = activity.findViewById(R.id.curriumlum_detail_listview);
        TestSupport.waitFor(() -> outline.getCount() > 0
                && ((TextView) activity.findViewById(R.id.curriumlum_detail_name)).length() > 0);
        return activity;
    }

    static String text(CurriculumDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The stand-in's record of a course, to give it what the seed data lacks. */
    @SuppressWarnings("unchecked")
    static JsonObject course(String id) throws Exception {
        // Reads StubServer's private state field, then the private courses map inside it, keyed by
        // course id. The JsonObject returned is the map's own entry, so properties added to it are
        // in the map when the screen's requests are served. An unknown id gives null.
        Field state = StubServer.class.getDeclaredField("state"), courses = StubServer.class.getDeclaredField("courses");
        state.setAccessible(true);
        courses.setAccessible(true);
        return ((Map<String, JsonObject>) courses.get(state.get(TestSupport.server()))).get(id);
    }

    /** Taps the view, says yes if asked to play off wifi, and waits until the video plays. */
    static void play(CurriculumDetailActivity activity, Runnable tap) {
        tap.run();
        // Idling first lets any dialog raised by the tap appear before it is looked for.
        shadowOf(getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The latest dialog may be an earlier one that has already closed, so only a dialog still
        // showing is answered. With no dialog showing, the method goes straight to waiting for
        // playback.
        if (dialog != null && dialog.isShowing()) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        TestSupport.waitFor(((IjkVideoView) activity.findViewById(R.id.video_view))::isPlaying);
    }

    @Test
    public void introWithAShortAddressPlays() throws Exception {
        course("101").addProperty("mVideoUrl", "{base}media/intro.mp4");  // under 61 characters
        // A price of 0 makes this a free course, and the intro is started from the play button.
        CurriculumDetailActivity activity = openCourse("101", 0);
        play(activity, () -> activity.findViewById(R.id.curriumlum_detail_play).performClick());
    }

    @Test
    public void lessonPlaysWhenTheDetailRequestFailed() throws Exception {
        Shop.logInSeed(RuntimeEnvironment.getApplication());
        course("101").add("tId", new JsonObject());  // the stand-in fails the detail request
        Bundle extras = new Bundle();
        extras.putString("id", "101");
        // Unlike openCourse, no price or className extras are sent, and the wait checks only the
        // outline, not the name.
        CurriculumDetailActivity activity = Shop.open(CurriculumDetailActivity.class, extras);
        ListView outline = activity.findViewById(R.id.curriumlum_detail_listview);
        TestSupport.waitFor(() -> outline.getCount() > 0);
        // The first lesson must still play even though the detail reply failed.
        play(activity, () -> outline.performItemClick(outline.getChildAt(0), 0, 0));
    }

    @Test
    public void lockedLessonTapKeepsTheIntroToReplay() throws Exception {
        // A newly made user does not own course 102, so its lessons are locked.
        Shop.logInNew(RuntimeEnvironment.getApplication());
        CurriculumDetailActivity activity = openCourse("102", 4900);
        ListView outline = activity.findViewById(R.id.curriumlum_detail_listview);
        outline.performItemClick(outline.getChildAt(0), 0, 0);  // locked: the intro stays the source
        play(activity, () -> activity.findViewById(R.id.curriumlum_detail_play).performClick());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(11));  // the 10 s intro ends
        // After the intro has ended, play_or_pause must start playback again, and play() waits
        // until it does.
        play(activity, () -> activity.findViewById(R.id.play_or_pause).performClick());
    }

    @Test
    public void pausedScreenIgnoresNetworkChangesAndLeavesNoVolumeObserver() throws Exception {
        Shop.logInSeed(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CurriculumDetailActivity.class).putExtra("id", "101");
        // The ActivityController is kept so the test can pause, resume and destroy the screen
        // itself; setup() has already resumed it once.
        ActivityController<CurriculumDetailActivity> screen = Robolectric.buildActivity(CurriculumDetailActivity.class, intent).setup();
        CurriculumDetailActivity activity = screen.get();
        ListView outline = activity.findViewById(R.id.curriumlum_detail_listview);
        TestSupport.waitFor(() -> outline.getCount() > 0);
        play(activity, () -> outline.performItemClick(outline.getChildAt(0), 0, 0));
        IjkVideoView video = activity.findViewById(R.id.video_view);

        screen.pause();  // wifi comes while the screen is away: the lesson waits, then goes on
        ConnectivityManager network = (ConnectivityManager) activity.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // Reports an active, connected wifi network and then sends the system connectivity
        // broadcast; idling delivers it.
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(getMainLooper()).idle();
        // While the screen is paused the video stays stopped despite the network change, and
        // resuming starts it again.
        assertFalse(video.isPlaying());
        screen.resume();
        assertTrue(video.isPlaying());

        screen.pause().stop().destroy();  // resumed twice, closed: no volume observer is left
        // getContentObservers counts only the observers registered for this exact URI.
        assertEquals(0, shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).getContentObservers(Settings.System.CONTENT_URI).size());
    }

    @Test
    public void freeCourseShowsDetailAndPlaysLessonsToTheEnd() throws Exception {
        Shop.logInSeed(RuntimeEnvironment.getApplication());
        CurriculumDetailActivity activity = openCourse("101", 0);
        assertEquals("一年级语文拼音入门", text(activity, R.id.curriumlum_detail_name));
        assertTrue(text(activity, R.id.curriumlum_detail_teacher_name).length() > 0);
        // The explain text and the outline header both count the course's four lessons.
        assertTrue(text(activity, R.id.curriumlum_detail_explain).contains("共4次课"));
        assertEquals("课程大纲(4次课)", text(activity, R.id.curriumlum_detail_outline));
        // 200 ms of looper time lets delayed view changes run before the buy bar is checked; it is
        // hidden for this free course.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(View.GONE, activity.findViewById(R.id.curriumlum_detail_bottomview).getVisibility());

        ListView outline = activity.findViewById(R.id.curriumlum_detail_listview);
        assertEquals(4, outline.getChildCount());  // every lesson row is laid out in the scroll view
        play(activity, () -> outline.performItemClick(outline.getChildAt(0), 0, 0));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.video_view).getVisibility());
        assertTrue(text(activity, R.id.video_title).startsWith("第1课"));
        // Three taps on next move from lesson 1 to lesson 4.
        for (int i = 1; i < 4; i++) {
            Shop.click(activity, R.id.play_next);
        }
        assertTrue(text(activity, R.id.video_title).startsWith("第4课"));
        // Clearing the toasts makes the next assertion read only the toast from the last tap, not
        // one left from earlier.
        ShadowToast.reset();
        // A further tap on next from the last lesson shows a toast instead of moving on.
        Shop.click(activity, R.id.play_next);
        assertEquals("这已经是最后一个视频了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void paidCourseNotOwnedAsksToBuyFirst() throws Exception {
        Shop.logInNew(RuntimeEnvironment.getApplication());
        CurriculumDetailActivity activity = openCourse("102", 4900);
        // The 4900 price extra shows as ￥49.0, and the buy bar is visible because the new user
        // does not own the course.
        assertEquals("￥49.0", text(activity, R.id.curriumlum_detail_price));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.curriumlum_detail_bottomview).getVisibility());
        ListView outline = activity.findViewById(R.id.curriumlum_detail_listview);
        ShadowToast.reset();
        outline.performItemClick(outline.getChildAt(0), 0, 0);
        assertEquals("请先购买课程然后到我的课程里观看", ShadowToast.getTextOfLatestToast());
        // The tap only shows the toast, and the video view stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.video_view).getVisibility());
    }
}
