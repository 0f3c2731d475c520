/*
 * Plays a ringtone once through one static MediaPlayer, using the activity currently recorded in
 * MyApplication as the context. A null path selects the device's default ringtone; otherwise the
 * path is parsed as a URI. If the ringtone cannot be loaded, a toast is shown and the method
 * returns.
 */
package com.briletix.weike.util;

import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.widget.Toast;

import com.briletix.weike.MyApplication;
import com.briletix.weike.activity.BaseActivity;

import java.io.IOException;

/**
 * 播放/语音
 */

public class RingtonePlayer {
    /**
     * Shared by all calls, and each call replaces the reference with a newly created player.
     */
    private static MediaPlayer mediaPlayer;

    public static void playRingtone(String path) {
        // Used as the context for MediaPlayer.create and for the toast shown on failure.
        final BaseActivity activity = MyApplication.instance.currentActivity;
        if (path == null) {
            // 播放系统首选铃声
            mediaPlayer = MediaPlayer
                    .create(
                            activity,
                            RingtoneManager
                                    .getActualDefaultRingtoneUri(
                                            activity,
                                            RingtoneManager.TYPE_RINGTONE));
        } else {
            // 播放用户选择铃声(根据路径播放)；
            mediaPlayer = MediaPlayer.create(activity,
                    Uri.parse(path));
        }
        // create returns null when the ringtone cannot be loaded; the user is told and nothing
        // plays.
        if (mediaPlayer == null) {
            Toast.makeText(
                    activity,
                    "该铃声不存在，请重新选择", Toast.LENGTH_LONG)
                    .show();
            return;
        }
        // 不循环播放
        mediaPlayer.setLooping(false);
        try {
            // Exceptions from prepare are only printed, and execution continues to register the
            // listener.
            mediaPlayer.prepare();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The callback starts the static field rather than its mp argument, so it starts whichever
        // player the field holds when the callback runs.
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mp) {
                mediaPlayer.start();
            }
        });


    }
}
