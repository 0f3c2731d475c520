/*
 * Handles orientation messages on its Looper's thread and locks the activity to the screen
 * orientation matching the device angle in msg.arg1; angles outside the fixed bands leave the
 * requested orientation unchanged.
 */
package com.briletix.weike.widget.media;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Message;

public class OrientationHandler extends Handler {

    private Activity activity;

    public OrientationHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        if (msg.what == OrientationListener.MESSAGE_ORIENTATION) {

            int orientation = msg.arg1;

            // Bounds are exclusive: 90 gives reverse landscape, 180 reverse portrait, 270
            // landscape, while 80 or 100 match no band.
            if (orientation > 80 && orientation < 100) {
                activity.setRequestedOrientation(
                        ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
            } else if (orientation > 170 && orientation < 190) {
                activity.setRequestedOrientation(
                        ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
            } else if (orientation > 260 && orientation < 280) {
                activity.setRequestedOrientation(
                        ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (orientation > 315 && orientation < 360 || orientation > 0 && orientation < 45) {
                activity.setRequestedOrientation(
                        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
        super.handleMessage(msg);
    }
}
