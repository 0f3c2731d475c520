package com.briletix.weike.widget.media;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Handler;

/**
 * Turns accelerometer readings into the device angle and sends it to the handler as message 888
 * with arg1 = angle in degrees: 0 upright, 90 turned right (reverse landscape), 180 upside down,
 * 270 turned left (landscape). A device lying flat has no angle and sends nothing.
 */
public class OrientationListener implements SensorEventListener {

    static final int MESSAGE_ORIENTATION = 888;

    private Handler handler;

    public OrientationListener(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = -event.values[0];
        float y = -event.values[1];
        float z = -event.values[2];
        // Gravity mostly along the screen's normal means the device lies flat.
        if ((x * x + y * y) * 4 < z * z) {
            return;
        }
        int angle = 90 - (int) Math.round(Math.toDegrees(Math.atan2(-y, x)));
        while (angle >= 360) angle -= 360;
        while (angle < 0) angle += 360;
        if (handler != null) {
            handler.obtainMessage(MESSAGE_ORIENTATION, angle, 0).sendToTarget();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
