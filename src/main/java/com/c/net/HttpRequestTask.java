/*
 * Runs one HTTP POST off the main thread. HttpRequester.post creates this task, and doInBackground
 * hands off to fetch. fetch posts to the request's URL, reads the whole body through the owner's
 * readString, and reports either the text or the IOException to the callback.
 */
package com.c.net;

import android.net.http.AndroidHttpClient;
import android.os.AsyncTask;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;

class HttpRequestTask extends AsyncTask<Void, Void, Void> {

    final HttpRequester owner;
    private final UrlSource request;
    private final ResultCallback callback;

    HttpRequestTask(HttpRequester owner, UrlSource request,
            ResultCallback callback) {
        this.owner = owner;
        this.request = request;
        this.callback = callback;
    }

    protected Void fetch(Void... args) {
        AndroidHttpClient client = AndroidHttpClient
                .newInstance("android-websockets-2.0");
        HttpPost post = new HttpPost(request.getUrl());

        try {
            HttpResponse response = client.execute(post);
            String text = owner.readString(response.getEntity().getContent());

            if (callback != null) callback.onResult(null, text);
        } catch (IOException e) {

            if (callback != null) callback.onResult(e, null);

        } finally {
            // Runs after both outcomes, so the client is released even when execute or reading the
            // body throws.
            client.close();
        }
        return null;
    }

    @Override
    protected Void doInBackground(Void... arg0) {
        return fetch(arg0);
    }
}
