/*
 * Finds the byte length of one video segment by requesting a tiny byte range and reading the total
 * from the response's Content-Range header. One OkHttpClient is created on first use and shared by
 * all later calls.
 */
package com.sysato.download.probe;

import android.accounts.NetworkErrorException;
import android.text.TextUtils;

import com.squareup.okhttp.CacheControl;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.bravovio.script.ScriptUtils;
import com.bravovio.script.ScriptResult;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class SegmentSizeProbe {

    private static OkHttpClient client = null;

    /**
     * Throws only when no URL can be obtained or the URL is malformed. A failed response, an
     * IOException or an empty Content-Range header yields 0.
     */
    public static long getTotalLength(ScriptResult scriptResult, String requestUrl, int seq, String[] TEMPHeadersMap) throws NetworkErrorException {

        // A null URL or the "{{PENDING}}" marker is replaced by the segment URL for seq from the
        // script result.
        if ((requestUrl == null) || ("{{PENDING}}".equals(requestUrl)))
            requestUrl = ScriptUtils.getSegmentUrl(scriptResult, seq);

        if (requestUrl == null) {
            ScriptUtils.onSegmentUrlMissing(scriptResult);
            throw new NetworkErrorException("Getting Segment Url Return NULL.");

        }

        // The 30-second connect and 10-second read timeouts are set once, when the shared client
        // is first built.
        if (client == null) {
            client = new OkHttpClient();

            client.setConnectTimeout(30, TimeUnit.SECONDS);
            client.setReadTimeout(10, TimeUnit.SECONDS);
        }

        Request request = null;
        OkHttpClient c = client;
        Request.Builder builder;
        try {
            builder = new Request.Builder().url(requestUrl).cacheControl(CacheControl.FORCE_NETWORK);

        } catch (IllegalArgumentException e1) {
            throw new NetworkErrorException();
        }

        // Entries are name and value pairs. The first pair replaces any header of that name, later
        // pairs are added, and a trailing unpaired name is ignored. Fewer than two entries fall
        // back to the three default headers.
        if ((TEMPHeadersMap != null) && (TEMPHeadersMap.length >= 2)) {

            builder.header(TEMPHeadersMap[0], TEMPHeadersMap[1]);

            for (int i = 2; i < TEMPHeadersMap.length - 1; i += 2) {
                builder.addHeader(TEMPHeadersMap[i], TEMPHeadersMap[(i + 1)]);
            }

        } else {

            builder.header("Connection", "keep-alive");
            builder.addHeader("User-Agent", "stagefright/1.2 (Linux;Android 4.4.2)");
            builder.addHeader("Accept", "*/*");
        }

        // A two-byte range request; the total length is read from Content-Range
        builder.addHeader("Accept-Encoding", "identity");
        builder.addHeader("Range", "bytes=1-2");
        request = builder.build();

        Response response = null;
        long length = 0;
        try {
            response = c.newCall(request).execute();
            if (!response.isSuccessful()) throw new NetworkErrorException("Network Failed.");

            String rawRange = response.header("Content-Range");
            // The total is the text after the slash, e.g. "bytes 1-2/734003" gives 734003.
            length = TextUtils.isEmpty(rawRange) ? 0L : Long.valueOf(rawRange.substring(rawRange.indexOf("/") + 1)).longValue();

        } catch (IOException | NetworkErrorException e) {
        } finally {
            // The body is closed on every path, and errors from closing are ignored.
            if (response != null) {
                try {
                    response.body().close();
                } catch (Exception ignored) {}
            }
        }

        return length;
    }
}
