/*
 * Plays one source in a frame layout through an ijk player that is rebuilt on every new source.
 * setVideoURI calls openVideo, which attaches the private listeners and prepares asynchronously.
 * Those listeners update currentState and pass events on to the listeners set through the public
 * setters. Public controls act at once only in a playback state; otherwise they record targetState
 * or a pending seek, and onPrepared replays them. Once the size callback has reported, onMeasure
 * fits the view to the video's aspect ratio.
 */
package com.briletix.weike.widget.media;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.File;
import java.io.IOException;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * A view that plays one video through an ijk IMediaPlayer. Like android.widget.VideoView it keeps
 * the player's state and the wanted state, so start() before the player is prepared plays as soon
 * as it is. Local files are read through FileMediaDataSource.
 */
public class IjkVideoView extends FrameLayout {

    /**
     * currentState tracks the player and targetState holds the same values for what the caller
     * last asked for; only PREPARED, PLAYING, PAUSED and PLAYBACK_COMPLETED let the player be
     * driven directly.
     */
    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_PLAYBACK_COMPLETED = 5;

    /** Keeps the video's aspect ratio inside the view's bounds. */
    public static final String SCALE_FIT_PARENT = "fitParent";

    private Uri uri;
    private IMediaPlayer mediaPlayer;
    private int currentState = STATE_IDLE;
    private int targetState = STATE_IDLE;
    /**
     * Seek in ms asked for before preparation; 0 doubles as no pending seek.
     */
    private long seekWhenPrepared;
    /**
     * Last percent from the buffering callback; reset to 0 on each open.
     */
    private int bufferPercentage;
    /**
     * Video size from the size-changed callback; while either is 0, onMeasure keeps the default
     * measuring.
     */
    private int videoWidth;
    private int videoHeight;
    private String scaleType = SCALE_FIT_PARENT;

    private IMediaPlayer.OnPreparedListener onPreparedListener;
    private IMediaPlayer.OnCompletionListener onCompletionListener;
    private IMediaPlayer.OnErrorListener onErrorListener;
    private IMediaPlayer.OnInfoListener onInfoListener;

    public IjkVideoView(Context context) {
        super(context);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setVideoPath(String path) {
        setVideoURI(TextUtils.isEmpty(path) ? null : Uri.parse(path));
    }

    public void setVideoURI(Uri uri) {
        this.uri = uri;
        // A new source drops any seek pending for the old one.
        seekWhenPrepared = 0;
        openVideo();
        requestLayout();
        invalidate();
    }

    public void setScaleType(String scaleType) {
        this.scaleType = scaleType;
        requestLayout();
    }

    private void openVideo() {
        // Frees the old player but keeps targetState, so a start() asked for earlier plays the new
        // source once it is prepared.
        release(false);
        // A null URI, as from an empty path, leaves no player, so later controls only record what
        // was asked.
        if (uri == null) return;
        mediaPlayer = new IjkMediaPlayer();
        mediaPlayer.setOnPreparedListener(preparedListener);
        mediaPlayer.setOnCompletionListener(completionListener);
        mediaPlayer.setOnErrorListener(errorListener);
        mediaPlayer.setOnInfoListener(infoListener);
        mediaPlayer.setOnBufferingUpdateListener(bufferingUpdateListener);
        mediaPlayer.setOnVideoSizeChangedListener(sizeChangedListener);
        bufferPercentage = 0;
        try {
            String scheme = uri.getScheme();
            // A bare path has no scheme; it and file URIs are read from disk, while other schemes
            // go to the player with no headers.
            if (TextUtils.isEmpty(scheme) || "file".equals(scheme)) {
                mediaPlayer.setDataSource(new FileMediaDataSource(new File(uri.getPath())));
            } else {
                mediaPlayer.setDataSource(getContext(), uri, null);
            }
            // Preparation finishes later in preparedListener, which drives the rest of the start
            // sequence.
            mediaPlayer.prepareAsync();
            currentState = STATE_PREPARING;
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            currentState = STATE_ERROR;
            targetState = STATE_ERROR;
            errorListener.onError(mediaPlayer, IMediaPlayer.MEDIA_ERROR_UNKNOWN, IMediaPlayer.MEDIA_ERROR_IO);
        }
    }

    private final IMediaPlayer.OnPreparedListener preparedListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer mp) {
            currentState = STATE_PREPARED;
            if (onPreparedListener != null) onPreparedListener.onPrepared(mp);
            // Replays a seek made while preparing; seekTo now acts on the player because
            // currentState is already PREPARED, and it clears the pending value.
            if (seekWhenPrepared != 0) seekTo((int) seekWhenPrepared);
            // Starts only when start() was asked for while preparing; a pause() in between leaves
            // the video prepared but still.
            if (targetState == STATE_PLAYING) start();
        }
    };

    private final IMediaPlayer.OnCompletionListener completionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer mp) {
            currentState = STATE_PLAYBACK_COMPLETED;
            // targetState also becomes completed, so the earlier play request ends with the video.
            targetState = STATE_PLAYBACK_COMPLETED;
            if (onCompletionListener != null) onCompletionListener.onCompletion(mp);
        }
    };

    private final IMediaPlayer.OnErrorListener errorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer mp, int what, int extra) {
            currentState = STATE_ERROR;
            targetState = STATE_ERROR;
            // The caller's listener decides whether the error counts as handled; without one it
            // does not.
            return onErrorListener != null && onErrorListener.onError(mp, what, extra);
        }
    };

    private final IMediaPlayer.OnInfoListener infoListener = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer mp, int what, int extra) {
            return onInfoListener != null && onInfoListener.onInfo(mp, what, extra);
        }
    };

    private final IMediaPlayer.OnBufferingUpdateListener bufferingUpdateListener = new IMediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(IMediaPlayer mp, int percent) {
            bufferPercentage = percent;
        }
    };

    private final IMediaPlayer.OnVideoSizeChangedListener sizeChangedListener = new IMediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen) {
            videoWidth = width;
            videoHeight = height;
            // A new video size changes the fitted bounds, so measuring runs again.
            requestLayout();
        }
    };

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener l) {
        onPreparedListener = l;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener l) {
        onCompletionListener = l;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener l) {
        onErrorListener = l;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener l) {
        onInfoListener = l;
    }

    /**
     * Plays now when prepared; otherwise plays once prepared, opening the video again if it was
     * stopped.
     */
    public void start() {
        // PAUSED and PLAYBACK_COMPLETED count as playback states too, so start() acts on the
        // player directly from them.
        if (isInPlaybackState()) {
            mediaPlayer.start();
            currentState = STATE_PLAYING;
        } else if (mediaPlayer == null && uri != null) {
            openVideo();
        }
        targetState = STATE_PLAYING;
    }

    public void pause() {
        // While preparing, only the target is recorded, so onPrepared will not start playing.
        if (isInPlaybackState() && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            currentState = STATE_PAUSED;
        }
        targetState = STATE_PAUSED;
    }

    /** Releases the player; the video is opened again by the next start(). */
    public void stopPlayback() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
        release(true);
    }

    /**
     * Frees the player and returns to IDLE; the flag decides whether the caller's requested state
     * survives, and openVideo passes false. Without a player both states stay as they are.
     */
    public void release(boolean clearTargetState) {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            currentState = STATE_IDLE;
            if (clearTargetState) targetState = STATE_IDLE;
        }
    }

    public void seekTo(int msec) {
        if (isInPlaybackState()) {
            mediaPlayer.seekTo(msec);
            seekWhenPrepared = 0;
        } else {
            // Stored for onPrepared to apply once the player is ready.
            seekWhenPrepared = msec;
        }
    }

    public boolean isPlaying() {
        return isInPlaybackState() && mediaPlayer.isPlaying();
    }

    public int getDuration() {
        // Outside a playback state the duration is -1 and the position 0; both narrow the player's
        // long ms to int.
        return isInPlaybackState() ? (int) mediaPlayer.getDuration() : -1;
    }

    public int getCurrentPosition() {
        return isInPlaybackState() ? (int) mediaPlayer.getCurrentPosition() : 0;
    }

    public int getBufferPercentage() {
        // The last reported percent, but 0 while no player is open.
        return mediaPlayer != null ? bufferPercentage : 0;
    }

    /**
     * The current player; a released one when none is open, so callers may always ask it.
     */
    public IMediaPlayer getMediaPlayer() {
        if (mediaPlayer != null) return mediaPlayer;
        IMediaPlayer idle = new IjkMediaPlayer();
        idle.release();
        return idle;
    }

    private boolean isInPlaybackState() {
        return mediaPlayer != null && currentState != STATE_ERROR && currentState != STATE_IDLE
                && currentState != STATE_PREPARING;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (SCALE_FIT_PARENT.equals(scaleType) && videoWidth > 0 && videoHeight > 0) {
            // getDefaultSize takes the spec's size under EXACTLY or AT_MOST and the video's size
            // only under UNSPECIFIED.
            int width = getDefaultSize(videoWidth, widthMeasureSpec);
            int height = getDefaultSize(videoHeight, heightMeasureSpec);
            // Cross-multiplying compares aspect ratios without division: a 1920x1080 video in
            // 1080x1920 bounds gives 1920*1920 > 1080*1080, so it is wider and height becomes
            // 1080*1080/1920 = 607; otherwise the width is reduced instead.
            if (videoWidth * height > width * videoHeight) {
                height = width * videoHeight / videoWidth;
            } else {
                width = height * videoWidth / videoHeight;
            }
            // EXACTLY holds the frame layout and its children to the fitted size.
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
