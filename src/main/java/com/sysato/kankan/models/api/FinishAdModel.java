/*
 * API result listing ads, each only an image string and a url string.
 */
package com.sysato.kankan.models.api;

public class FinishAdModel extends ApiResult {
    public Ad[] ads;

    public static class Ad {
        public String image;
        public String url;
    }
}
