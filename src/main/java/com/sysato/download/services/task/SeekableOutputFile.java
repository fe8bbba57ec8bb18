package com.sysato.download.services.task;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * The part file of a segment. Each write reports the segment's bytes on disk and its whole size
 * (as HttpDownloadTask does when it starts) as type 2 progress.
 */
class SeekableOutputFile extends RandomAccessFile {
    private final HttpDownloadTask task;
    private long written;

    SeekableOutputFile(HttpDownloadTask task, File file, String mode) throws FileNotFoundException {
        super(file, mode);
        this.task = task;
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        super.write(b, off, len);
        written += len;
        task.taskInfo.publishDownloadProgress(2, task.index, (int) (task.resumeOffset + written),
                (int) (task.contentLength + task.resumeOffset));
    }
}
