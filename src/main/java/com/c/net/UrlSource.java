package com.c.net;

/**
 * Gives the URL that HttpRequester posts to.
 */
public interface UrlSource {
    String getUrl();
}
