/*
 * Changes a Notification's sound and vibration fields to match the device's current ringer mode
 * before it is shown.
 */
package com.briletix.weike.util;

import android.app.Notification;
import android.content.Context;
import android.media.AudioManager;
import android.util.Log;

public class NotificationUtil {

    private static final String TAG = "系统设置";

    //设置系统铃声模式
    public static void applyRingerMode(Notification notification, Context context) {
        AudioManager mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int ringerMode = mAudioManager.getRingerMode();
        Log.d(TAG, "获取系统设置的铃声模式-==" + mAudioManager.getRingerMode());
        // Silent clears both sound and the vibration pattern. Vibrate clears sound and adds the
        // default vibration flag. Normal mode and any other value leave the notification
        // unchanged.
        switch (ringerMode) {
            case AudioManager.RINGER_MODE_SILENT:
                notification.sound = null;
                notification.vibrate = null;
                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                notification.sound = null;
                notification.defaults |= Notification.DEFAULT_VIBRATE;
                break;
            default:
                break;
        }
    }

}
