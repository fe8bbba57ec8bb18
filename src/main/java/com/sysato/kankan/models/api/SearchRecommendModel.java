/*
 * An ApiResult holding an array of search recommendations, each a name, an image and a url string.
 */
package com.sysato.kankan.models.api;

public class SearchRecommendModel extends ApiResult {
    public SearchRecommendItem[] items;

    public static class SearchRecommendItem {
        public String name;
        public String image;
        public String url;
    }
}
