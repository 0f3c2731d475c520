/*
 * Keeps one process-wide IMediaPlayer in a static field, with helpers to start and stop a
 * started-only service whose onBind returns null. setPlayer swaps in a new player: a different
 * previous player is stopped if playing and released first, while setting the same player again
 * leaves it running.
 */
package com.briletix.weike.widget.media;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class MediaPlayerService extends Service {
    /**
     * Static, so it outlives any service instance and is shared by every caller in the process.
     */
    private static IMediaPlayer player;

    public static Intent createIntent(Context context) {
        return new Intent(context, MediaPlayerService.class);
    }

    public static void start(Context context) {
        context.startService(createIntent(context));
    }

    public static void stop(Context context) {
        context.stopService(createIntent(context));
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public static void setPlayer(IMediaPlayer player) {
        // Passing null releases the current player and leaves none.
        if(MediaPlayerService.player != null) {
            if(MediaPlayerService.player != player) {
                if(MediaPlayerService.player.isPlaying())
                    MediaPlayerService.player.stop();
                MediaPlayerService.player.release();
                MediaPlayerService.player = null;
            }
        }
        MediaPlayerService.player = player;
    }

    public static IMediaPlayer getPlayer() {
        return player;
    }
}
