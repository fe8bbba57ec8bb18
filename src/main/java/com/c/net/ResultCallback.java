package com.c.net;

/**
 * Gets the result of one HttpRequester post: an error or the response text.
 */
public interface ResultCallback {
    void onResult(Exception error, String text);
}
