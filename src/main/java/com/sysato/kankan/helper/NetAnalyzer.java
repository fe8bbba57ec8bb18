/*
 * Runs network diagnostics for HTTP requests and reports them to the tracking URL. runNetAnalysis
 * hands the requests to UrlSwitchTask, which calls probeRequest once per URL. Each probe resolves
 * the host and traces the route on helper threads with 3-second waits, opens a socket and sends a
 * hand-built GET. It times each stage and delivers the timings as a JSON string through
 * NetAnalysisListener.onResult. reportNetAnalysis posts collected results; if that post fails,
 * DumpUploadCallback saves the bytes, and uploadDumpLog re-sends them, with DumpDeleteCallback
 * deleting the file on success.
 */
package com.sysato.kankan.helper;

import android.content.Context;
import android.net.Uri;

import com.sysato.kankan.models.api.ApiResult;
import com.bravovio.AppContext;
import com.bravovio.ad.DeviceInfo;
import com.bravovio.task.TaskExecutor;
import com.bravovio.util.StringEncoder;
import com.bravovio.web.HttpExecutor;
import com.bravovio.web.HttpRequest;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络分析工具
 */
public class NetAnalyzer {

    /**
     * UrlSwitchTask uses this when LineManager has no lines: a single null entry, so the line loop
     * still runs once.
     */
    static final String[] fallbackHosts = {null};
    /**
     * Created by the first probe and shared by all later ones; formats the probe start time in
     * GMT+8.
     */
    private static DateFormat dateFormat;

    /**
     * Returns null instead of throwing on malformed JSON; putValue then leaves the key out,
     * because putOpt ignores null values.
     */
    private static JSONObject parseJson(String json) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
        }
        return jsonObject;
    }

    /**
     * 上传Dump数据
     *
     * @param context 上下文
     */
    public static void uploadDumpLog(Context context) {
        // Nothing happens when no dump file exists.
        File cacheFile = context.getFileStreamPath("net_analysis_dump.log");
        if (cacheFile.exists()) {
            FileInputStream fis = null;
            byte[] data = null;
            try {
                fis = context.openFileInput("net_analysis_dump.log");
                byte[] buff = new byte[8192];
                int len;
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // Reads the whole file in 8 KB chunks until read returns -1; an IOException leaves
                // data null.
                do {
                    len = fis.read(buff);
                    if (len > 0) {
                        baos.write(buff, 0, len);
                    }
                } while (len != -1);
                data = baos.toByteArray();
            } catch (IOException e) {
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                    }
                }
            }
            // A file that could not be read is deleted instead of uploaded. Otherwise the bytes
            // are posted exactly as stored, already encoded by reportNetAnalysis.
            if (data == null) {
                cacheFile.delete();
            } else {
                String url = "http://tracker.example/api/helper/track.json";
                HttpRequest request = HttpRequest.post(url).setBody(data);
                HttpExecutor.execute(request, ApiResult.class, new DumpDeleteCallback(context), 0, null);
            }
        }
    }

    /**
     * 上报网络分析日志
     *
     * @param context 上下文
     * @param logs    日志
     */
    public static void reportNetAnalysis(Context context, String[] logs) {
        // Null or empty logs send nothing. The body is {device, track_type: net_analysis, data:
        // [logs...]}, encoded with StringEncoder. The same bytes go to DumpUploadCallback, so a
        // failed post can be saved and retried by uploadDumpLog.
        if (logs != null && logs.length > 0) {
            JSONObject jsonObject = new JSONObject();
            // If the device JSON cannot be parsed, the device key is left out.
            JSONObject jsonDevice = parseJson(DeviceInfo.toJson(AppContext.getContext()));
            putValue(jsonObject, "device", jsonDevice);
            putValue(jsonObject, "track_type", "net_analysis");
            JSONArray jsonArray = new JSONArray();
            for (String item : logs) {
                jsonArray.put(item);
            }
            putValue(jsonObject, "data", jsonArray);
            byte[] data = StringEncoder.encode(jsonObject.toString());
            String url = "http://tracker.example/api/helper/track.json";
            HttpRequest request = HttpRequest.post(url).setBody(data);
            HttpExecutor.execute(request, ApiResult.class, new DumpUploadCallback(context, data), 0, null);
        }
    }

    private static void putLong(JSONObject obj, String key, long value) {
        if (obj != null) {
            try {
                obj.putOpt(key, value);
            } catch (JSONException e) {
            }
        }
    }

    private static void putValue(JSONObject obj, String key, Object value) {
        if (obj != null) {
            try {
                obj.putOpt(key, value);
            } catch (JSONException e) {
            }
        }
    }

    /**
     * 执行网络链接检测
     *
     * @param requests 链接信息
     * @param listener 检测监听器
     */
    public static void runNetAnalysis(HttpRequest[] requests, NetAnalysisListener listener) {
        // Probing and the final onComplete call are done by UrlSwitchTask, which runs through
        // TaskExecutor.
        TaskExecutor.execute(new UrlSwitchTask(requests, listener));
    }

    /**
     * 探测请求
     *
     * @param request  请求
     * @param listener 探测监听器
     */
    static void probeRequest(HttpRequest request, NetAnalysisListener listener) {
        // Each probe blocks its thread: up to 3 s for the lookup, up to 3 s for the trace, and up
        // to 5 s for the connect, all before the request is written.
        if (dateFormat == null) {
            dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        }
        // Each timing key is the time since the previous stage ended: resolve_spend counts from
        // the start, trace_spend from the end of the lookup, and connect_spend, write_spend and
        // read_spend follow in turn. total_spend counts from the start. For example, a lookup done
        // at +40 ms and a trace done at +900 ms give resolve_spend 40 and trace_spend 860.
        Socket socket = new Socket();
        long time = System.currentTimeMillis();
        JSONObject jsonObject = new JSONObject();
        try {
            String urlStr = request.getUriStr();
            Uri uri = Uri.parse(urlStr);
            putValue(jsonObject, "uri", urlStr);
            putValue(jsonObject, "time", dateFormat.format(new Date(time)));
            if (listener != null) {
                listener.onStart();
            }
            // A lookup that fails, or does not finish within 3 s, returns null and ends the probe
            // as an unknown-host error.
            InetAddress[] addresses = resolveHost(uri.getHost(), 3000);
            if (addresses == null) {
                putLong(jsonObject, "total_spend", System.currentTimeMillis() - time);
                putValue(jsonObject, "err_msg", "unknown host");
                putValue(jsonObject, "status", "error");
            } else {
                long t = System.currentTimeMillis();
                putLong(jsonObject, "resolve_spend", t - time);
                JSONArray ipArray = new JSONArray();
                for (InetAddress address : addresses) {
                    ipArray.put(address.getHostAddress());
                }
                putValue(jsonObject, "ip_address", ipArray);
                // Only the first resolved address is traced and connected to.
                String[] routes = traceRoute(addresses[0].getHostAddress(), 3000);
                // Null routes end the probe as an error before any connect; this includes a trace
                // still running after 3 s.
                if (routes == null) {
                    putLong(jsonObject, "total_spend", System.currentTimeMillis() - time);
                    putValue(jsonObject, "err_msg", "cannot trace route");
                    putValue(jsonObject, "status", "error");
                } else {
                    long now = System.currentTimeMillis();
                    putLong(jsonObject, "trace_spend", now - t);
                    t = now;
                    JSONArray routeArray = new JSONArray();
                    for (String r : routes) {
                        routeArray.put(r);
                    }
                    putValue(jsonObject, "trace_route", routeArray);
                    if (listener != null) {
                        listener.onTraceRouted();
                    }
                    // getPort is -1 when the URI has no explicit port, and port 80 is used in that
                    // case.
                    socket.connect(new InetSocketAddress(addresses[0].getHostAddress(), uri.getPort() > 0 ? uri.getPort() : 80), 5000);
                    now = System.currentTimeMillis();
                    putLong(jsonObject, "connect_spend", now - t);
                    t = now;
                    if (listener != null) {
                        listener.onConnected();
                    }
                    InputStream is = socket.getInputStream();
                    PrintWriter writer = new PrintWriter(socket.getOutputStream());
                    StringBuilder sb = new StringBuilder();
                    sb.append("GET").append(" ").append(uri.getPath());
                    if (uri.getQuery() != null) {
                        sb.append("?").append(uri.getQuery());
                    }
                    sb.append(" ").append("HTTP/1.1").append("\r\n");
                    StringBuilder tmp = new StringBuilder();
                    /**
                     * 当请求header中currentHeader为空时，采用默认填充的header
                     */
                    String[] currentHeader = request.getHeaders();
                    if (currentHeader == null) {
                        /**
                         * 默认填充的请求header
                         */
                        sb.append("Connection: keep-alive").append("\r\n");
                        sb.append("User-Agent: stagefright/1.2 (Linux;Android 4.4.2)").append("\r\n");
                        tmp.append("Connection: keep-alive").append(",");
                        tmp.append("User-Agent: stagefright/1.2 (Linux;Android 4.4.2)").append(",");
                    } else {
                        // Headers come as a flat name, value, name, value array. Each pair is
                        // written to the socket and also added, comma-joined, to head_info. An
                        // odd-length array throws, and the probe is then recorded as an error.
                        for (int i = 0, len = currentHeader.length; i < len; i += 2) {
                            sb.append(String.format("%s: %s", currentHeader[i], currentHeader[i + 1])).append("\r\n");
                            tmp.append(String.format("%s: %s", currentHeader[i], currentHeader[i + 1])).append(",");
                        }
                    }
                    putValue(jsonObject, "head_info", tmp.toString());
                    // Host is taken from the URI and is added after the other headers.
                    sb.append("Host: ").append(uri.getHost()).append("\r\n");
                    sb.append("Connection: Keep-Alive").append("\r\n");
                    sb.append("\r\n");
                    writer.print(sb.toString());
                    writer.flush();
                    now = System.currentTimeMillis();
                    putLong(jsonObject, "write_spend", now - t);
                    t = now;

                    // 只读取第一段响应数据，连接保持 keep-alive 不会等到结束
                    byte[] buff = new byte[8192];
                    int len;
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // The loop ends after the first read with a non-zero result. The body is
                    // URI-encoded so that raw bytes fit in a JSON string.
                    do {
                        len = is.read(buff);
                        if (len > 0) {
                            baos.write(buff, 0, len);
                        }
                    } while (len == 0);
                    putLong(jsonObject, "read_spend", System.currentTimeMillis() - t);
                    putValue(jsonObject, "response", Uri.encode(baos.toString()));
                    baos.close();
                    writer.close();
                    is.close();
                    socket.close();
                }
            }
        } catch (Exception e) {
            // Any exception, a connect timeout included, marks the probe as an error with its
            // message; the finally block closes the socket on every path.
            putLong(jsonObject, "total_spend", System.currentTimeMillis() - time);
            putValue(jsonObject, "err_msg", e.toString());
            putValue(jsonObject, "status", "error");
        } finally {
            try {
                socket.close();
            } catch (IOException e) {
            }
        }
        // Only a probe with no error recorded gets status success and its total_spend here.
        if (!jsonObject.has("status")) {
            putValue(jsonObject, "status", "success");
            putLong(jsonObject, "total_spend", System.currentTimeMillis() - time);
        }
        // onResult is called for every probe, whether it succeeded or failed.
        String result = jsonObject.toString();
        if (listener != null) {
            listener.onResult(result);
        }
    }

    /**
     * Runs HostResolver on a new thread and waits at most timeout ms. A lookup still running at
     * that point yields null while its thread keeps going; an interrupt also yields null.
     */
    private static InetAddress[] resolveHost(String host, int timeout) {
        InetAddress[] result = null;
        try {
            HostResolver resolver = new HostResolver(host);
            Thread t = new Thread(resolver);
            t.start();
            t.join(timeout);
            result = resolver.getAddresses();
        } catch (InterruptedException e) {
            result = null;
        }
        return result;
    }

    /**
     * Uses the same pattern with TraceRouteTask. Because routes are published only when the whole
     * trace ends, a trace cut off by the timeout gives null rather than partial hops.
     */
    private static String[] traceRoute(String host, int timeout) {
        String[] routes = null;
        try {
            TraceRouteTask r = new TraceRouteTask(host);
            Thread t = new Thread(r);
            t.start();
            t.join(timeout);
            routes = r.getRoutes();
        } catch (InterruptedException e) {
        }
        return routes;
    }

    /**
     * 以指定 ttl ping 主机
     *
     * @param host 主机
     * @param ttl  ttl
     * @return 最后一条应答中的来源地址，没有应答时为 null
     * @throws IOException
     */
    static String pingHop(String host, int ttl) throws IOException {
        String cmd = String.format("ping -c 1 -t %d ", ttl);
        Runtime r = Runtime.getRuntime();
        Process p = r.exec(cmd + host);
        BufferedReader reader = new BufferedReader(new InputStreamReader(p.getInputStream()));
        String line;
        String result = null;
        while ((line = reader.readLine()) != null) {
            if (line.contains("From") || line.contains("from")) {
                if (line.contains(host)) {
                    result = host;
                } else {
                    result = line.substring(5, line.indexOf(':'));
                }
            }
        }
        // The process is destroyed only after its output has been read to the end.
        p.destroy();
        return result;
    }
}
