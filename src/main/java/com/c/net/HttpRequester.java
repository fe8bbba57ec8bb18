/*
 * Starts background POST requests and decodes their bodies: post hands each request to a new
 * HttpRequestTask, which calls readString back to turn the response stream into a String in the
 * platform default charset.
 */
package com.c.net;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class HttpRequester {

    private byte[] readAll(InputStream is) throws IOException {
        DataInputStream dis = new DataInputStream(is);
        byte[] buff = new byte[1024];
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        int len = 0;

        while ((len = dis.read(buff)) != -1) baos.write(buff, 0, len);

        return baos.toByteArray();
    }

    final String readString(InputStream is) throws IOException {
        return new String(readAll(is));
    }

    public void post(UrlSource request, ResultCallback callback) {
        HttpRequestTask task = new HttpRequestTask(this, request, callback);

        task.execute();
    }
}
