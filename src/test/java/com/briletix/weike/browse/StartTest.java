/*
 * Checks the start flow across two passes through the splash screen. On a first run the splash
 * leads to the LaunchActivity guide, whose three-page pager has a start button that opens
 * HomeActivity and clears the first-run flag in PreferenceUtil. On the second pass the splash goes
 * straight to HomeActivity. afterSplash builds the splash, waits for the intent it starts and for
 * it to finish, then returns that intent.
 */
package com.briletix.weike.browse;

import android.app.Activity;
import android.content.Intent;

import com.briletix.weike.R;
import com.briletix.weike.TestSupport;
import com.briletix.weike.activity.FirstActivity;
import com.briletix.weike.activity.HomeActivity;
import com.briletix.weike.activity.LaunchActivity;
import com.briletix.weike.util.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Waits out the splash timer and returns the screen it asked for. */
    private static Intent afterSplash() throws InterruptedException {
        Activity splash = Robolectric.buildActivity(FirstActivity.class).setup().get();
        // A one-element array lets the lambda keep the intent it found while staying effectively
        // final.
        final Intent[] next = new Intent[1];
        // The splash starts its next screen from a timer, so the shadow is checked until a started
        // intent appears.
        TestSupport.waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        // Waiting for finish as well ensures the first splash is done before the caller builds the
        // next one.
        TestSupport.waitFor(splash::isFinishing);  // the timer thread finishes the splash just after
        return next[0];
    }

    @Test
    public void firstRunShowsGuideThenHomeAndSecondRunGoesHome() throws Exception {
        TestSupport.server();
        Intent guide = afterSplash();
        assertEquals(LaunchActivity.class.getName(), guide.getComponent().getClassName());

        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class, guide).setup().get();
        assertEquals(3, ((android.support.v4.view.ViewPager) launch.findViewById(R.id.launch_pager)).getAdapter().getCount());
        launch.findViewById(R.id.launch_start).performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(launch).getNextStartedActivity().getComponent().getClassName());
        // The click must have written the flag, so the next splash sees a repeat run.
        assertFalse(PreferenceUtil.isFirst(RuntimeEnvironment.getApplication()));

        assertEquals(HomeActivity.class.getName(), afterSplash().getComponent().getClassName());
    }
}
