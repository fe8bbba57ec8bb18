/*
 * An ApiResult wrapping one video's id, title and image URL in a nested data object.
 */
package com.sysato.kankan.models.api;

public class TinyVideoModel extends ApiResult {
    public Data data;

    public static class Data {
        public int id;
        public String title;
        public String imageUrl;
    }
}
