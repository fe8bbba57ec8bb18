/*
 * Downloads one segment of a video over HTTP on its own thread, writing into a temporary part file
 * and resuming from that file's current length. run resets the offsets and calls downloadSegment.
 * downloadSegment builds a request from the parent task's headers and uses a first response to
 * learn the length, skipping when the target file already matches it. If a part file exists it
 * reissues the request with a Range header, then checks free space and the directory before
 * handing the body to copyStream. Failures are not thrown out of run: they are stored in error and
 * the thread interrupts itself. The OkHttpClient is static, shared by every instance and built on
 * first use.
 */
package com.sysato.download.services.task;

import android.accounts.NetworkErrorException;
import android.content.Context;

import com.sysato.download.files.DownloadPaths;
import com.bravovio.util.NetworkUtils;
import com.sysato.download.files.StorageUtil;
import com.sysato.download.services.VideoDownloadTask;
import com.sysato.download.task.DownloadRetryException;
import com.sysato.download.task.DownloadSkippedException;
import com.sysato.download.task.SegmentDownloader;
import com.sysato.kankan.db.DownloadRecord;
import com.squareup.okhttp.CacheControl;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.bravovio.AppConfig;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.concurrent.TimeUnit;

public class HttpDownloadTask extends Thread {

    private static final String logTag = HttpDownloadTask.class.getCanonicalName();

    VideoDownloadTask taskInfo;

    public Exception error;

    public String url;

    /**
     * Copied from the parent's networkAvailable flag; when true, copyStream aborts as soon as
     * AppConfig.isWifiConnected is false.
     */
    private boolean wifiOnly;

    public File targetFile;

    public File partFile;

    public String[] headers;

    private static OkHttpClient httpClient;

    public Context context;

    public boolean downloading;

    /**
     * Position in the part file where writing starts: the part file's length after a 206 answer,
     * otherwise 0.
     */
    public long resumeOffset;

    /**
     * Length reported by the latest response; after a 206 answer it counts only the remaining
     * bytes.
     */
    public long contentLength;

    /**
     * Bytes written during this run only, not bytes already in the part file before it.
     */
    public long downloadedBytes;

    /**
     * Inclusive last byte for the Range header; 0 sends no Range on the first request and an
     * open-ended one on resume.
     */
    public int rangeEnd;

    /**
     * 分段的序号
     */
    int index;

    private DownloadRecord entity;

    public HttpDownloadTask(VideoDownloadTask videoDownloadTask, int index) {
        context = videoDownloadTask.context;
        taskInfo = videoDownloadTask;
        url = videoDownloadTask.currentUrl;
        wifiOnly = videoDownloadTask.networkAvailable;
        targetFile = videoDownloadTask.segmentFile;
        partFile = videoDownloadTask.tempSegmentFile;
        headers = videoDownloadTask.segmentHeaders;
        // rangeEnd stays 0: no byte size is known for a segment, and 0 means no Range header.
        this.index = index;
        entity = videoDownloadTask.downloadInfo;
    }

    /**
     * Returns the bytes written by this call, or -1 if either stream is null; every exit closes
     * output and both input streams, and exceptions are rethrown after closing.
     */
    public int copyStream(InputStream input, RandomAccessFile output) throws NetworkErrorException, IOException {
        BufferedInputStream inputStream = null;
        int bytesWritten = 0;
        if (input == null || output == null) return -1;
        try {
            int bytesRead = 0;
            byte data[] = new byte[8192];
            inputStream = new BufferedInputStream(input, 8192);
            // Resumed data must land after the bytes already on disk: with a 1000-byte part file
            // and a 206 answer, writing starts at offset 1000.
            output.seek(resumeOffset);
            for (; ; ) {
                // An interrupt ends the loop normally, so a partial count is returned rather than
                // an exception.
                if (isInterrupted()) break;
                bytesRead = inputStream.read(data, 0, 8192);
                if (bytesRead == -1) break;
                output.write(data, 0, bytesRead);
                bytesWritten += bytesRead;
                // Checked after each block is written, so that block stays in the part file when
                // the network drops.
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

    public long downloadSegment() throws NetworkErrorException, DownloadSkippedException, DownloadRetryException, SegmentDownloader, IOException {
        OkHttpClient client;
        Response response;
        RandomAccessFile output = null;
        // Lazily created with a 30 s connect and 10 s read timeout.
        if (httpClient == null) {
            httpClient = new OkHttpClient();
            httpClient.setConnectTimeout(30, TimeUnit.SECONDS);
            httpClient.setReadTimeout(10, TimeUnit.SECONDS);
        }
        // For this source value a clone with 10 s connect and 2 s read timeouts is used, so the
        // shared client's timeouts stay unchanged.
        if ("pptv".equals(entity.source)) {
            client = httpClient.clone();
            client.setConnectTimeout(10, TimeUnit.SECONDS);
            client.setReadTimeout(2, TimeUnit.SECONDS);
        } else {
            client = httpClient;
        }
        boolean networkOK = NetworkUtils.isNetworkAvailable(context);
        if (!networkOK) {
            throw new NetworkErrorException("Network Blocked.");
        }

        Request.Builder requestBuilder;
        try {
            // A malformed URL makes the builder throw IllegalArgumentException, which is turned
            // into a network failure for the caller.
            requestBuilder = new Request.Builder().url(url).cacheControl(CacheControl.FORCE_NETWORK);
        } catch (IllegalArgumentException e) {
            throw new NetworkErrorException();
        }
        // Headers are flat name/value pairs; the first pair replaces, the rest are added.
        // ["A","1","B","2","C"] yields A:1 and B:2; the unpaired "C" is dropped because the loop
        // needs i < length-1.
        if (null != headers && headers.length >= 2) {
            requestBuilder.header(headers[0], headers[1]);
            for (int i = 2; i < headers.length - 1; ) {
                requestBuilder.addHeader(headers[i++], headers[i++]);
            }

        } else {
            // Default headers are used when fewer than two header entries are given.
            requestBuilder.header("Connection", "keep-alive");
            requestBuilder.addHeader("User-Agent", "stagefright/1.2 (Linux;Android 4.4.2)");
            requestBuilder.addHeader("Accept", "*/*");
        }
        // Asks the server not to compress, so the reported length matches the bytes written to
        // disk.
        requestBuilder.addHeader("Accept-Encoding", "identity");
        if (rangeEnd > 0) {
            requestBuilder.addHeader("Range", "bytes= 0-" + rangeEnd);
        }
        // First request, sent without a resume offset, to learn the full length.
        response = client.newCall(requestBuilder.build()).execute();

        contentLength = response.body().contentLength();
        // OkHttp reports -1 when the length is unknown, so then this never matches an existing
        // file.
        if (targetFile.exists() && contentLength == targetFile.length()) {
            //目标文件已完整，删除临时文件后跳过
            if (partFile.exists()) {
                partFile.delete();
            }
            response.body().close();
            throw new DownloadSkippedException("Output file already exists. Skipping download.");
        }

        // Resume path: the first body is closed and the request is resent from the part file's
        // length, e.g. 4096 bytes with rangeEnd 0 gives "bytes=4096-".
        if (partFile.exists()) {
            resumeOffset = partFile.length();
            if (rangeEnd > 0) {
                requestBuilder.removeHeader("Range");
                requestBuilder.addHeader("Range", "bytes=" + partFile.length() + "-" + rangeEnd);
            } else {
                requestBuilder.addHeader("Range", "bytes=" + partFile.length() + "-");
            }

            response.body().close();
            response = client.newCall(requestBuilder.build()).execute();
            // Any 2xx code becomes 200 here, so the test below rejects only non-2xx codes; the raw
            // code is read again below to tell 206 apart.
            int responseStatus = response.isSuccessful() ? 200 : response.code();
            if (responseStatus != 200 && responseStatus != 206) {
                //416: 请求的范围无效
                if (responseStatus == 416) {
                    throw new DownloadRetryException("Network Failed.");
                } else {
                    throw new NetworkErrorException("Network Failed.");
                }

            } else {
                // With 206 contentLength is the remaining length only; any other success carries
                // the whole segment, which is written from offset 0.
                contentLength = response.body().contentLength();
                if (response.code() != 206) {
                    resumeOffset = 0;
                }
            }
        }

        // Only the bytes still to come are compared with the free space.
        long freeSpace = StorageUtil.freeSpaceBytes(context);
        if (contentLength > freeSpace) {
            response.body().close();
            throw new SegmentDownloader("Sdcard No Memory.");
        }

        if (!DownloadPaths.ensureDirectory(entity)) {
            throw new SegmentDownloader("Can Not mkVideoDir For: " + entity.title);
        }
        downloading = true;
        // Opened in "rw" mode, so the existing part-file bytes are kept for the resume.
        output = new SeekableOutputFile(this, partFile, "rw");
        // The total is the whole segment size when resuming: 4096 bytes on disk plus 6000
        // remaining gives 10096.
        taskInfo.publishDownloadProgress(2, index, 0,
                (int) (contentLength + resumeOffset));
        return copyStream(response.body().byteStream(), output);
    }

    @Override
    public void run() {
        // The thread was built without a Runnable, so Thread.run does nothing here.
        super.run();
        resumeOffset = 0;
        contentLength = 0;
        try {
            // Each caught exception is kept in error and followed by a self-interrupt, so the
            // owner reads error and downloadedBytes after the thread ends.
            downloadedBytes = downloadSegment();
        } catch (NetworkErrorException e) {
            error = e;
            this.interrupt();
        } catch (IOException e) {
            error = e;
            this.interrupt();
        } catch (DownloadSkippedException e) {
            error = e;
            this.interrupt();
        } catch (SegmentDownloader e) {
            error = e;
            this.interrupt();
        } catch (DownloadRetryException e) {
            error = e;
            this.interrupt();
        }
    }


}
