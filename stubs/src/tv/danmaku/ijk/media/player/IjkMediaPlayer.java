/*
 * Stands in for ijkplayer's native tv.danmaku.ijk.media.player.IjkMediaPlayer, which cannot run on
 * the host. Nothing is decoded: prepareAsync opens the data source on a worker thread and reads
 * the MP4 header (moov: mvhd for the duration, tkhd for the picture size), then reads on as the
 * native player buffers; start "plays" by advancing the position on a Handler of the thread that
 * made the player. The listeners are called on that thread. A source that cannot be opened, or
 * holds no MP4 header, reports an error.
 */
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import tv.danmaku.ijk.media.player.misc.IMediaDataSource;

public class IjkMediaPlayer implements IMediaPlayer {

    private static final int IDLE = 0, INITIALIZED = 1, PREPARING = 2, PREPARED = 3, STARTED = 4,
            PAUSED = 5, COMPLETED = 6, STOPPED = 7, ERROR = 8, END = 9;
    private static final long TICK_MS = 200;

    private final Handler handler;
    private int state = IDLE;
    /** Bumped by reset and release, so results of an earlier preparation are dropped. */
    private volatile int generation;

    private String path;
    private Map<String, String> headers;
    private IMediaDataSource dataSource;

    private long duration;
    private long position;
    private long startedAt;
    private int videoWidth;
    private int videoHeight;
    private boolean renderingStarted;

    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnBufferingUpdateListener onBufferingUpdateListener;
    private OnVideoSizeChangedListener onVideoSizeChangedListener;
    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;

    /**
     * Playback here is only a clock: the position runs on from startedAt whatever load has read so
     * far, so it never stalls and MEDIA_INFO_BUFFERING_START and MEDIA_INFO_BUFFERING_END are
     * never sent, whereas the native player stops and reports them when data runs short.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (state != STARTED) return;
            if (getCurrentPosition() >= duration) {
                position = duration;
                state = COMPLETED;
                if (onCompletionListener != null) onCompletionListener.onCompletion(IjkMediaPlayer.this);
            } else {
                handler.postDelayed(this, TICK_MS);
            }
        }
    };

    public IjkMediaPlayer() {
        Looper looper = Looper.myLooper();
        handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException {
        if ("file".equals(uri.getScheme())) {
            setDataSource(uri.getPath());
        } else {
            setDataSource(uri.toString());
            this.headers = headers;
        }
    }

    @Override
    public void setDataSource(String path) throws IOException {
        if (state != IDLE) throw new IllegalStateException("setDataSource in state " + state);
        this.path = path;
        state = INITIALIZED;
    }

    @Override
    public void setDataSource(IMediaDataSource mediaDataSource) {
        if (state != IDLE) throw new IllegalStateException("setDataSource in state " + state);
        dataSource = mediaDataSource;
        state = INITIALIZED;
    }

    @Override
    public void prepareAsync() throws IllegalStateException {
        if (state != INITIALIZED && state != STOPPED) throw new IllegalStateException("prepareAsync in state " + state);
        state = PREPARING;
        final int gen = generation;
        final String src = path;
        final Map<String, String> hdrs = headers;
        final IMediaDataSource ds = dataSource;
        new Thread(new Runnable() {
            @Override
            public void run() {
                load(gen, src, hdrs, ds);
            }
        }, "IjkMediaPlayer").start();
    }

    private void load(final int gen, String src, Map<String, String> hdrs, IMediaDataSource ds) {
        CountingStream in = null;
        try {
            long size;
            if (ds != null) {
                size = ds.getSize();
                in = new CountingStream(new DataSourceStream(ds));
            } else if (src.startsWith("http://") || src.startsWith("https://")) {
                HttpURLConnection connection = (HttpURLConnection) new URL(src).openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                if (hdrs != null) {
                    for (Map.Entry<String, String> h : hdrs.entrySet()) connection.setRequestProperty(h.getKey(), h.getValue());
                }
                if (connection.getResponseCode() >= 400) throw new IOException("HTTP " + connection.getResponseCode());
                size = connection.getContentLength();
                in = new CountingStream(connection.getInputStream());
            } else {
                File file = new File(src);
                size = file.length();
                in = new CountingStream(new FileInputStream(file));
            }
            final long[] header = readHeader(new DataInputStream(in));
            // Only MP4-style files with a moov box get this far; containers the native player can
            // play, such as FLV or an HLS playlist, are reported here as MEDIA_ERROR_UNSUPPORTED.
            if (header == null || header[0] <= 0) {
                post(gen, new Runnable() {
                    @Override
                    public void run() {
                        fail(MEDIA_ERROR_UNKNOWN, MEDIA_ERROR_UNSUPPORTED);
                    }
                });
                return;
            }
            post(gen, new Runnable() {
                @Override
                public void run() {
                    prepared(header);
                }
            });
            byte[] buffer = new byte[64 * 1024];
            int reported = -1;
            while (gen == generation) {
                int n = in.read(buffer);
                int percent = n < 0 ? 100 : size > 0 ? (int) Math.min(100, in.count * 100 / size) : 0;
                if (percent != reported) {
                    reported = percent;
                    final int p = percent;
                    post(gen, new Runnable() {
                        @Override
                        public void run() {
                            if (onBufferingUpdateListener != null) onBufferingUpdateListener.onBufferingUpdate(IjkMediaPlayer.this, p);
                        }
                    });
                }
                if (n < 0) break;
            }
        } catch (IOException | RuntimeException e) {
            post(gen, new Runnable() {
                @Override
                public void run() {
                    fail(MEDIA_ERROR_UNKNOWN, MEDIA_ERROR_IO);
                }
            });
        } finally {
            try {
                if (in != null) in.close();
                if (ds != null) ds.close();
            } catch (IOException ignored) {
            }
        }
    }

    private void post(final int gen, final Runnable r) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (gen == generation) r.run();
            }
        });
    }

    private void prepared(long[] header) {
        state = PREPARED;
        duration = header[0];
        position = 0;
        videoWidth = (int) header[1];
        videoHeight = (int) header[2];
        if (videoWidth > 0 && onVideoSizeChangedListener != null) {
            // Width and height come from the first tkhd box with a nonzero width, its presentation
            // size with the fraction dropped, and the sample aspect ratio is always 1:1, whereas
            // the native player reports the decoded frame size and the stream's own ratio.
            onVideoSizeChangedListener.onVideoSizeChanged(this, videoWidth, videoHeight, 1, 1);
        }
        if (onPreparedListener != null) onPreparedListener.onPrepared(this);
    }

    private void fail(int what, int extra) {
        state = ERROR;
        handler.removeCallbacks(tick);
        if (onErrorListener != null) onErrorListener.onError(this, what, extra);
    }

    /** Calls in a state that does not take them are ignored, as the native player ignores them. */
    @Override
    public void start() throws IllegalStateException {
        if (state != PREPARED && state != PAUSED && state != COMPLETED) return;
        if (state == COMPLETED) position = 0;
        state = STARTED;
        startedAt = SystemClock.uptimeMillis();
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, TICK_MS);
        // MEDIA_INFO_VIDEO_RENDERING_START is sent on the first start since the player was made,
        // stopped or reset, with no surface or decoding involved, whereas the native player sends
        // it once a first frame has been drawn.
        if (!renderingStarted) {
            renderingStarted = true;
            post(generation, new Runnable() {
                @Override
                public void run() {
                    if (onInfoListener != null) onInfoListener.onInfo(IjkMediaPlayer.this, MEDIA_INFO_VIDEO_RENDERING_START, 0);
                }
            });
        }
    }

    @Override
    public void pause() throws IllegalStateException {
        if (state != STARTED) return;
        position = getCurrentPosition();
        state = PAUSED;
        handler.removeCallbacks(tick);
    }

    @Override
    public void stop() throws IllegalStateException {
        if (state != PREPARED && state != STARTED && state != PAUSED && state != COMPLETED) return;
        handler.removeCallbacks(tick);
        state = STOPPED;
        position = 0;
        renderingStarted = false;
    }

    @Override
    public boolean isPlaying() {
        return state == STARTED;
    }

    @Override
    public void seekTo(long msec) throws IllegalStateException {
        if (state != PREPARED && state != STARTED && state != PAUSED && state != COMPLETED) return;
        position = Math.max(0, Math.min(msec, duration));
        startedAt = SystemClock.uptimeMillis();
        if (state == COMPLETED) state = PAUSED;
    }

    @Override
    public long getCurrentPosition() {
        if (state == STARTED) return Math.min(duration, position + SystemClock.uptimeMillis() - startedAt);
        return position;
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public int getVideoWidth() {
        return videoWidth;
    }

    @Override
    public int getVideoHeight() {
        return videoHeight;
    }

    @Override
    public void reset() {
        generation++;
        handler.removeCallbacksAndMessages(null);
        if (state == INITIALIZED && dataSource != null) {
            try {
                dataSource.close();
            } catch (IOException ignored) {
            }
        }
        state = IDLE;
        path = null;
        headers = null;
        dataSource = null;
        duration = position = 0;
        videoWidth = videoHeight = 0;
        renderingStarted = false;
    }

    @Override
    public void release() {
        reset();
        state = END;
        onPreparedListener = null;
        onCompletionListener = null;
        onBufferingUpdateListener = null;
        onVideoSizeChangedListener = null;
        onErrorListener = null;
        onInfoListener = null;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        onBufferingUpdateListener = listener;
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        onVideoSizeChangedListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }

    /**
     * Reads top-level boxes up to moov and answers {duration ms, width, height}; null when the
     * stream ends without a moov box.
     */
    private static long[] readHeader(DataInputStream in) throws IOException {
        long[] found = new long[3];
        while (true) {
            int first = in.read();
            if (first < 0) return null;
            long size = ((long) first << 24) | (in.readUnsignedByte() << 16) | (in.readUnsignedByte() << 8) | in.readUnsignedByte();
            String type = readType(in);
            long header = 8;
            if (size == 1) {
                size = in.readLong();
                header = 16;
            }
            if (type.equals("moov")) {
                readContainer(in, size == 0 ? Long.MAX_VALUE : size - header, found);
                return found;
            }
            if (size < header) return null;
            skipFully(in, size - header);
        }
    }

    private static void readContainer(DataInputStream in, long length, long[] found) throws IOException {
        long consumed = 0;
        while (consumed + 8 <= length) {
            long size = in.readInt() & 0xffffffffL;
            String type = readType(in);
            if (size < 8) throw new IOException("bad box " + type);
            long body = size - 8;
            if (type.equals("trak")) {
                readContainer(in, body, found);
            } else if (type.equals("mvhd")) {
                int version = in.readInt() >>> 24;
                skipFully(in, version == 1 ? 16 : 8);
                long timescale = in.readInt() & 0xffffffffL;
                long units = version == 1 ? in.readLong() : in.readInt() & 0xffffffffL;
                if (timescale > 0) found[0] = units * 1000 / timescale;
                skipFully(in, body - (version == 1 ? 32 : 20));
            } else if (type.equals("tkhd")) {
                int version = in.readInt() >>> 24;
                skipFully(in, (version == 1 ? 32 : 20) + 52);
                int width = in.readInt() >>> 16;
                int height = in.readInt() >>> 16;
                if (found[1] == 0 && width > 0) {
                    found[1] = width;
                    found[2] = height;
                }
                skipFully(in, body - (version == 1 ? 36 : 24) - 60);
            } else {
                skipFully(in, body);
            }
            consumed += size;
        }
    }

    private static String readType(DataInputStream in) throws IOException {
        byte[] type = new byte[4];
        in.readFully(type);
        return new String(type, "ISO-8859-1");
    }

    private static void skipFully(InputStream in, long n) throws IOException {
        while (n > 0) {
            long skipped = in.skip(n);
            if (skipped <= 0) {
                if (in.read() < 0) throw new IOException("unexpected end of media");
                skipped = 1;
            }
            n -= skipped;
        }
    }

    private static class CountingStream extends FilterInputStream {
        long count;

        CountingStream(InputStream in) {
            super(in);
        }

        @Override
        public int read() throws IOException {
            int b = super.read();
            if (b >= 0) count++;
            return b;
        }

        @Override
        public int read(byte[] b, int off, int len) throws IOException {
            int n = super.read(b, off, len);
            if (n > 0) count += n;
            return n;
        }

        @Override
        public long skip(long n) throws IOException {
            long s = super.skip(n);
            count += s;
            return s;
        }
    }

    private static class DataSourceStream extends InputStream {
        private final IMediaDataSource source;
        private long position;

        DataSourceStream(IMediaDataSource source) {
            this.source = source;
        }

        @Override
        public int read() throws IOException {
            byte[] one = new byte[1];
            return read(one, 0, 1) <= 0 ? -1 : one[0] & 0xff;
        }

        @Override
        public int read(byte[] b, int off, int len) throws IOException {
            if (len == 0) return 0;
            int n = source.readAt(position, b, off, len);
            if (n > 0) position += n;
            return n <= 0 ? -1 : n;
        }
    }
}
