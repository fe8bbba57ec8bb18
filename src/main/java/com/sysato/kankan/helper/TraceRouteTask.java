/*
 * Builds a list of hops toward a host by pinging with TTL 1, 2 and so on up to 29, collecting each
 * replying address. The list is published through the synchronized accessors only once the loop
 * has ended.
 */
package com.sysato.kankan.helper;

import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;

/**
 * trace route task.
 */
class TraceRouteTask implements Runnable {
    private String host;
    private String[] routes;

    public TraceRouteTask(String host) {
        this.host = host;
    }

    public synchronized void setRoutes(String[] routes) {
        this.routes = routes;
    }

    public synchronized String[] getRoutes() {
        return this.routes;
    }

    @Override
    public void run() {
        if (!TextUtils.isEmpty(host)) {
            ArrayList<String> remoteIps = new ArrayList<String>();
            String remoteIp = null;
            try {
                // Stops at the first hop with no reply, or once the reply comes from the host
                // itself; for example, replies from two routers and then the host give three
                // entries.
                for (int i = 1; i < 30; i++) {
                    remoteIp = NetAnalyzer.pingHop(host, i);
                    if (remoteIp != null) {
                        remoteIps.add(remoteIp);
                        if (remoteIp.contains(host)) {
                            break;
                        }
                    } else {
                        break;
                    }
                }
            } catch (IOException e) {
            }
            // An IOException keeps the hops gathered so far; if there are none, or the host is
            // empty, routes stay null.
            if (!remoteIps.isEmpty()) {
                String[] ips = new String[remoteIps.size()];
                remoteIps.toArray(ips);
                setRoutes(ips);
            }
        }
    }
}
