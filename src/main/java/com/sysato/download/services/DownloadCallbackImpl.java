/*
 * Forwards each download task event to the owning DownloadManager, which updates its task lists,
 * stored status and notifications: start marks waiting, success marks finished, error marks error
 * and logs the message, stop marks idle, and cancel goes to onTaskFinished with its retry and
 * cancel flags; progress events are ignored.
 */
package com.sysato.download.services;

import android.util.Log;

class DownloadCallbackImpl implements DownloadListener {

    final DownloadManager manager;

    DownloadCallbackImpl(DownloadManager manager) {
        this.manager = manager;
    }

    @Override
    public void onDownloadProgress(VideoDownloadTask task) {

    }

    @Override
    public void onDownloadError(VideoDownloadTask task, Throwable ex) {
        manager.markError(task);
        if (ex != null) {
            Log.e(DownloadManager.TAG, "Download Error: " + ex.getMessage());
        }
    }

    @Override
    public void onDownloadCancelled(VideoDownloadTask task, boolean retry, boolean cancel) {
        manager.onTaskFinished(task, retry, cancel);
    }

    @Override
    public void onDownloadStart(VideoDownloadTask task) {
        manager.markWaiting(task);
    }

    @Override
    public void onDownloadSuccess(VideoDownloadTask task) {
        manager.markFinished(task);
    }

    @Override
    public void onDownloadStopped(VideoDownloadTask task) {
        manager.markIdle(task);
    }
}
