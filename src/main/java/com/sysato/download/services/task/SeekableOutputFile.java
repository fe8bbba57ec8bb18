package com.sysato.download.services.task;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * The part file of a segment. Each write reports the segment's bytes on disk and the speed of
 * this run as type 2 progress.
 */
class SeekableOutputFile extends RandomAccessFile {
    private final HttpDownloadTask task;
    private final long startTime = System.currentTimeMillis();
    private long written;

    SeekableOutputFile(HttpDownloadTask task, File file, String mode) throws FileNotFoundException {
        super(file, mode);
        this.task = task;
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        super.write(b, off, len);
        written += len;
        long elapsed = System.currentTimeMillis() - startTime;
        task.taskInfo.publishDownloadProgress(2, task.index, (int) (task.resumeOffset + written),
                elapsed > 0 ? (int) (written * 1000 / elapsed) : 0);
    }
}
