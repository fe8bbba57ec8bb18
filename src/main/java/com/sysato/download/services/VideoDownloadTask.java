/*
 * Downloads one episode as an AsyncTask: in the background, runDownload pops candidate sources
 * from a stack and resolves each source's segment URLs through a script. It then downloads either
 * through a torrent worker thread or one segment at a time through an HTTP worker thread, starting
 * and joining each worker in turn and rethrowing the error the worker stored. Workers call the
 * public publish methods, and handleProgress applies their values to the shared DownloadRecord on
 * the main thread, while the background loop commits finished segments, saves the record and
 * broadcasts an update intent. Cancellation sets flags that both loops poll and interrupts the
 * workers. onPostExecute turns the result and lastError into one listener call.
 */
package com.sysato.download.services;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.sysato.download.files.DownloadManager;
import com.sysato.download.files.DownloadPaths;
import com.sysato.download.probe.SegmentSizeProbe;
import com.sysato.download.services.task.HttpDownloadTask;
import com.sysato.download.services.task.TorrentDownloadTask;
import com.sysato.download.task.DownloadInterruptedException;
import com.sysato.download.task.DownloadRetryException;
import com.sysato.download.task.DownloadSkippedException;
import com.sysato.download.task.SegmentDownloader;
import com.sysato.kankan.AppPrefs;
import com.sysato.kankan.api3.PlayReporter;
import com.sysato.kankan.model.ParcelSeries;
import com.sysato.kankan.model.SeriesGroup;
import com.sysato.kankan.db.DownloadRecord;
import com.sysato.kankan.db.DownloadTaskRecord;
import com.sysato.kankan.db.VideoDao;
import com.sysato.kankan.helper.SiteResultCache;
import com.bravovio.libtorrent.LibTorrent;
import com.bravovio.libtorrent.LibTorrentHandle;
import com.bravovio.libtorrent.logic.TorrentLogic;
import com.bravovio.libtorrent.model.ApiTorrentCheckResult;
import com.bravovio.player.FFProbe;
import com.bravovio.player.PlayerSettings;
import com.bravovio.script.ScriptResult;
import com.bravovio.script.ScriptUtils;

import java.io.File;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.Stack;

/**
 * Each HTTP and torrent worker is built with this task, so the fields below are state shared
 * between the worker thread, the background loop and the main thread.
 */
public class VideoDownloadTask extends AsyncTask<Void, Integer, Long> {
    private static final String TAG = VideoDownloadTask.class.getCanonicalName();

    public Context context;
    public DownloadRecord downloadInfo;

    public DownloadListener listener;

    /**
     * Total length of the segments committed by the current downloadSegments run; it is reset at
     * the start of each run and later decides, with firstSegmentSize, whether a torrent is
     * uploaded.
     */
    public long downloadedBytes;
    public boolean networkAvailable = true;
    /**
     * Set by cancelDownload and onCancelled; isCancelRequested returns this flag, so every loop
     * stops on it.
     */
    public boolean cancelled = false;
    /**
     * When set together with a cancel, runDownload rebuilds the source stack, clears all cancel
     * flags and starts over instead of ending.
     */
    public boolean forceStop = false;
    /**
     * Length of segment 0 when it is committed in this run, otherwise 0.
     */
    public long firstSegmentSize;
    public File segmentFile;
    public File tempSegmentFile;
    public boolean useHardwareDecode;
    /**
     * Replaced for each source from the script result; an empty array when the script gives no
     * URLs.
     */
    public String[] segmentUrls;
    public int[] segmentDurations;
    public int segmentCount;
    public String[] segmentHeaders;
    public String currentUrl;
    /**
     * Set only by the first cancelDownload call; the background thread reports onDownloadCancelled
     * itself only when both this and cancelled are set.
     */
    public boolean cancelRequested = false;
    public boolean keepPartial = true;
    /**
     * The last failure; notifyResult treats a non-null value as an error whatever the result.
     */
    private Throwable lastError;
    /**
     * Copied from the worker's downloading flag when it fails; while set, timeouts and IO errors
     * are not counted as failed attempts, and an interrupt ends the segment loop.
     */
    private boolean urlExpired;
    private HttpDownloadTask segmentThread;
    private TorrentDownloadTask torrentThread;
    /**
     * Keeps runDownload from sending a second onDownloadCancelled after downloadSegments has
     * already sent one.
     */
    private boolean cancelReported;

    public VideoDownloadTask(Context context, DownloadRecord downloadInfo, DownloadListener listener) {
        this.context = context;
        this.downloadInfo = downloadInfo;
        this.listener = listener;
    }

    /**
     * The total size estimated from the size of the segment in flight. A size of 0 or less gives
     * 0 on the first segment and -1 later. Example: completedBytes 1000, segmentCount 10, index 4
     * and size 200 give 1000 + 6 * 200 = 2200.
     */
    private int estimateRemainingTime(int currentSpeed, int currentSegmentIndex) {
        if (currentSpeed <= 0) {
            return currentSegmentIndex == 0 ? 0 : -1;
        }
        return downloadInfo.finishSize + (segmentCount - currentSegmentIndex) * currentSpeed;
    }

    /**
     * A negative duration from FFProbe is treated by callers as an unplayable segment, which is
     * deleted and retried.
     */
    private int probeDuration(File file) {
        return file == null ? -1 : FFProbe.getDuration(file.getAbsolutePath());
    }

    /**
     * Runs one segment on a fresh HttpDownloadTask thread and blocks until it ends, returning the
     * worker's byte count or rethrowing its error; when cancelled it returns 0 without starting a
     * worker.
     */
    private long downloadSegment(boolean forceRestart, int segmentIndex) throws NetworkErrorException, DownloadSkippedException, DownloadRetryException, SegmentDownloader, IOException {
        if (isCancelRequested()) {
            return 0;
        }
        // The previous worker is interrupted before it is replaced, so only one segment worker is
        // referenced at a time.
        if (this.segmentThread != null) {
            this.segmentThread.interrupt();
        }
        this.segmentThread = new HttpDownloadTask(this, segmentIndex);
        // A forced restart drops the partial temp file and zeroes currentSize so the worker begins
        // at byte 0; the segment loop only ever passes false.
        if (forceRestart) {
            if (this.tempSegmentFile != null && this.tempSegmentFile.exists()) {
                this.tempSegmentFile.delete();
            }
            downloadInfo.currentSize = 0;
        }
        this.segmentThread.start();
        try {
            // An interrupted wait is ignored; the worker's error and byte count are read as they
            // stand.
            this.segmentThread.join();
        } catch (InterruptedException e) {
        }
        rethrowSegmentError();
        return this.segmentThread.downloadedBytes;
    }

    /**
     * Same start-and-join pattern as downloadSegment, using a TorrentDownloadTask for the whole
     * torrent.
     */
    private long downloadTorrent(boolean forceRestart, ApiTorrentCheckResult.CheckResultData torrentInfo) throws NetworkErrorException, SegmentDownloader, IOException {
        if (isCancelRequested()) {
            return 0;
        }
        if (this.torrentThread != null) {
            this.torrentThread.interrupt();
        }
        this.torrentThread = new TorrentDownloadTask(this, torrentInfo);
        this.torrentThread.start();
        try {
            this.torrentThread.join();
        } catch (InterruptedException e) {
        }
        rethrowTorrentError();
        // The record's getters are copied into its fields. When the torrent reports finished,
        // finishBlock is set to segmentCount so the record counts every block as done.
        downloadInfo.remainingTime = downloadInfo.getRemainingTime();
        downloadInfo.downloadedBytes = downloadInfo.getDownloadedBytes();
        if (downloadInfo.isFinished()) {
            downloadInfo.finishBlock = this.segmentCount;
        }
        // Per-torrent statistics are reported only when the worker downloaded something.
        if (this.torrentThread.downloadedBytes > 0) {
            trackTorrents();
        }
        return this.torrentThread.downloadedBytes;
    }

    /**
     * Resumes at finishBlock + 1, so segments already committed are skipped: a new record with
     * finishBlock -1 starts at 0, and finishBlock 4 starts at 5. The loop runs while status is 1,
     * as set by setStatusDownloading.
     */
    private long downloadSegments(ScriptResult videoResult) {
        this.firstSegmentSize = 0;
        this.downloadedBytes = 0;
        // This local keeps the last worker's return value and becomes the method's result, unlike
        // the field, which sums committed lengths.
        long downloadedBytes = 0;
        int failedAttempts = 0;
        int segmentIndex = downloadInfo.finishBlock + 1;
        while (downloadInfo.status == 1 && segmentIndex < this.segmentUrls.length) {
            // failedAttempts counts consecutive failures and is reset on each commit, so five
            // failures in a row on one segment end the download with -1.
            if (failedAttempts >= 5) {
                ScriptUtils.release(videoResult);
                this.lastError = new NetworkErrorException("Out Of Try Time.");
                return -1;
            }
            this.currentUrl = this.segmentUrls[segmentIndex];
            // Unresolved segment URLs are fetched from the script on demand
            if (this.currentUrl == null || "{{PENDING}}".equals(this.currentUrl)) {
                this.currentUrl = ScriptUtils.getSegmentUrl(videoResult, segmentIndex);
            }
            if (this.currentUrl == null) {
                ScriptUtils.release(videoResult);
                this.lastError = new NetworkErrorException("Getting Segment Url Return NULL.");
                return -1;
            }
            // The worker writes to the per-index temp path, and a probed temp file is renamed to
            // the final path, whose name carries the script's extension.
            this.tempSegmentFile = new File(DownloadPaths.tempPath(downloadInfo, segmentIndex));
            this.segmentFile = new File(DownloadPaths.filePath(downloadInfo, segmentIndex, videoResult.extension));
            try {
                this.lastError = null;
                this.urlExpired = false;
                downloadedBytes = downloadSegment(false, segmentIndex);
            } catch (NetworkErrorException e) {
                this.lastError = e;
                break;
            } catch (DownloadSkippedException e2) {
                // The segment file already exists; accept it if it can be probed
                int duration = probeDuration(this.segmentFile);
                // An unplayable existing file is deleted and the segment is fetched again as a
                // failed attempt; a playable one is committed like a new download but needs no
                // rename, because it already has its final name.
                if (duration < 0) {
                    if (this.segmentFile.exists()) {
                        this.segmentFile.delete();
                    }
                    downloadInfo.currentSize = 0;
                    failedAttempts++;
                    continue;
                }
                if (segmentIndex == 0) {
                    this.firstSegmentSize = this.segmentFile.length();
                }
                this.downloadedBytes += this.segmentFile.length();
                downloadInfo.durations[segmentIndex] = duration;
                // finishSize is an int field, so the long sum is narrowed back to int.
                downloadInfo.finishSize = (int) (((long) downloadInfo.finishSize) + this.segmentFile.length());
                downloadInfo.finishBlock = segmentIndex;
                downloadInfo.currentSize = 0;
                this.lastError = null;
                sendUpdateBroadcast();
                downloadedBytes = 0;
                failedAttempts = 0;
                segmentIndex++;
                continue;
            } catch (SegmentDownloader e3) {
                this.lastError = e3;
                break;
            } catch (SocketTimeoutException e4) {
                if (this.cancelRequested) {
                    break;
                }
                this.lastError = e4;
                if (!this.urlExpired) {
                    failedAttempts++;
                }
                continue;
            } catch (DownloadInterruptedException e5) {
                // Once the URL has expired an interrupt ends the loop; otherwise it is retried as
                // a failed attempt.
                if (this.urlExpired) {
                    break;
                }
                this.lastError = e5;
                failedAttempts++;
                continue;
            } catch (IOException e6) {
                if (this.cancelRequested) {
                    break;
                }
                this.lastError = e6;
                if (!this.urlExpired) {
                    failedAttempts++;
                }
                continue;
            } catch (ArrayIndexOutOfBoundsException e7) {
                this.lastError = e7;
                break;
            } catch (DownloadRetryException e8) {
                this.lastError = e8;
                if (this.tempSegmentFile.exists()) {
                    this.tempSegmentFile.delete();
                }
                continue;
            }
            // Commit order matters. Probe the temp file, add its length to completedBytes, rename
            // it to the final name, then advance the index and zero segmentBytes. segmentBytes is
            // set on the main thread as progress arrives and may not have caught up yet.
            if (!isCancelRequested() && this.lastError == null) {
                int duration = probeDuration(this.tempSegmentFile);
                if (duration < 0) {
                    if (this.tempSegmentFile.exists()) {
                        this.tempSegmentFile.delete();
                    }
                    downloadInfo.currentSize = 0;
                    failedAttempts++;
                    continue;
                }
                if (segmentIndex == 0) {
                    this.firstSegmentSize = this.tempSegmentFile.length();
                }
                // Example: with finishSize 3000 and a 500-byte temp file, finishSize becomes 3500,
                // finishBlock becomes this index, and the next pass handles index + 1.
                long segmentLength = this.tempSegmentFile.length();
                this.downloadedBytes += segmentLength;
                downloadInfo.durations[segmentIndex] = duration;
                downloadInfo.finishSize += segmentLength;
                this.tempSegmentFile.renameTo(this.segmentFile);
                downloadInfo.finishBlock = segmentIndex;
                downloadInfo.currentSize = 0;
                segmentIndex++;
            }
            // Reached after a commit or after a pass that a cancel cut short; either way the
            // record is saved and broadcast, and the failure count is reset.
            sendUpdateBroadcast();
            failedAttempts = 0;
            this.lastError = null;
            if (isCancelRequested()) {
                break;
            }
        }
        // Every segment is in: the total is their bytes, not the estimate. It goes as progress so
        // that it comes after the estimates still queued for the main thread.
        if (segmentIndex == this.segmentUrls.length) {
            publishProgress(3, downloadInfo.finishSize, downloadInfo.finishSize);
        }
        // A cancel that came through the first cancelDownload call is reported here from the
        // background thread, and cancelReported keeps runDownload from reporting it again.
        if (this.cancelRequested && this.cancelled && this.listener != null) {
            this.listener.onDownloadCancelled(this, this.keepPartial, this.forceStop);
            this.cancelReported = true;
        }
        // The script result is released on every exit from this method, including the early -1
        // returns.
        ScriptUtils.release(videoResult);
        // Example: when the last pass committed an already existing segment, the local
        // downloadedBytes is 0 (set in that branch), so no torrent upload happens.
        if (!(downloadedBytes <= 0 || this.lastError != null || this.cancelled)) {
            uploadTorrentIfNeeded();
        }
        // Returns the last worker's byte count, not the total; -1 comes only from the five-failure
        // and missing-URL exits.
        return downloadedBytes;
    }

    /**
     * The record is saved before the broadcast goes out, and the intent names the video, the
     * episode and the source.
     */
    private void sendUpdateBroadcast() {
        VideoDao.updateDownloadInfo(this.downloadInfo);
        Intent intent = new Intent("com.sysato.phone.intent.action.download_update");
        intent.putExtra("video_id", this.downloadInfo.videoId);
        intent.putExtra("episode_id", this.downloadInfo.episode);
        intent.putExtra("site_type", this.downloadInfo.source);
        this.context.sendBroadcast(intent);
    }

    /**
     * Status 1 is the value the segment loop requires to keep running.
     */
    private void setStatusDownloading() {
        this.downloadInfo.status = 1;
    }

    /**
     * Builds a torrent from the folder that holds the last segment file and uploads it when
     * TorrentLogic asks for one; an IOException is swallowed, so the download's outcome does not
     * depend on the upload.
     */
    private void uploadTorrentIfNeeded() {
        try {
            if (TorrentLogic.isNeedGenerateTorrent(downloadInfo.videoId, downloadInfo.episode, this.firstSegmentSize, this.downloadedBytes, downloadInfo.source, downloadInfo.blockNum, this.useHardwareDecode)) {
                File torrentFile = LibTorrent.makeTorrentsForVideoFilesInFolder(this.segmentFile.getParent());
                TorrentLogic.uploadTorrent(downloadInfo.videoId, downloadInfo.episode, this.firstSegmentSize, this.downloadedBytes, downloadInfo.source, downloadInfo.blockNum, torrentFile);
            }
        } catch (IOException e) {
        }
    }

    /**
     * Reports, for each torrent handle, its segment index, its total download and the part it got
     * from URL seeds.
     */
    private void trackTorrents() {
        if (downloadInfo.torrentHandles != null) {
            for (LibTorrentHandle torrent : downloadInfo.torrentHandles) {
                TorrentLogic.trackTorrent(downloadInfo.videoId, downloadInfo.episode, torrent.mSegmentIndex, torrent.getTotalDownload(), torrent.getUrlSeedDownload());
            }
        }
    }

    /**
     * An error of any other type is not rethrown, so downloadTorrent goes on as if the worker had
     * succeeded.
     */
    private void rethrowTorrentError() throws NetworkErrorException, SegmentDownloader, IOException {
        if (this.torrentThread.error == null) {
            return;
        }
        if (this.torrentThread.error instanceof NetworkErrorException) {
            throw ((NetworkErrorException) this.torrentThread.error);
        } else if (this.torrentThread.error instanceof IOException) {
            throw ((IOException) this.torrentThread.error);
        } else if (this.torrentThread.error instanceof SegmentDownloader) {
            throw ((SegmentDownloader) this.torrentThread.error);
        }
    }

    private void interruptThreads() {
        if (this.segmentThread != null) {
            this.segmentThread.interrupt();
        }
        if (this.torrentThread != null) {
            this.torrentThread.interrupt();
        }
    }

    /**
     * urlExpired changes only when the worker failed; otherwise it keeps the false set before the
     * attempt. Errors of other types are not rethrown.
     */
    private void rethrowSegmentError() throws NetworkErrorException, DownloadSkippedException, DownloadRetryException, SegmentDownloader, IOException {
        if (this.segmentThread.error != null) {
            this.urlExpired = this.segmentThread.downloading;
            if (this.segmentThread.error instanceof NetworkErrorException) {
                throw ((NetworkErrorException) this.segmentThread.error);
            } else if (this.segmentThread.error instanceof IOException) {
                throw ((IOException) this.segmentThread.error);
            } else if (this.segmentThread.error instanceof DownloadSkippedException) {
                throw ((DownloadSkippedException) this.segmentThread.error);
            } else if (this.segmentThread.error instanceof SegmentDownloader) {
                throw ((SegmentDownloader) this.segmentThread.error);
            } else if (this.segmentThread.error instanceof DownloadRetryException) {
                throw ((DownloadRetryException) this.segmentThread.error);
            }
        }
    }

    public DownloadRecord getDownloadInfo() {
        return this.downloadInfo;
    }

    /**
     * Uses the first segment's probed total length as the file size, or -1 when there are no URLs;
     * a network failure while probing gives null, which sends runDownload to plain segment
     * download.
     */
    public ApiTorrentCheckResult.CheckResultData checkTorrent(ScriptResult videoResult) {
        long fileSize = -1;
        if (!(this.segmentUrls == null || this.segmentUrls.length == 0)) {
            try {
                fileSize = SegmentSizeProbe.getTotalLength(videoResult, this.segmentUrls[0], 0, this.segmentHeaders);
            } catch (NetworkErrorException e) {
                return null;
            }
        }
        return TorrentLogic.checkTorrentExist(downloadInfo.videoId, downloadInfo.episode, fileSize, downloadInfo.source, downloadInfo.blockNum, true);
    }

    /**
     * Background body. A null record gives a null result, which notifyResult reports as an error.
     */
    protected Long runDownload(Void... params) {
        long downloadedBytes = 0;
        if (downloadInfo == null) {
            return null;
        }
        SeriesGroup series = SiteResultCache.loadSiteResult(downloadInfo.videoType, downloadInfo.videoId, downloadInfo.episode, null, true);
        // With no site result, playback failure is reported and -1 ends the task without trying
        // any source.
        if (series == null) {
            this.lastError = new NetworkErrorException("Getting VideoSite Return NULL.");
            PlayReporter.reportPlayback(this.context, downloadInfo.videoType, downloadInfo.videoId, downloadInfo.episode, 1);
            return Long.valueOf(-1);
        }
        DownloadTaskRecord currentHistory = VideoDao.findHistory(this.downloadInfo.videoId, this.downloadInfo.episode);
        // The source stored in history is adopted only when the record has none yet.
        if (currentHistory != null && TextUtils.isEmpty(downloadInfo.source)) {
            downloadInfo.source = currentHistory.sourceType;
        }
        Stack<ParcelSeries> segmentStack = DownloadPaths.buildSegmentStack(series, downloadInfo.source, !AppPrefs.isVipActive(context));
        // A cancel that arrives before any source is tried is reported here, and the task then
        // returns 0.
        if (this.cancelRequested && this.cancelled && this.listener != null) {
            this.listener.onDownloadCancelled(this, this.keepPartial, this.forceStop);
            return Long.valueOf(0);
        }
        Long resultBytes = Long.valueOf(0);
        if (this.cancelled) {
            return resultBytes;
        }
        // Each pass pops one source and writes its site type and name into the record before
        // resolving it.
        do {
            ParcelSeries currentSegment = segmentStack.pop();
            downloadInfo.source = currentSegment.siteType;
            downloadInfo.siteName = currentSegment.displayName;
            sendUpdateBroadcast();
            this.useHardwareDecode = PlayerSettings.getDefinition() == 1;
            ScriptResult videoResult = ScriptUtils.getVideoResult(currentSegment.scriptUrl, this.useHardwareDecode);
            // A failed script is reported and released, but the pass goes on with empty arrays, so
            // a torrent can still be tried.
            if (videoResult == null || videoResult.urls == null) {
                PlayReporter.reportPlaybackDetailed(this.context, this.downloadInfo.videoType, this.downloadInfo.videoId, this.downloadInfo.episode, 1, currentSegment.siteType, currentSegment.siteUrl, ScriptUtils.getErrorMessage());
                ScriptUtils.release(videoResult);
            }
            this.segmentUrls = (videoResult == null || videoResult.urls == null) ? new String[0] : videoResult.urls;
            this.segmentCount = this.segmentUrls.length;
            setStatusDownloading();
            this.segmentHeaders = videoResult != null ? videoResult.headers : new String[0];
            this.segmentDurations = videoResult != null ? videoResult.durations : new int[0];
            String nextDir = (videoResult == null || videoResult.extension == null) ? "" : videoResult.extension;
            // A change of extension resets the record through DownloadManager before the new
            // suffix is stored.
            if (!nextDir.equals(this.downloadInfo.suffix)) {
                DownloadManager.resetDownload(this.downloadInfo);
            }
            this.downloadInfo.suffix = nextDir;
            sendUpdateBroadcast();
            this.downloadInfo.blockNum = this.segmentUrls.length;
            // A change in segment count clears the durations and sets finishBlock to -1, so the
            // segment loop starts again at 0; for example, a record made with 10 segments that now
            // gets 12 restarts.
            if (this.downloadInfo.durations == null || this.downloadInfo.durations.length != this.segmentUrls.length) {
                this.downloadInfo.durations = new int[this.segmentUrls.length];
                this.downloadInfo.finishBlock = -1;
            }
            sendUpdateBroadcast();
            ApiTorrentCheckResult.CheckResultData resultInfo;
            // Torrent files already in the local folder give an empty check result without asking
            // the server; when the torrent library is not loaded, only segment download is
            // possible.
            if (LibTorrent.isTorrentsExistsInFolder(new File(this.downloadInfo.localPath))) {
                resultInfo = new ApiTorrentCheckResult.CheckResultData();
            } else {
                resultInfo = checkTorrent(videoResult);
            }
            if (!LibTorrent.isTorrentLibLoaded()) {
                resultInfo = null;
            }
            // With neither a torrent nor URLs, the continue jumps to the loop test, so the next
            // source is tried if one is left; otherwise the task ends with this error.
            if (resultInfo == null && (videoResult == null || videoResult.urls == null)) {
                this.lastError = new NetworkErrorException("Getting getUrlsSync Return NULL.");
                continue;
            } else if (this.cancelRequested && this.cancelled && this.listener != null) {
                this.listener.onDownloadCancelled(this, this.keepPartial, this.forceStop);
                break;
            } else {
                if (this.cancelled) {
                    break;
                }
                // Prefer the torrent; fall back to plain segment download when it fails
                do {
                    // Trace: a torrent success leaves resultInfo set and the loop ends. A network
                    // or IO error with a script result nulls resultInfo, so the next pass
                    // downloads segments and breaks. A SegmentDownloader error keeps resultInfo
                    // and ends the loop with the error.
                    if (resultInfo == null) {
                        downloadedBytes = downloadSegments(videoResult);
                        break;
                    }
                    try {
                        downloadedBytes = downloadTorrent(false, resultInfo);
                    } catch (SegmentDownloader e) {
                        this.lastError = e;
                    } catch (NetworkErrorException e) {
                        if (videoResult != null) {
                            resultInfo = null;
                        } else {
                            this.lastError = e;
                        }
                    } catch (IOException e) {
                        // An IO error during a cancel keeps the torrent result and records the
                        // error instead of falling back.
                        if (videoResult != null && !this.cancelRequested) {
                            resultInfo = null;
                        } else {
                            this.lastError = e;
                        }
                    }
                } while (!this.cancelled && resultInfo == null);
                // The cancel is reported unless downloadSegments already did. A forced stop
                // rebuilds the source stack, clears every cancel flag and starts over from the
                // loop test.
                if (this.cancelRequested && this.cancelled && this.listener != null) {
                    if (!this.cancelReported) {
                        this.listener.onDownloadCancelled(this, this.keepPartial, this.forceStop);
                    }
                    if (this.forceStop) {
                        segmentStack = DownloadPaths.buildSegmentStack(series, downloadInfo.source, !AppPrefs.isVipActive(context));
                        this.cancelReported = false;
                        this.cancelled = false;
                        this.forceStop = false;
                        this.cancelRequested = false;
                        continue;
                    }
                    break;
                }
                // Nothing usable was downloaded: clear the folder and try the next source, when one
                // is left; after the last one the error stands and the download fails.
                if (!this.cancelled && (this.tempSegmentFile == null || !this.tempSegmentFile.exists() || this.tempSegmentFile.length() <= 1024) && this.lastError != null && segmentStack.size() > 0) {
                    this.lastError = null;
                    DownloadManager.deletePath(this.downloadInfo.localPath);
                    this.downloadInfo.blockNum = -1;
                    this.downloadInfo.finishBlock = -1;
                    this.downloadInfo.finishSize = 0;
                    this.downloadInfo.currentSize = 0;
                    this.downloadInfo.currentBlockSize = -1;
                    // All progress fields are cleared and the timestamp is set to now before the
                    // next source is popped.
                    this.downloadInfo.timestamp = System.currentTimeMillis();
                    continue;
                }
                break;
            }
        } while (segmentStack.size() > 0);
        // The result of the last pass only; notifyResult pairs it with lastError.
        return downloadedBytes;
    }

    /**
     * For type 3, handleProgress stores the second value as totalDownloadedSize and the third as
     * totalSize.
     */
    public void publishTorrentProgress(int type, int downloadedBytes, int remainingTime) {
        publishProgress(new Integer[]{Integer.valueOf(type), Integer.valueOf(downloadedBytes), Integer.valueOf(remainingTime)});
    }

    /**
     * For type 2, handleProgress reads the values as segment index, currentSize and
     * currentBlockSize, in that order.
     */
    public void publishDownloadProgress(int type, int currentSegmentIndex, int segmentDownloadedBytes, int speedBytesPerSecond) {
        publishProgress(new Integer[]{Integer.valueOf(type), Integer.valueOf(currentSegmentIndex), Integer.valueOf(segmentDownloadedBytes), Integer.valueOf(speedBytesPerSecond)});
    }

    /**
     * Runs on the main thread. A null or -1 result or any lastError gives onDownloadError, and
     * lastError may be null when the record was missing. Otherwise a cancelled run, which returns
     * 0 without error, gives onDownloadStopped, and the rest give onDownloadSuccess.
     */
    protected void notifyResult(Long result) {
        if (result != null && result.longValue() != -1 && this.lastError == null) {
            if (this.cancelled && this.listener != null) {
                this.listener.onDownloadStopped(this);
            } else if (this.listener != null) {
                this.listener.onDownloadSuccess(this);
            }
        } else if (this.listener != null) {
            this.listener.onDownloadError(this, this.lastError);
        }
    }

    /**
     * The first call, or any call with no listener, only sets flags so the background thread
     * reports the cancel. A later call with a listener reports at once, keeping files only when
     * keepPartial is true and forceStop is false.
     */
    public void cancelDownload(boolean keepPartial, boolean forceStop) {
        boolean keepFiles = false;
        if (!this.cancelled || this.listener == null) {
            this.cancelled = true;
            this.cancelRequested = true;
            this.keepPartial = keepPartial;
            this.forceStop = forceStop;
        } else {
            DownloadListener downloadListener = this.listener;
            VideoDownloadTask videoDownloadTask = this;
            if (keepPartial && !forceStop) {
                keepFiles = true;
            }
            downloadListener.onDownloadCancelled(videoDownloadTask, keepFiles, forceStop);
        }
        // super.onCancelled is AsyncTask's callback, not cancel(), so the background thread runs
        // on until its loops see the flags the workers were interrupted for.
        interruptThreads();
        super.onCancelled();
    }

    /**
     * Type 2 carries segment index, segment bytes and the segment's whole size, from which the
     * total size is estimated. Type 3 carries downloaded and total bytes. Other types are ignored.
     */
    protected void handleProgress(Integer... values) {
        switch (values[0].intValue()) {
            case 2:
                int segmentIndex = values[1].intValue();
                downloadInfo.currentSize = values[2].intValue();
                downloadInfo.currentBlockSize = values[3].intValue();
                // Example: finishSize 1000 and currentSize 50 give a total downloaded of 1050.
                downloadInfo.totalDownloadedSize = downloadInfo.finishSize + downloadInfo.currentSize;
                downloadInfo.totalSize = estimateRemainingTime(downloadInfo.currentBlockSize, segmentIndex);
                if (this.listener != null) {
                    this.listener.onDownloadProgress(this);
                    return;
                }
                return;
            case 3:
                downloadInfo.totalDownloadedSize = values[1].intValue();
                downloadInfo.totalSize = values[2].intValue();
                if (this.listener != null) {
                    this.listener.onDownloadProgress(this);
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Reads cancelled, which onCancelled also sets, not cancelRequested.
     */
    public boolean isCancelRequested() {
        return this.cancelled;
    }

    @Override
    protected Long doInBackground(Void... params) {
        return runDownload(params);
    }

    @Override
    public void onCancelled() {
        this.cancelled = true;
        interruptThreads();
        super.onCancelled();
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        handleProgress(values);
    }

    @Override
    protected void onPostExecute(Long result) {
        notifyResult(result);
    }

    @Override
    protected void onPreExecute() {
        this.networkAvailable = AppPrefs.isOnlyWifiDownload(this.context);
        if (this.listener != null) {
            this.listener.onDownloadStart(this);
        }
    }
}
