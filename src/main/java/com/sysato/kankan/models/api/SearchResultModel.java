/*
 * An ApiResult holding an array of search results, a total count, and one people entry known only
 * by its string id.
 */
package com.sysato.kankan.models.api;

public class SearchResultModel extends ApiResult {
    public SearchResultItem[] results;
    public int total;
    public PeopleResultItem people;

    public static class SearchResultItem {
        public int id;
        public String title;
        public String coverUrl;
        public String url;
        public String playUrl;
        /**
         * Each result carries two type-and-value pairs, each an int type with a string value.
         */
        public int firstType;
        public String firstValue;
        public int secondType;
        public String secondValue;
    }

    public static class PeopleResultItem {
        public String id;
    }
}
