/*
 * An unbound started service that routes command intents to a single DownloadManager worker. Each
 * start creates the manager if there is none, then reads an integer type extra from intents
 * carrying the IDownloadService action and calls the matching manager operation, most of them
 * after resolving the intent's download_info record to the stored record by videoId and episode.
 * START_STICKY lets the system restart the service after it is killed, in which case the intent
 * may be null and only the manager is recreated. Both onDestroy and type 10 stop the worker and
 * drop the manager.
 */
package com.sysato.download.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.sysato.kankan.db.DownloadRecord;

public class DownloadService extends Service {

    public static final String TAG = DownloadService.class.getCanonicalName();

    private DownloadManager downloadManager;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; all commands arrive through onStartCommand.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        if (downloadManager != null){
            downloadManager.stopWorker();
            downloadManager = null;
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // After type 10 or a restart the old thread cannot run again, so a fresh manager and
        // thread are created here.
        if (downloadManager == null) {
            downloadManager = new DownloadManager(this);
        }

        if (intent != null && intent.getAction() != null) {
            if (intent.getAction().equals("com.sysato.phone.download.services.IDownloadService")) {
                // A missing type reads as -1, which matches no case, so the intent is ignored.
                int type = intent.getIntExtra("type", -1);
                switch (type) {
                    // Starts the worker, or, if it is already running, rebroadcasts the state of
                    // every queued task.
                    case 2: {
                        if (!downloadManager.isRunning()) {
                            downloadManager.startWorker();
                        } else {
                            downloadManager.refreshAll();
                        }
                        break;
                    }

                    // Cancels the active task for the stored record and parks a replacement task
                    // in the paused list.
                    case 3: {
                        DownloadRecord downloadInfo = intent.getParcelableExtra("download_info");
                        if (downloadInfo != null) {
                            DownloadRecord download = com.sysato.download.files.DownloadManager.findDownload(downloadInfo.videoId, downloadInfo.episode);
                            downloadManager.cancelActive(download);
                        }
                        break;
                    }

                    case 7: {
                        DownloadRecord downloadInfo = intent.getParcelableExtra("download_info");
                        if (downloadInfo != null) {
                            DownloadRecord download = com.sysato.download.files.DownloadManager.findDownload(downloadInfo.videoId, downloadInfo.episode);
                            downloadManager.resumeDownload(download);
                        }
                        break;
                    }

                    // Deletes the file and record through restartDownload, which ends with the
                    // finish_clean_download_video broadcast.
                    case 4:
                    {
                        DownloadRecord downloadInfo = intent.getParcelableExtra("download_info");
                        if (downloadInfo != null) {
                            DownloadRecord download = com.sysato.download.files.DownloadManager.findDownload(downloadInfo.videoId, downloadInfo.episode);
                            downloadManager.restartDownload(download);
                        }
                        break;

                    }

                    // stopSelf leads to onDestroy, which finds the manager already null and skips
                    // stopping it twice.
                    case 10: {
                        downloadManager.stopWorker();
                        downloadManager = null;
                        stopSelf();
                        break;
                    }

                    case 5: {
                        // A missing extra gives -1, which removes only records whose videoId is
                        // -1.
                        int videoId = intent.getIntExtra("download_video_id", -1);
                        downloadManager.removeVideo(videoId);
                        break;
                    }

                    // Acts as a toggle: a record not active or waiting is queued, otherwise its
                    // download is cancelled and its file deleted while the record is kept.
                    case 8: {
                        DownloadRecord downloadInfo = intent.getParcelableExtra("download_info");
                        if (downloadInfo != null) {
                            if (!downloadManager.isDownloading(downloadInfo)) {
                                downloadManager.startDownload(downloadInfo, false);
                            } else {
                                DownloadRecord download = com.sysato.download.files.DownloadManager.findDownload(downloadInfo.videoId, downloadInfo.episode);
                                downloadManager.completeDownload(download);
                            }
                        }
                        break;
                    }

                    case 6: {
                        downloadManager.restartAll();
                        break;
                    }

                    // The worker is started before checkNetworkResume so that requeued tasks are
                    // picked up.
                    case 12:{
                        if (!downloadManager.isRunning()){
                            downloadManager.startWorker();
                        }

                        downloadManager.checkNetworkResume();
                        break;
                    }

                    // Same as type 8 except that startDownload receives cancel true.
                    case 9: {
                        DownloadRecord downloadInfo = intent.getParcelableExtra("download_info");
                        if (downloadInfo != null) {
                            if (!downloadManager.isDownloading(downloadInfo)) {
                                downloadManager.startDownload(downloadInfo, true);
                            } else {
                                DownloadRecord download = com.sysato.download.files.DownloadManager.findDownload(downloadInfo.videoId, downloadInfo.episode);
                                downloadManager.completeDownload(download);
                            }
                        }
                        break;
                    }
                }
            }
        }
        return Service.START_STICKY;
    }
}
