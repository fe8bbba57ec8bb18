/*
 * Downloads a video as a set of torrents on its own thread through the LibTorrent binding, polling
 * until they finish. downloadTorrents checks the network and Wi-Fi rules and opens the session. If
 * the record's local folder holds no .torrent files, it fetches and unzips a torrents archive
 * there. It then adds a handle for each torrent file or resumes the stored one, attaching a web
 * seed URL with the parent's headers. Handles live in entity.torrentHandles, and the entity's
 * monitor guards both that loop and interrupt, which pauses the torrents or, on cancel or force
 * stop, removes them and clears the array. Progress is published every 1.2 seconds; run stores any
 * exception in error and interrupts.
 */
package com.sysato.download.services.task;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.text.TextUtils;

import com.sysato.download.files.DownloadPaths;
import com.bravovio.util.NetworkUtils;
import com.sysato.download.files.StorageUtil;
import com.sysato.download.services.VideoDownloadTask;
import com.sysato.download.task.SegmentDownloader;
import com.sysato.kankan.db.DownloadRecord;
import com.squareup.okhttp.CacheControl;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.bravovio.AppConfig;
import com.bravovio.libtorrent.LibTorrent;
import com.bravovio.libtorrent.LibTorrentHandle;
import com.bravovio.libtorrent.model.ApiTorrentCheckResult;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class TorrentDownloadTask extends Thread {

    private static final String logTag = HttpDownloadTask.class.getCanonicalName();

    private VideoDownloadTask taskInfo;

    private DownloadRecord entity;

    public Exception error;

    private boolean wifiOnly;

    /**
     * Separate from the HTTP task's client, built lazily with a 30 s connect and 10 s read
     * timeout.
     */
    private static OkHttpClient httpClient;

    public Context context;

    private String[] headers;

    /**
     * One web seed URL per torrent, used only when their count equals the number of torrent files.
     */
    private String[] seedUrls;

    public long downloadedBytes;

    private ApiTorrentCheckResult.CheckResultData checkResult;

    public TorrentDownloadTask(VideoDownloadTask videoDownloadTask, ApiTorrentCheckResult.CheckResultData checkResultData) {
        context = videoDownloadTask.context;
        wifiOnly = videoDownloadTask.networkAvailable;
        taskInfo = videoDownloadTask;
        entity = videoDownloadTask.downloadInfo;
        headers = videoDownloadTask.segmentHeaders;
        seedUrls = videoDownloadTask.segmentUrls;
        checkResult = checkResultData;
    }

    /**
     * Fetches the torrents archive into torrentFile with no custom headers and unzips it into the
     * same folder. Any non-2xx answer closes the body and throws NetworkErrorException.
     */
    private void downloadTorrentFile(ApiTorrentCheckResult.CheckResultData checkResult, File torrentFile) throws NetworkErrorException, SegmentDownloader, IOException {
        OkHttpClient client;
        RandomAccessFile output = null;
        if (httpClient == null) {
            httpClient = new OkHttpClient();
            httpClient.setConnectTimeout(30, TimeUnit.SECONDS);
            httpClient.setReadTimeout(10, TimeUnit.SECONDS);
        }
        client = httpClient;
        long contentLength;
        Request.Builder requestBuilder;
        try {
            requestBuilder = new Request.Builder().url(checkResult.mTorrentUrl).cacheControl(CacheControl.FORCE_NETWORK);
        } catch (IllegalArgumentException e) {
            throw new NetworkErrorException();
        }

        Response response = client.newCall(requestBuilder.build()).execute();
        int responseStatus = response.isSuccessful() ? 200 : response.code();
        if (responseStatus != 200) {
            response.body().close();
            throw new NetworkErrorException("Network Failed.");
        } else {
            contentLength = response.body().contentLength();
        }
        // The body copied below comes from the same response that contentLength was taken from.

        long freeSpace = StorageUtil.freeSpaceBytes(context);
        if (contentLength > freeSpace) {
            response.body().close();
            throw new SegmentDownloader("Sdcard No Memory.");
        }

        if (!DownloadPaths.ensureDirectory(entity)) {
            response.body().close();
            throw new SegmentDownloader("Can Not mkdir For: " + entity.title);
        }
        // The file is opened at offset 0, and this copyStream never seeks, so the archive is
        // written from the start.
        output = new RandomAccessFile(torrentFile, "rw");
        copyStream(response.body().byteStream(), output);
        // Runs only after copyStream returns without an exception, so the archive is complete
        // unless the thread was interrupted.
        LibTorrent.unZipTorrents(torrentFile, torrentFile.getParentFile());
    }

    /**
     * Same copy loop as the HTTP task but with 4 KB blocks and no seek; returns -1 if either
     * stream is null and closes all streams on every exit.
     */
    public int copyStream(InputStream input, RandomAccessFile output) throws NetworkErrorException, IOException {
        BufferedInputStream inputStream = null;
        int bytesWritten = 0;
        if (input == null || output == null) return -1;
        try {
            int bytesRead = 0;
            byte data[] = new byte[4096];
            inputStream = new BufferedInputStream(input, 4096);
            for (; ; ) {
                // An interrupt ends the copy early without an error.
                if (isInterrupted()) break;
                bytesRead = inputStream.read(data, 0, 4096);
                if (bytesRead == -1) break;
                output.write(data, 0, bytesRead);
                bytesWritten += bytesRead;
                boolean networkOK = NetworkUtils.isNetworkAvailable(context);
                if (!networkOK) {
                    throw new NetworkErrorException("Network Blocked.");
                }
                if (!AppConfig.isWifiConnected && wifiOnly) {
                    throw new NetworkErrorException("only Wifi download open.");
                }
            }
            output.close();
            inputStream.close();
            input.close();
        } catch (NetworkErrorException ex) {
            output.close();
            inputStream.close();
            input.close();
            throw ex;
        } catch (IOException ex) {
            output.close();
            inputStream.close();
            input.close();
            throw ex;
        } catch (ArrayIndexOutOfBoundsException ex) {
            output.close();
            if (inputStream != null) {
                inputStream.close();
            }
            input.close();
            throw ex;
        }
        return bytesWritten;
    }

    /**
     * Returns the byte count reported by the record after polling ends, whether the torrents
     * finished or the thread was interrupted.
     */
    public long downloadTorrents() throws NetworkErrorException, SegmentDownloader, IOException, InterruptedException {
        boolean networkOK = NetworkUtils.isNetworkAvailable(context);
        if (!networkOK) {
            throw new NetworkErrorException("Network Blocked.");
        }
        if (!AppConfig.isWifiConnected && wifiOnly) {
            throw new NetworkErrorException("only Wifi download open.");
        }
        // The session is opened before any handle is added below.
        LibTorrent.openSession();
        File torrentFolder = new File(entity.localPath);
        File torrentFiles[];
        // The archive is fetched only when the folder has no torrent files and is saved there as
        // torrents.zip.
        if(false == LibTorrent.isTorrentsExistsInFolder(torrentFolder)) {
            File zipFile = new File(torrentFolder, "torrents.zip");
            downloadTorrentFile(checkResult, zipFile);
        }
        // A null listing is an error; an empty array passes, leaving nothing to add before
        // polling.
        torrentFiles = LibTorrent.listFilesWithExtension("torrent", torrentFolder);
        if (torrentFiles == null) {
            throw new IOException("torrent file not exists");
        }
        // Sized only on the first run; later runs reuse the stored handles, so a paused torrent
        // resumes instead of being added again.
        if (null == entity.torrentHandles) {
            entity.torrentHandles = new LibTorrentHandle[torrentFiles.length];
        }

        int i = 0;
        String userAgent = null;
        ArrayList<String> headerNames = null;
        ArrayList<String> headerValues = null;
        headerNames = new ArrayList<String>();
        headerValues = new ArrayList<String>();
        if (null != headers) {
            if (headers.length >= 2) {
                // 遇到 User-Agent 即停止收集后面的请求头
                for (i = 0; i + 1 < headers.length; ) {
                    String name = headers[i++];
                    String value = headers[i++];
                    if ("User-Agent".equals(name)) {
                        userAgent = value;
                        break;
                    } else {
                        headerNames.add(name);
                        headerValues.add(value);
                    }
                }
            }
        }
        String[] headerNameArr = headerNames.toArray(new String[headerNames.size()]);
        String[] headerValueArr = headerValues.toArray(new String[headerValues.size()]);

        // Holding the record's monitor keeps interrupt from pausing or removing handles while they
        // are being added.
        synchronized (entity) {
        // The loop stops when interrupted or when interrupt has cleared the handle array.
        for (i = 0; i < torrentFiles.length && !isInterrupted() && null != entity.torrentHandles; i++) {
            String queryUrl = null;
            File torrentFile = torrentFiles[i];
            if (seedUrls.length == torrentFiles.length) {
                queryUrl = seedUrls[i];
            }

            LibTorrentHandle snippet = null;
            // A new handle saves into the torrent's own folder; if adding fails the slot stays
            // null and snippet stays null.
            if (null == entity.torrentHandles[i]) {
                snippet = LibTorrent.addTorrentDownload(torrentFile.getAbsolutePath(),
                        torrentFile.getParentFile().getAbsolutePath());
                if (null != snippet) {
                    entity.torrentHandles[i] = snippet;
                    // 没有种子地址时不设置分段信息
                    if (TextUtils.isEmpty(queryUrl)) {
                        // This continue also skips setting mSegmentIndex and mSaveFileName below.
                        continue;
                    }
                    if (null == userAgent) {
                        // The overload taking userAgent is used only when a User-Agent pair was
                        // found.
                        snippet.addUrlSeed(queryUrl, headerNameArr, headerValueArr);
                    } else {
                        snippet.addUrlSeed(queryUrl, userAgent, headerNameArr, headerValueArr);
                    }
                }
            } else {
                snippet = entity.torrentHandles[i];
                // A stored handle is resumed, and its seed URL is attached again on every run.
                snippet.resume();
                if (TextUtils.isEmpty(queryUrl)) {
                    continue;
                }
                if (null == userAgent) {
                    snippet.addUrlSeed(queryUrl, headerNameArr, headerValueArr);
                } else {
                    snippet.addUrlSeed(queryUrl, userAgent, headerNameArr, headerValueArr);
                }
            }
            if (null != snippet) {
                snippet.mSegmentIndex = i;
                // The save name is the file name without ".torrent", e.g. "part01.torrent" gives
                // "part01".
                snippet.mSaveFileName = torrentFile.getName().replace(".torrent", "");
            }
        }
        }

        // The do-while publishes progress at least once before the first check.
        do {
            taskInfo.publishTorrentProgress(3, entity.getProgress(), entity.getProgressMax());
            // An interrupt during the sleep throws InterruptedException, which run stores in
            // error.
            Thread.sleep(1200);
        } while(!this.isInterrupted() && !entity.isTorrentFinished());
        // Called also when polling ended through an interrupt.
        entity.onTorrentFinished();
        return entity.getDownloadedBytes();
    }

    @Override
    public void interrupt() {
        synchronized (entity) {
            if (!taskInfo.cancelRequested && !taskInfo.forceStop) {
                entity.pauseTorrents();
            } else {
                entity.removeTorrents();
                entity.torrentHandles = null;
            }
            super.interrupt();
        }
    }

    @Override
    public void run() {
        // The thread was built without a Runnable, so Thread.run does nothing here.
        super.run();
        try {
            downloadedBytes = downloadTorrents();
        } catch (NetworkErrorException e) {
            error = e;
            this.interrupt();
        } catch (IOException e) {
            error = e;
            this.interrupt();
        } catch (SegmentDownloader e) {
            error = e;
            this.interrupt();
        } catch (InterruptedException e) {
            error = e;
            this.interrupt();
        }
    }
}
