/*
 * Splash screen that waits three seconds on a Timer thread, then opens LaunchActivity if
 * preferences report a first run or HomeActivity otherwise. It then finishes itself, so going back
 * does not return here.
 */
package com.briletix.weike.activity;

import android.app.Activity;
import android.os.Bundle;

import com.briletix.weike.R;
import com.briletix.weike.util.IntentUtils;
import com.briletix.weike.util.PreferenceUtil;

import java.util.Timer;
import java.util.TimerTask;

public class FirstActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first);
        // Declared final so the scheduled task can cancel the timer after its single run.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (PreferenceUtil.isFirst(FirstActivity.this)) {
                    IntentUtils.startActivity(FirstActivity.this, LaunchActivity.class);
                } else {
                    IntentUtils.startActivity(FirstActivity.this, HomeActivity.class);
                }
                FirstActivity.this.finish();
                // Ends the Timer's thread once its one task has run.
                timer.cancel();
            }
        },3000);
    }


}
