/*
 * Builds a self-contained video block: the constructor inflates the layout, binds the child views
 * and, outside the layout editor, creates a VideoController on the video view with this view as
 * its listener. Public methods set the cover, title and URL, start or restart playback, pause,
 * resume, stop or destroy the player, and switch full screen. The controller reports back through
 * onPrepared, onLoading, onPlay, onComplete and onError, which switch the loading indicators and
 * start or stop a once-a-second progress loop on a Handler. The same Handler runs an 8-second
 * timer that hides the controls.
 */
package com.briletix.weike.customeview;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.media.AudioManager;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.briletix.weike.R;
import com.briletix.weike.image.ImageLoader;
import com.briletix.weike.util.ToastUtils;
import com.briletix.weike.widget.media.IjkVideoView;
import com.briletix.weike.widget.media.VideoController;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * A video player block: cover, title, the video, and controls (play/pause, seek bar with time,
 * volume, full screen), inflated from ijk_player_video_view and bound by PlayerViewBinder. It plays
 * through a VideoController, like CurriculumDetailActivity's player.
 */
public class IjkPlayerVideoView extends LinearLayout implements VideoController.Listener {

    RelativeLayout rl;
    RelativeLayout controll;
    ImageView play_pause;
    View bgControll;
    ProgressBar loading;
    ImageView full;
    SeekBar seekBar;
    SeekBar voiceSeekBar;
    ImageView voice;
    View showHideControllView;
    View bgTitle;
    TextView title;
    TextView playerTime;
    ImageView cover;
    TextView buffer;
    ImageView playNext;
    TextView play;
    IjkVideoView videoView;

    /**
     * The controls hide 8000 ms after they were last shown or after the seek bar is let go.
     */
    private static final int HIDE_CONTROLS_DELAY = 8000;

    private VideoController videoController;
    private AudioManager audioManager;
    private String videoUrl;
    /**
     * Changed only by enterFullScreen and exitFullScreen.
     */
    private boolean fullScreen;
    /**
     * The layout height saved on entering full screen and restored on exit; it may be a pixel
     * value or a constant such as WRAP_CONTENT.
     */
    private int normalHeight;
    /**
     * Created in the constructor, so it posts to the Looper of the thread that built the view, and
     * both runnables below touch views from there.
     */
    private final Handler handler = new Handler();

    private final Runnable progressUpdate = new Runnable() {
        @Override
        public void run() {
            // Moves the thumb to the current position, sets the buffered part, refreshes the time
            // text and posts itself again a second later; the chain stops only when removed from
            // the handler.
            int duration = videoController.getDuration();
            seekBar.setProgress(videoController.getCurrentPosition());
            // Scales the buffer percent to the bar's millisecond range: 40% of a 200000 ms video
            // gives 80000. A negative duration counts as 0, giving no secondary progress.
            seekBar.setSecondaryProgress(videoView.getBufferPercentage() * Math.max(duration, 0) / 100);
            playerTime.setText(formatTime(seekBar.getProgress()) + "/" + formatTime(seekBar.getMax()));
            // Every place that posts this first removes it, so only one chain runs; two chains
            // would refresh twice a second.
            handler.postDelayed(this, 1000);
        }
    };

    private final Runnable hideControlsTask = new Runnable() {
        @Override
        public void run() {
            hideControls();
        }
    };

    public IjkPlayerVideoView(Context context) {
        // Chains to the two-argument constructor with no attributes, so all setup is in one place.
        this(context, null);
    }

    public IjkPlayerVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Inflating with this as root attaches the layout's children to this LinearLayout, so the
        // views bound next are its descendants.
        inflate(context, R.layout.ijk_player_video_view, this);
        ButterKnife.bind(this);
        // The layout editor's preview has no Activity or audio service to use, so there it only
        // shows the inflated layout.
        if (!isInEditMode()) init();
    }

    private void init() {
        // The controller needs the Activity itself, found by unwrapping the view's context.
        videoController = new VideoController(findActivity(getContext()), videoView);
        videoController.setScaleType("fitParent");
        videoController.setListener(this);
        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        // The block plays what the screen gives it; it has no list to take a next lesson from.
        playNext.setVisibility(GONE);
        // pay_3 is the icon used here while stopped or paused and pay_2 while playing; tu1 and tu2
        // play the same part for normal and full screen.
        play_pause.setImageResource(R.mipmap.pay_3);
        full.setImageResource(R.mipmap.tu1);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Runs both for drags and for setProgress calls from the progress loop, so the
                // time text follows the thumb either way.
                playerTime.setText(formatTime(progress) + "/" + formatTime(bar.getMax()));
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                // Stops the loop so it does not pull the thumb back during a drag, and stops the
                // hide timer so the controls stay up.
                handler.removeCallbacks(progressUpdate);
                handler.removeCallbacks(hideControlsTask);
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                // Seeks to where the thumb was let go; the loop restarts only while playing, so a
                // paused player's thumb stays where it was dropped.
                videoController.seekTo(bar.getProgress());
                if (videoController.isPlaying()) handler.post(progressUpdate);
                handler.postDelayed(hideControlsTask, HIDE_CONTROLS_DELAY);
            }
        });
        // The bar's range is the stream's own volume steps, so its progress is a volume index
        // directly.
        voiceSeekBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        voiceSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Only user moves change the volume; the setProgress call made when the bar opens
                // shows the current volume without writing it back.
                if (fromUser) audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
    }

    private static Activity findActivity(Context context) {
        // Activity is itself a ContextWrapper, so the test stops there. If the chain ends at a
        // context that is neither, the cast throws ClassCastException; a null base context returns
        // null.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }

    private static String formatTime(int ms) {
        int s = Math.max(ms, 0) / 1000;
        // 3725000 ms gives s = 3725 and prints 01:02:05; a negative value prints 00:00:00, and
        // past 99 hours the hour field simply grows wider.
        return String.format("%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
    }

    public void setCover(String url) {
        ImageLoader.load(cover, url);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setVideoUrl(String url) {
        // Kept so onComplete can load the same source again after stopping.
        videoUrl = url;
        videoController.setVideoUrl(url);
    }

    /** Reveals the player and starts it; loading shows until the first pictures. */
    public void startPlayback() {
        play.setVisibility(GONE);
        videoView.setVisibility(VISIBLE);
        showControls();
        // Both indicators stay visible until onPlay or onError hides them.
        loading.setVisibility(VISIBLE);
        buffer.setVisibility(VISIBLE);
        videoController.start();
        play_pause.setImageResource(R.mipmap.pay_2);
    }

    /** Plays the current source from its beginning. */
    public void restartPlayback() {
        play.setVisibility(GONE);
        // The pause icon goes up because the player runs again.
        videoController.restart();
        play_pause.setImageResource(R.mipmap.pay_2);
    }

    /** Goes on playing if pausePlayback or stopPlayback stopped it. */
    public void resumePlayback() {
        videoController.onActivityResume();
        // The loop restarts only if the controller reports playing after resuming, so a player
        // that was paused stays still.
        if (videoController.isPlaying()) {
            handler.removeCallbacks(progressUpdate);
            handler.post(progressUpdate);
        }
    }

    public void pausePlayback() {
        videoController.onActivityPause();
        // The loop is stopped so the bar stays put while paused; resumePlayback starts it again.
        handler.removeCallbacks(progressUpdate);
    }

    public void stopPlayback() {
        videoController.onActivityStop();
        handler.removeCallbacks(progressUpdate);
    }

    public void destroyPlayer() {
        // A null token removes every pending callback, both the progress loop and the hide timer,
        // so neither touches the views after the player stops.
        handler.removeCallbacksAndMessages(null);
        videoController.stop();
    }

    public void enterFullScreen() {
        ViewGroup.LayoutParams lp = getLayoutParams();
        // Saved only on first entry, so a second call keeps the original height instead of saving
        // MATCH_PARENT.
        if (!fullScreen) normalHeight = lp.height;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        setLayoutParams(lp);
        full.setImageResource(R.mipmap.tu2);
        fullScreen = true;
    }

    public void exitFullScreen() {
        // Restores only from full screen; otherwise normalHeight could still be its default 0 and
        // the view would shrink to nothing.
        if (fullScreen) {
            ViewGroup.LayoutParams lp = getLayoutParams();
            lp.height = normalHeight;
            setLayoutParams(lp);
        }
        full.setImageResource(R.mipmap.tu1);
        fullScreen = false;
        // The title comes back because hideControls hides it only in full screen.
        bgTitle.setVisibility(VISIBLE);
        title.setVisibility(VISIBLE);
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void hideControls() {
        // Cancels a pending timer so a manual hide is not followed by a second one.
        handler.removeCallbacks(hideControlsTask);
        controll.setVisibility(GONE);
        bgControll.setVisibility(GONE);
        voiceSeekBar.setVisibility(GONE);
        // In normal mode the title stays visible while the controls are hidden.
        if (fullScreen) {
            title.setVisibility(GONE);
            bgTitle.setVisibility(GONE);
        }
    }

    private void showControls() {
        controll.setVisibility(VISIBLE);
        bgControll.setVisibility(VISIBLE);
        title.setVisibility(VISIBLE);
        bgTitle.setVisibility(VISIBLE);
        // Removing before posting restarts the 8-second count instead of leaving an earlier timer
        // to fire sooner.
        handler.removeCallbacks(hideControlsTask);
        handler.postDelayed(hideControlsTask, HIDE_CONTROLS_DELAY);
    }

    public IMediaPlayer getPlayer() {
        return videoView.getMediaPlayer();
    }

    public View getVideoView() {
        return videoView;
    }

    public View getLoading() {
        return loading;
    }

    public View getBuffer() {
        return buffer;
    }

    public void onClick(View view) {
        // Dispatches by view id; a view with any other id falls through and nothing happens.
        switch (view.getId()) {
            case R.id.play_or_pause:
                // Pausing stops the loop and shows the paused icon and the large play button;
                // starting hides that button again.
                if (videoController.isPlaying()) {
                    videoController.pause();
                    handler.removeCallbacks(progressUpdate);
                    play_pause.setImageResource(R.mipmap.pay_3);
                    play.setVisibility(VISIBLE);
                } else {
                    play.setVisibility(GONE);
                    videoController.start();
                    play_pause.setImageResource(R.mipmap.pay_2);
                }
                break;
            case R.id.video_fullscreen:
                // Asks the controller for the opposite mode; the field itself changes only through
                // enterFullScreen or exitFullScreen.
                videoController.setFullScreen(!fullScreen);
                break;
            case R.id.video_voice:
                if (voiceSeekBar.getVisibility() == GONE) {
                    // The bar is set to the current volume before it appears, so it starts where
                    // the system volume is.
                    voiceSeekBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
                    voiceSeekBar.setVisibility(VISIBLE);
                } else {
                    voiceSeekBar.setVisibility(GONE);
                }
                break;
            case R.id.video_click:
                // Taps before the video has been revealed do nothing.
                if (videoView.getVisibility() != VISIBLE) break;
                if (controll.getVisibility() == VISIBLE) {
                    hideControls();
                } else {
                    showControls();
                }
                break;
            case R.id.curriumlum_detail_play:
                // The first press reveals and starts the video through startPlayback; later
                // presses only resume, without showing the controls.
                if (videoView.getVisibility() == GONE) {
                    startPlayback();
                } else {
                    play.setVisibility(GONE);
                    videoController.start();
                    play_pause.setImageResource(R.mipmap.pay_2);
                }
                break;
        }
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        // With the duration as the bar's maximum, every progress value is a position in
        // milliseconds.
        seekBar.setMax(videoController.getDuration());
        playerTime.setText(formatTime(0) + "/" + formatTime(videoController.getDuration()));
    }

    @Override
    public void onLoading(IMediaPlayer mp, int what, int extra) {
        loading.setVisibility(VISIBLE);
        buffer.setVisibility(VISIBLE);
        // Stops the loop while buffering; onPlay starts it again once pictures flow.
        handler.removeCallbacks(progressUpdate);
    }

    @Override
    public void onPlay(IMediaPlayer mp, int what, int extra) {
        loading.setVisibility(GONE);
        buffer.setVisibility(GONE);
        handler.removeCallbacks(progressUpdate);
        // Removing before posting keeps a single loop if onPlay arrives more than once.
        handler.post(progressUpdate);
    }

    /** Shows the end and leaves the same video ready to play again from its beginning. */
    @Override
    public void onComplete(IMediaPlayer mp) {
        handler.removeCallbacks(progressUpdate);
        // Pins the thumb to the end because the loop is already stopped and its last tick may have
        // fallen short.
        seekBar.setProgress(seekBar.getMax());
        play_pause.setImageResource(R.mipmap.pay_3);
        play.setVisibility(VISIBLE);
        // Stopping and then setting the saved URL again means the next start plays the same video
        // from its beginning.
        videoController.stop();
        videoController.setVideoUrl(videoUrl);
    }

    @Override
    public void onError(IMediaPlayer mp, int what, int extra) {
        loading.setVisibility(GONE);
        buffer.setVisibility(GONE);
        handler.removeCallbacks(progressUpdate);
        // On an error the indicators are hidden, the loop stops and a message is shown through
        // ToastUtils; nothing here retries.
        ToastUtils.show(getContext(), "视频播放出错了");
    }
}
