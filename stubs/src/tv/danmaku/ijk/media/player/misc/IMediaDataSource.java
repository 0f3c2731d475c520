/*
 * Stands in for ijkplayer's tv.danmaku.ijk.media.player.misc.IMediaDataSource: media bytes the
 * app supplies itself, read at a position.
 */
package tv.danmaku.ijk.media.player.misc;

import java.io.IOException;

public interface IMediaDataSource {
    /** Reads up to size bytes at position into buffer at offset; answers the count, or -1 at the end. */
    int readAt(long position, byte[] buffer, int offset, int size) throws IOException;

    long getSize() throws IOException;

    void close() throws IOException;
}
