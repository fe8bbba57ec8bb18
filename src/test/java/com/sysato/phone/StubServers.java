package com.sysato.phone;

import stubserver.StubServer;

/** Starts the stand-in server once per test JVM. */
public final class StubServers {
    private static StubServer server;

    private StubServers() {
    }

    public static synchronized StubServer start() {
        if (server == null) {
            try {
                server = new StubServer("videoapp.example");
                server.start(80);
            } catch (Exception e) {
                throw new IllegalStateException("the stand-in server needs port 80", e);
            }
        }
        return server;
    }
}
