/*
 * Gives a screen one object to drive an IjkVideoView. The constructor sets the view's four caller
 * listeners to forward prepare, completion, error and selected info events to one Listener, which
 * may be set or replaced at any time. Playback calls go straight to the view. Full screen is done
 * by asking the activity for landscape or portrait. Activity pause and resume are tracked so that
 * a video playing at pause plays again on resume.
 */
package com.briletix.weike.widget.media;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Drives an IjkVideoView for a screen: the source, playback, full screen (by the activity's
 * requested orientation) and the activity's lifecycle, and reports the player's events to one
 * Listener.
 */
public class VideoController {

    public interface Listener {
        void onComplete(IMediaPlayer mp);

        void onError(IMediaPlayer mp, int what, int extra);

        /** The player is buffering (MEDIA_INFO_BUFFERING_START). */
        void onLoading(IMediaPlayer mp, int what, int extra);

        /** Pictures are shown (rendering started or buffering ended). */
        void onPlay(IMediaPlayer mp, int what, int extra);

        void onPrepared(IMediaPlayer mp);
    }

    private final Activity activity;
    private final IjkVideoView videoView;
    private Listener listener;
    private boolean fullScreenOnly;
    private boolean playingBeforePause;

    public VideoController(Activity activity, IjkVideoView videoView) {
        this.activity = activity;
        this.videoView = videoView;
        videoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                if (listener != null) listener.onPrepared(mp);
            }
        });
        videoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                if (listener != null) listener.onComplete(mp);
            }
        });
        videoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                if (listener != null) listener.onError(mp, what, extra);
                // Returns true even when no listener is set, so every error counts as handled.
                return true;
            }
        });
        videoView.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                // With no listener the info goes unhandled; with one, every code returns true,
                // though only three codes are passed on.
                if (listener == null) return false;
                if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    listener.onLoading(mp, what, extra);
                } else if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_END
                        || what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    listener.onPlay(mp, what, extra);
                }
                return true;
            }
        });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** A full-screen-only player keeps the activity in landscape. */
    public void setFullScreenOnly(boolean fullScreenOnly) {
        this.fullScreenOnly = fullScreenOnly;
        // Only entering full screen happens here; clearing the flag leaves the orientation as it
        // is.
        if (fullScreenOnly) setFullScreen(true);
    }

    public void setScaleType(String scaleType) {
        videoView.setScaleType(scaleType);
    }

    /**
     * Turns the activity to landscape for full screen, back to portrait otherwise; the activity
     * lays itself out in onConfigurationChanged.
     */
    public void setFullScreen(boolean fullScreen) {
        // A full-screen-only player stays in landscape.
        if (!fullScreen && fullScreenOnly) return;
        activity.setRequestedOrientation(fullScreen ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public void exitFullScreen() {
        setFullScreen(false);
    }

    public IjkVideoView getVideoView() {
        return videoView;
    }

    public void setVideoUrl(String url) {
        videoView.setVideoPath(url);
    }

    public void start() {
        videoView.start();
    }

    /** Plays the current source from its beginning. */
    public void restart() {
        // Before preparation this clears any pending seek, so playback begins at the start; once
        // prepared it rewinds and plays.
        videoView.seekTo(0);
        videoView.start();
    }

    public void pause() {
        videoView.pause();
    }

    public void stop() {
        videoView.stopPlayback();
    }

    public void seekTo(int msec) {
        videoView.seekTo(msec);
    }

    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    public int getDuration() {
        return videoView.getDuration();
    }

    public int getCurrentPosition() {
        return videoView.getCurrentPosition();
    }

    public void onActivityResume() {
        // Plays only a video that was playing when the activity paused, and only on the first
        // resume after that pause.
        if (playingBeforePause) {
            playingBeforePause = false;
            videoView.start();
        }
    }

    public void onActivityPause() {
        // A video that is not playing at pause leaves the flag false, so resume will not start it.
        if (videoView.isPlaying()) {
            playingBeforePause = true;
            videoView.pause();
        }
    }

    public void onActivityStop() {
        // When pause has already run, isPlaying is false here and the flag set at pause is kept.
        onActivityPause();
    }
}
