package com.briletix.weike.widget.media;

import android.app.Activity;
import android.view.View;
import android.widget.SeekBar;

import com.briletix.weike.R;
import com.briletix.weike.TestSupport;
import com.briletix.weike.customeview.IjkPlayerVideoView;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A lesson URL plays through the player classes from setVideoUrl to onComplete. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private HttpServer media;
    private String lessonUrl;

    /** Serves a 3 s MP4 (ftyp, moov with mvhd, empty mdat) as a lesson video. */
    @Before
    public void serveLesson() throws Exception {
        final ByteBuffer mp4 = ByteBuffer.allocate(16 + 116 + 16);
        mp4.putInt(16).put("ftypisom".getBytes()).putInt(0);
        mp4.putInt(116).put("moov".getBytes()).putInt(108).put("mvhd".getBytes());
        mp4.putInt(0).putInt(0).putInt(0).putInt(1000).putInt(3000).position(mp4.position() + 80);
        mp4.putInt(16).put("mdat".getBytes());
        media = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        media.createContext("/media/video/", exchange -> {
            boolean found = exchange.getRequestURI().getPath().endsWith("01.mp4");
            exchange.sendResponseHeaders(found ? 200 : 404, found ? mp4.capacity() : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                if (found) out.write(mp4.array());
            }
        });
        media.start();
        lessonUrl = "http://127.0.0.1:" + media.getAddress().getPort() + "/media/video/courses/101/lessons/01.mp4";
    }

    @After
    public void stopServer() {
        media.stop(0);
    }

    private static void play(long ms) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void videoControllerPlaysPausesSeeksAndCompletes() {
        IjkVideoView view = new IjkVideoView(activity);
        activity.setContentView(view);
        final List<String> events = new ArrayList<>();
        final VideoController controller = new VideoController(activity, view);
        controller.setFullScreenOnly(false);
        controller.setScaleType("fitParent");
        controller.setFullScreen(false);
        controller.setListener(new VideoController.Listener() {
            @Override
            public void onComplete(IMediaPlayer mp) {
                events.add("complete");
                controller.stop();
                controller.setVideoUrl(lessonUrl);
            }

            @Override
            public void onError(IMediaPlayer mp, int what, int extra) {
                events.add("error");
            }

            @Override
            public void onLoading(IMediaPlayer mp, int what, int extra) {
                events.add("loading");
            }

            @Override
            public void onPlay(IMediaPlayer mp, int what, int extra) {
                events.add("play");
            }

            @Override
            public void onPrepared(IMediaPlayer mp) {
                events.add("prepared " + controller.getDuration());
            }
        });

        controller.setVideoUrl(lessonUrl);
        controller.start();
        TestSupport.waitFor(() -> events.contains("play"));
        assertTrue(controller.isPlaying());
        assertEquals(Arrays.asList("prepared 3000", "play"), events);

        play(1000);
        controller.pause();
        assertEquals(1000, controller.getCurrentPosition());
        play(1000);
        assertEquals(1000, controller.getCurrentPosition());

        controller.seekTo(2500);
        controller.start();
        play(600);
        assertEquals("complete", events.get(2));
        assertFalse(controller.isPlaying());
        // onComplete set the URL again, so the lesson is ready to play from the start.
        TestSupport.waitFor(() -> events.size() == 4);
        assertEquals("prepared 3000", events.get(3));
        assertEquals(0, controller.getCurrentPosition());
    }

    @Test
    public void playerViewPlaysLessonAndReportsBrokenOne() {
        IjkPlayerVideoView player = new IjkPlayerVideoView(activity);
        activity.setContentView(player);
        View playButton = player.findViewById(R.id.curriumlum_detail_play);
        SeekBar progress = player.findViewById(R.id.video_progress);

        player.setVideoUrl(lessonUrl);
        playButton.performClick();
        assertEquals(View.VISIBLE, player.getVideoView().getVisibility());
        assertEquals(View.VISIBLE, player.getLoading().getVisibility());
        TestSupport.waitFor(() -> player.getLoading().getVisibility() == View.GONE);
        assertTrue(player.getPlayer().isPlaying());
        assertEquals(3000, progress.getMax());

        play(3200);
        assertFalse(player.getPlayer().isPlaying());
        assertEquals(View.VISIBLE, playButton.getVisibility());

        player.setVideoUrl(lessonUrl.replace("01.mp4", "02.mp4"));
        player.startPlayback();
        TestSupport.waitFor(() -> "视频播放出错了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, player.getLoading().getVisibility());
    }
}
