/*
 * Resolves a host name on its own thread so that a caller can wait with a timeout. The
 * synchronized accessors let the waiting thread read the addresses written by the resolver thread.
 */
package com.sysato.kankan.helper;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * resolve host to address
 */
class HostResolver implements Runnable {
    private String host;
    private InetAddress[] addresses;

    public HostResolver(String host) {
        this.host = host;
    }

    public synchronized void setAddresses(InetAddress[] addresses) {
        this.addresses = addresses;
    }

    public synchronized InetAddress[] getAddresses() {
        return addresses;
    }

    @Override
    public void run() {
        // An unknown host leaves addresses null, which the caller treats as a failed lookup.
        try {
            setAddresses(InetAddress.getAllByName(host));
        } catch (UnknownHostException e) {
            // ignore
        }
    }
}
