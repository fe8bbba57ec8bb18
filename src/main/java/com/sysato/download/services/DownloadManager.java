/*
 * A worker thread that schedules video download tasks and keeps their stored status in step. Tasks
 * move among a pending queue, an active list that the run loop fills as it hands tasks to an
 * executor, a paused list, and a finished list that marks tasks this manager cancelled itself.
 * Each task's callback reports outcomes back through the mark methods and onTaskFinished, which
 * persist a status code, update the notification and broadcast the change. List access is
 * synchronized on this manager except in the run loop's wait on the pending queue; records are
 * matched by videoId and episode, or by identity with the record the files-package DownloadManager
 * returns.
 */
package com.sysato.download.services;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.sysato.download.files.StorageUtil;
import com.sysato.kankan.AppPrefs;
import com.sysato.kankan.db.DownloadRecord;
import com.sysato.kankan.db.VideoDao;
import com.sysato.kankan.helper.NotificationHelper;
import com.sysato.phone.R;
import com.bravovio.AppConfig;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

public class DownloadManager extends Thread {

    public static final String TAG = DownloadManager.class.getCanonicalName();
    /**
     * Tasks taken from the pending queue and handed to the executor; they leave this list on
     * finish, error or cancel.
     */
    List<VideoDownloadTask> activeTasks;
    private PendingQueue pendingQueue;
    private List<VideoDownloadTask> pausedTasks;
    /**
     * Active tasks cancelled by stopAndRemove, which already finalized their records;
     * onTaskFinished skips finalizing them again and then removes them.
     */
    private List<VideoDownloadTask> finishedTasks;
    /**
     * Read by the run loop at the top of each iteration, so clearing it ends the loop only after
     * the current take returns.
     */
    private Boolean running = false;
    private Context context;

    public DownloadManager(Context context) {
        this.context = context;
        this.pendingQueue = new PendingQueue(this);
        this.activeTasks = new ArrayList<VideoDownloadTask>();
        this.pausedTasks = new ArrayList<VideoDownloadTask>();
        this.finishedTasks = new ArrayList<VideoDownloadTask>();
    }

    /**
     * Sends one update_channel broadcast with no extras.
     */
    private void broadcastChannelUpdate(DownloadRecord downloadInfo, boolean cancel) {
        Intent intent = new Intent("com.sysato.phone.intent.action.update_channel");
        context.sendBroadcast(intent);
    }

    /**
     * Cancels, dequeues and finalizes every task for the record's videoId and episode, optionally
     * retrying afterwards.
     */
    private synchronized void stopAndRemove(DownloadRecord downloadInfo, boolean retry, boolean cancel) {
        DownloadRecord download = null;
        for (int i = 0; i < activeTasks.size(); i++) {
            VideoDownloadTask task = activeTasks.get(i);
            download = task.getDownloadInfo();
            if (download != null
                    && download.videoId == downloadInfo.videoId
                    && download.episode == downloadInfo.episode) {
                // The cancelled task goes into finishedTasks so its later cancel callback does not
                // finalize the record a second time.
                task.cancelDownload(retry, cancel);
                finishedTasks.add(task);
                break;
            }
        }

        // An active match leaves this false, so such a record is finalized by the lookup at the
        // end rather than here.
        boolean foundPending = false;
        for (int i = 0; i < pendingQueue.size(); i++) {
            VideoDownloadTask task = pendingQueue.get(i);
            download = task.getDownloadInfo();
            if (download != null
                    && download.videoId == downloadInfo.videoId
                    && download.episode == downloadInfo.episode) {
                pendingQueue.remove(task);
                i--;
                // Every matching entry is removed and finalized, not only the first.
                finalizeDownload(task.getDownloadInfo(), retry, cancel);
                foundPending = true;
            }
        }

        for (int i = 0; i < pausedTasks.size(); i++) {
            VideoDownloadTask task = pausedTasks.get(i);
            download = task.getDownloadInfo();
            if (download != null
                    && download.videoId == downloadInfo.videoId
                    && download.episode == downloadInfo.episode) {
                pausedTasks.remove(task);
                // Stepping the index back after a removal makes the next element, which shifted
                // into this slot, get checked too.
                i--;
                finalizeDownload(task.getDownloadInfo(), retry, cancel);
                foundPending = true;
            }
        }

        // finalizeDownload ignores null, so a record the lookup cannot find ends without effect.
        if (!foundPending) {
            /**
             * it seems not in our queue.
             * remove it directly
             */
            download = com.sysato.download.files.DownloadManager.findDownload(downloadInfo.videoId, downloadInfo.episode);
            finalizeDownload(download, retry, cancel);
        }
    }

    /**
     * With cancel true the record's progress fields are reset to their start values and a fresh
     * download is queued; with cancel false only the finish_clean_download_video broadcast is
     * sent.
     */
    private synchronized void retryDownload(DownloadRecord downloadInfo, boolean cancel) {
        /**
         * retry download
         */
        if (cancel) {
            downloadInfo.finishBlock = -1;
            downloadInfo.blockNum = -1;
            downloadInfo.totalDownloadedSize = 0;
            downloadInfo.totalSize = 0;
            downloadInfo.currentBlockSize = -1;
            startDownload(downloadInfo, false);
        } else {
            context.sendBroadcast(new Intent("com.sysato.phone.intent.action.finish_clean_download_video"));
        }
    }

    private void refreshDownload(DownloadRecord downloadInfo) {
        broadcastChannelUpdate(downloadInfo, false);
    }

    /**
     * Each task gets its own callback object, all pointing back to this manager; the declared
     * MalformedURLException reaches callers, which print it and skip the task.
     */
    private VideoDownloadTask createTask(DownloadRecord downloadInfo) throws MalformedURLException {
        DownloadCallbackImpl downloadCallback = new DownloadCallbackImpl(this);

        VideoDownloadTask task = new VideoDownloadTask(context, downloadInfo, downloadCallback);
        return task;
    }

    /**
     * The channel update is broadcast before the task joins the pending queue, and the worker is
     * started on the first enqueue.
     */
    private synchronized void enqueueTask(VideoDownloadTask task) {
        DownloadRecord record = task.getDownloadInfo();
        refreshDownload(record);
        pendingQueue.add(task);

        // The worker thread is started only when it is not running.
        if (!running) {
            startWorker();
        }
    }

    /**
     * Thread.start may be called only once, so once the loop has ended this sets the flag without
     * starting anything.
     */
    public void startWorker() {
        running = true;
        // A thread starts only once.
        if (getState() == State.NEW) {
            start();
        }
    }

    /**
     * Keys are copied first because finalizing a record removes it from the shared download list
     * that is being walked.
     */
    public synchronized void removeVideo(int videoId) {
        List<DownloadRecord> downloads = com.sysato.download.files.DownloadManager.getDownloads();
        int downloadsSize = downloads.size();
        List<DownloadRecord> downloadInfos = new ArrayList<DownloadRecord>(downloadsSize);
        for (int i = 0; i < downloadsSize; i++) {
            DownloadRecord download = downloads.get(i);
            if (download.videoId == videoId) {
                DownloadRecord downloadInfo = new DownloadRecord();
                downloadInfo.videoId = download.videoId;
                downloadInfo.episode = download.episode;
                downloadInfos.add(downloadInfo);
            }
        }

        downloadsSize = downloadInfos.size();
        for (int i = 0; i < downloadsSize; i++) {
            DownloadRecord downloadInfo = downloadInfos.get(i);
            // Only the last record passes retry true, so with three episodes the flags are false,
            // false, true and the finish broadcast is sent once.
            stopAndRemove(downloadInfo, i == (downloadsSize - 1), false);
        }
    }

    public synchronized void cancelTask(VideoDownloadTask task) {
        if (task != null) {
            // The cancelled task is replaced in pausedTasks by a new task for the same record; if
            // creating it throws, the record is in no list at all.
            task.onCancelled();
            DownloadRecord downloadInfo = task.getDownloadInfo();
            if (downloadInfo != null) {
                try {
                    activeTasks.remove(task);
                    task = createTask(downloadInfo);
                    pausedTasks.add(task);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Callback path for cancelled tasks: records already finalized by stopAndRemove are only
     * dropped from finishedTasks.
     */
    public synchronized void onTaskFinished(VideoDownloadTask task, boolean retry, boolean cancel) {
        if (activeTasks.contains(task)) {
            activeTasks.remove(task);
        }

        if (!finishedTasks.contains(task)) {
            finalizeDownload(task.getDownloadInfo(), retry, cancel);
        }

        finishedTasks.remove(task);
    }

    /**
     * The do/while(false) block lets each check leave with break; the limit of 100 counts waiting,
     * active and paused tasks together.
     */
    public void startDownload(DownloadRecord downloadInfo, boolean cancel) {

        do {
            if (!StorageUtil.isSdCardMounted()) {
                Toast.makeText(context, R.string.no_sdcard_found, Toast.LENGTH_SHORT).show();
                break;
            }
            if (totalCount() >= 100) {
                Toast.makeText(context, R.string.max_download_list, Toast.LENGTH_SHORT).show();
                break;
            }

            // The task is built on the stored record found by key, so the argument only supplies
            // videoId and episode.
            DownloadRecord download = com.sysato.download.files.DownloadManager.findDownload(downloadInfo.videoId, downloadInfo.episode);
            VideoDownloadTask task = null;
            try {
                task = createTask(download);
                enqueueTask(task);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        } while (false);
    }

    /**
     * Deletes the local file and cancels the notification; with cancel true the record itself is
     * kept so retryDownload can restart it, otherwise it is removed before listeners are notified.
     */
    public synchronized void finalizeDownload(DownloadRecord downloadInfo, boolean retry, boolean cancel) {
        if (downloadInfo != null) {
            com.sysato.download.files.DownloadManager.deletePath(downloadInfo.localPath);
            NotificationHelper.cancelNotification(context, downloadInfo.notificationId);
            if (!cancel) {
                com.sysato.download.files.DownloadManager.removeDownload(downloadInfo);
            }
            com.sysato.download.files.DownloadManager.notifyUpdate(context);
            if (retry) {
                retryDownload(downloadInfo, cancel);
            }
        }
    }

    /**
     * Compares tasks by identity with the stored record for the key; paused tasks do not count as
     * downloading.
     */
    public synchronized boolean isDownloading(DownloadRecord downloadInfo) {
        boolean downloading = false;

        int activeCount = activeTasks.size();
        for (int i = 0; i < activeCount; i++) {
            VideoDownloadTask task = activeTasks.get(i);
            DownloadRecord download = com.sysato.download.files.DownloadManager.findDownload(downloadInfo.videoId, downloadInfo.episode);
            if (task.getDownloadInfo() == download) {
                downloading = true;
                break;
            }
        }

        if (!downloading) {
            int pendingCount = pendingQueue.size();
            for (int i = 0; i < pendingCount; i++) {
                VideoDownloadTask task = pendingQueue.get(i);
                DownloadRecord download = com.sysato.download.files.DownloadManager.findDownload(downloadInfo.videoId, downloadInfo.episode);
                if (task.getDownloadInfo() == download) {
                    downloading = true;
                    break;
                }
            }
        }

        return downloading;
    }

    /**
     * pauseAll moves pending and active work into the paused list, where resumeDownload can find
     * it later.
     */
    public void stopWorker() {
        running = false;
        pauseAll();
    }

    /**
     * Moves a paused task back into the pending queue with status 1; it does not start the worker,
     * so the task waits until the run loop is running.
     */
    public synchronized void requeueTask(VideoDownloadTask task) {
        DownloadRecord downloadInfo = task.getDownloadInfo();
        if (downloadInfo != null) {
            downloadInfo.status = 1;
            VideoDao.updateDownloadInfo(downloadInfo);
            com.sysato.download.files.DownloadManager.showNotification(context, downloadInfo);
        }

        pausedTasks.remove(task);
        pendingQueue.add(task);
    }

    /**
     * Matches by identity, so the argument must be the stored record, as the service passes it.
     */
    public synchronized void cancelActive(DownloadRecord downloadInfo) {
        for (int i = 0; i < activeTasks.size(); i++) {
            VideoDownloadTask task = activeTasks.get(i);
            if (task != null && task.getDownloadInfo() == downloadInfo) {
                cancelTask(task);
            }
        }
    }

    /**
     * Called when a task reports start; the channel broadcast is sent even when the task has no
     * record.
     */
    public synchronized void markWaiting(VideoDownloadTask task) {
        DownloadRecord record = task.getDownloadInfo();
        if (record != null) {
            record.status = 1;
            VideoDao.updateDownloadInfo(record);
            com.sysato.download.files.DownloadManager.showNotification(context, record);
            com.sysato.download.files.DownloadManager.notifyUpdate(context);
        }
        Intent intent = new Intent("com.sysato.phone.intent.action.update_channel");
        context.sendBroadcast(intent);
    }

    /**
     * Passes retry true and cancel false, so the record is removed and, with cancel false,
     * retryDownload only sends the finish broadcast.
     */
    public void restartDownload(DownloadRecord downloadInfo) {
        stopAndRemove(downloadInfo, true, false);
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * Sends one channel broadcast per task across the active, pending and paused lists, none when
     * all are empty.
     */
    public synchronized void refreshAll() {
        final int activeCount = activeTasks.size();
        for (int i = 0; i < activeCount; i++) {
            VideoDownloadTask task = activeTasks.get(i);
            DownloadRecord downloadInfo = task.getDownloadInfo();
            boolean cancel = task.isCancelRequested();
            broadcastChannelUpdate(downloadInfo, cancel);
        }

        final int pendingCount = pendingQueue.size();
        for (int i = 0; i < pendingCount; i++) {
            VideoDownloadTask task = pendingQueue.get(i);
            DownloadRecord downloadInfo = task.getDownloadInfo();
            refreshDownload(downloadInfo);
        }

        final int pausedCount = pausedTasks.size();
        for (int i = 0; i < pausedCount; i++) {
            VideoDownloadTask task = pausedTasks.get(i);
            DownloadRecord downloadInfo = task.getDownloadInfo();
            refreshDownload(downloadInfo);
        }
    }

    /**
     * Status 2 is persisted for a successful task, and both the per-video download_update and the
     * channel broadcast are sent.
     */
    public synchronized void markFinished(VideoDownloadTask task) {
        if (activeTasks.contains(task)) {
            activeTasks.remove(task);
        }
        DownloadRecord downloadInfo = task.getDownloadInfo();
        if (downloadInfo != null) {
            downloadInfo.status = 2;
            VideoDao.updateDownloadInfo(downloadInfo);
            com.sysato.download.files.DownloadManager.showNotification(context, downloadInfo);
            com.sysato.download.files.DownloadManager.notifyUpdate(context);

            Intent intent = new Intent("com.sysato.phone.intent.action.download_update");
            intent.putExtra("video_id", downloadInfo.videoId);
            intent.putExtra("episode_id", downloadInfo.episode);
            intent.putExtra("site_type", downloadInfo.source);
            context.sendBroadcast(intent);
            intent = new Intent("com.sysato.phone.intent.action.update_channel");
            context.sendBroadcast(intent);
        }
    }

    /**
     * Passes cancel true, so the file is deleted but the record is kept and nothing is retried.
     */
    public void completeDownload(DownloadRecord downloadInfo) {
        stopAndRemove(downloadInfo, false, true);
    }

    public int waitingCount() {
        return pendingQueue.size();
    }

    /**
     * Same steps as markFinished, but with status 3.
     */
    public synchronized void markError(VideoDownloadTask task) {
        if (activeTasks.contains(task)) {
            activeTasks.remove(task);
        }
        DownloadRecord downloadInfo = task.getDownloadInfo();
        if (downloadInfo != null) {
            downloadInfo.status = 3;
            VideoDao.updateDownloadInfo(downloadInfo);
            com.sysato.download.files.DownloadManager.showNotification(context, downloadInfo);
            com.sysato.download.files.DownloadManager.notifyUpdate(context);

            Intent intent = new Intent("com.sysato.phone.intent.action.download_update");
            intent.putExtra("video_id", downloadInfo.videoId);
            intent.putExtra("episode_id", downloadInfo.episode);
            intent.putExtra("site_type", downloadInfo.source);
            context.sendBroadcast(intent);
            intent = new Intent("com.sysato.phone.intent.action.update_channel");
            context.sendBroadcast(intent);
        }
    }

    /**
     * Paused tasks for the same record object are requeued; a record with no paused task gets a
     * new task through startDownload.
     */
    public synchronized void resumeDownload(DownloadRecord downloadInfo) {
        boolean foundPending = false;
        for (int i = 0; i < pausedTasks.size(); i++) {
            VideoDownloadTask task = pausedTasks.get(i);
            if (task != null && task.getDownloadInfo() == downloadInfo) {
                requeueTask(task);
                // requeueTask removes the task from pausedTasks, so the index steps back to check
                // the element that shifted in.
                i--;
                foundPending = true;
            }
        }

        if (!foundPending) {
            startDownload(downloadInfo, false);
        }
    }

    public int activeTaskCount() {
        return activeTasks.size();
    }

    /**
     * Persists status 0; unlike markFinished and markError, the task is not removed from
     * activeTasks here.
     */
    public synchronized void markIdle(VideoDownloadTask task) {
        DownloadRecord downloadInfo = task.getDownloadInfo();
        if (downloadInfo != null) {
            downloadInfo.status = 0;
            VideoDao.updateDownloadInfo(downloadInfo);
            com.sysato.download.files.DownloadManager.showNotification(context, downloadInfo);
            com.sysato.download.files.DownloadManager.notifyUpdate(context);

            Intent intent = new Intent("com.sysato.phone.intent.action.download_update");
            intent.putExtra("video_id", downloadInfo.videoId);
            intent.putExtra("episode_id", downloadInfo.episode);
            intent.putExtra("site_type", downloadInfo.source);
            context.sendBroadcast(intent);
            intent = new Intent("com.sysato.phone.intent.action.update_channel");
            context.sendBroadcast(intent);
        }
    }

    public int pausedCount() {
        return pausedTasks.size();
    }

    /**
     * The sum that startDownload checks against its limit of 100.
     */
    public int totalCount() {
        return waitingCount() + activeTaskCount() + pausedCount();
    }

    public void checkNetworkResume() {
        // With Wi-Fi-only downloading on and a network other than Wi-Fi, only a notice is shown.
        // Otherwise, on Wi-Fi, every record that is not finished (status 0, 1 or 3) and not
        // already active or waiting is set waiting and queued, reusing its paused task if any.
        if (AppPrefs.isOnlyWifiDownload(context) && (com.sysato.download.files.DownloadManager.hasPending() && !AppConfig.isWifiConnected && AppConfig.networkAvailable)) {
            Toast.makeText(context, R.string.setting_only_wifi_download_message, Toast.LENGTH_SHORT).show();
        } else if (AppConfig.isWifiConnected && (com.sysato.download.files.DownloadManager.hasPending())) {

            Toast.makeText(context, R.string.restart_wifi_download, Toast.LENGTH_SHORT).show();
            com.sysato.download.files.DownloadManager.resumeTorrents();
            List<DownloadRecord> downloadRecords = com.sysato.download.files.DownloadManager.getDownloads();
            if (downloadRecords.size() >= 0) {
                for (int i = 0; i < downloadRecords.size(); i++) {
                    DownloadRecord info = downloadRecords.get(i);
                    // Records already active or waiting are skipped so they are not queued twice.
                    if (info != null && (info.status == 0 || info.status == 1 || info.status == 3) && !isDownloading(info)) {
                        info.status = 1;
                        resumeDownload(info);
                    }
                }
            }
        }
    }

    public synchronized void pauseAll() {
        //活动下载队列转到暂停队列
        for (int i = 0; i < pendingQueue.size(); i++) {
            // Each removal shifts the queue, so the index is stepped back and the same slot is
            // read again until the queue is empty.
            VideoDownloadTask task = pendingQueue.get(i);
            pendingQueue.remove(task);
            pausedTasks.add(task);
            i--;
        }

        //中断工作线程到暂停队列
        for (int i = activeTasks.size() - 1; i >= 0; i--) {
            // Walking from the end keeps the indices valid while cancelTask removes each task from
            // activeTasks.
            VideoDownloadTask task = activeTasks.get(i);
            if (task != null) {
                cancelTask(task);
            }
        }
    }

    public synchronized void restartAll() {
        // Takes the same snapshot-then-remove approach as removeVideo, applied to every stored
        // record.
        List<DownloadRecord> downloads = com.sysato.download.files.DownloadManager.getDownloads();
        int downloadSize = downloads.size();
        List<DownloadRecord> downloadInfos = new ArrayList<DownloadRecord>(downloadSize);
        for (int i = 0; i < downloadSize; i++) {
            DownloadRecord downloadInfo = new DownloadRecord();
            downloadInfo.videoId = downloads.get(i).videoId;
            downloadInfo.episode = downloads.get(i).episode;
            downloadInfos.add(downloadInfo);
        }

        for (int i = 0; i < downloadSize; i++) {
            DownloadRecord downloadInfo = downloadInfos.get(i);
            stopAndRemove(downloadInfo, i == (downloadSize - 1), false);
        }
    }

    @Override
    public void run() {
        super.run();
        while (running) {
            // block here until a task is queued
            VideoDownloadTask task = pendingQueue.take();
            // Between take and this add the task is in no list, so isDownloading briefly reports
            // false for it.
            synchronized (this) {
                activeTasks.add(task);
            }
            // The executor runs the task asynchronously; the loop goes straight back to waiting on
            // the queue.
            com.bravovio.task.TaskExecutor.execute(task, new Void[0]);
        }
    }
}
