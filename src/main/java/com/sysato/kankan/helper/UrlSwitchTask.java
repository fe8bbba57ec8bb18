/*
 * Expands each request into the URLs to probe and runs NetAnalyzer.probeRequest on each in turn.
 * It then calls onComplete once, even for null or empty input. A request with auto line switching
 * is probed once per line from LineManager. An http URL whose request supports HTTPS is probed
 * first as https and then as http.
 */
package com.sysato.kankan.helper;

import com.bravovio.task.Task;
import com.bravovio.web.HttpRequest;
import com.bravovio.web.LineManager;

/**
 * switch url and probe
 */
class UrlSwitchTask extends Task {
    public HttpRequest[] requests;
    public NetAnalysisListener listener;


    /**
     * constructor
     *
     * @param requests 请求
     * @param listener 监听器
     */
    public UrlSwitchTask(HttpRequest[] requests, NetAnalysisListener listener) {
        this.requests = requests;
        this.listener = listener;
    }

    @Override
    protected void work() {
        if (requests != null && requests.length > 0) {
            String[] hosts = LineManager.getLines();
            if (hosts == null) {
                hosts = NetAnalyzer.fallbackHosts;
            }
            for (HttpRequest request : requests) {
                if (request != null) {
                    String tmp = null;
                    String url = request.getUrl();
                    if (request.isAutoSwitchLine()) {
                        // A URL is skipped only when it matches the first line's URL: lines giving
                        // u1, u2, u1 probe u1 and u2, but lines giving u1, u2, u2 probe u2 twice.
                        for (String host : hosts) {
                            String curr = LineManager.applyLine(host, url);
                            if (tmp == null) {
                                tmp = curr;
                            } else if (tmp.equals(curr)) {
                                continue;
                            }
                            if (curr.startsWith("http:")) {
                                if (request.isSupportHttps()) {
                                    request.setUrl("https" + curr.substring(4));
                                    NetAnalyzer.probeRequest(request, listener);
                                }
                            }
                            request.setUrl(curr);
                            NetAnalyzer.probeRequest(request, listener);
                        }
                    } else {
                        if (url.startsWith("http:")) {
                            if (request.isSupportHttps()) {
                                request.setUrl("https" + url.substring(4));
                                NetAnalyzer.probeRequest(request, listener);
                            }
                        }
                        // Restores the original URL after a possible https probe.
                        request.setUrl(url);
                        NetAnalyzer.probeRequest(request, listener);
                    }
                }
            }
        }
        if (listener != null) {
            listener.onComplete();
        }
    }
}
