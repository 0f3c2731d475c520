/*
 * Serves a local file to the ijkplayer as random-access reads: the player asks for bytes at a
 * position and readAt seeks only when the file pointer is not already there, so sequential reads
 * skip the seek.
 */
package com.briletix.weike.widget.media;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import tv.danmaku.ijk.media.player.misc.IMediaDataSource;

public class FileMediaDataSource implements IMediaDataSource {

    private RandomAccessFile file;

    /**
     * Length read once at open; getSize reports it and close resets it to 0.
     */
    private long fileSize;

    public FileMediaDataSource(File file) throws IOException {
        this.file = new RandomAccessFile(file, "r");
        fileSize = this.file.length();
    }

    @Override
    public int readAt(long position, byte[] buffer, int offset, int size) throws IOException {

        if (file.getFilePointer() != position)
            file.seek(position);

        // A zero size returns 0 without reading; otherwise the count read is returned, possibly
        // fewer than size, or -1 at end of file.
        return size == 0 ? 0 : file.read(buffer, offset, size);
    }

    @Override
    public long getSize() throws IOException {
        return fileSize;
    }

    @Override
    public void close() throws IOException {
        fileSize = 0;
        file.close();
        // After close the field is null, so readAt must not be called again.
        file = null;
    }
}
