package com.sysato.phone;

import stubserver.StubServer;

/** Starts the stand-in server once per test JVM, and again when a test of another Robolectric sandbox took the port meanwhile. */
public final class StubServers {
    private static StubServer server;
    /** Each Robolectric sandbox loads its own copy of this class; the one whose server holds the port is named here. */
    private static final String RUNNING = "stubserver.running";
    private static AutoCloseable stopper;

    private StubServers() {
    }

    public static synchronized StubServer start() {
        if (server == null || System.getProperties().get(RUNNING) != stopper) {
            try {
                Object other = System.getProperties().get(RUNNING);
                if (other instanceof AutoCloseable) {
                    ((AutoCloseable) other).close();
                }
                server = new StubServer("videoapp.example");
                server.start(80);
                stopper = server::stop;
                System.getProperties().put(RUNNING, stopper);
            } catch (Exception e) {
                throw new IllegalStateException("the stand-in server needs port 80", e);
            }
        }
        return server;
    }

    /** Stops the server; the next start() brings up a fresh one. */
    public static synchronized void stop() throws Exception {
        start().stop();
        System.getProperties().remove(RUNNING);
    }
}
