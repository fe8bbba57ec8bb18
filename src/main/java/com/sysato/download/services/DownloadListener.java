/*
 * Callbacks through which a download task reports its start, progress, success, stop, cancellation
 * and errors, each passing the task itself so the listener can read its record and flags.
 */
package com.sysato.download.services;

public interface DownloadListener {
    void onDownloadProgress(VideoDownloadTask videoDownloadTask);

    void onDownloadError(VideoDownloadTask videoDownloadTask, Throwable error);

    void onDownloadCancelled(VideoDownloadTask videoDownloadTask, boolean keepPartial, boolean forceStop);

    void onDownloadStart(VideoDownloadTask videoDownloadTask);

    void onDownloadSuccess(VideoDownloadTask videoDownloadTask);

    void onDownloadStopped(VideoDownloadTask videoDownloadTask);
}
