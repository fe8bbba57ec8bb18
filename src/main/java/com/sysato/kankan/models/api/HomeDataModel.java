/*
 * API result made of named sections. Each section holds items with a title, an image, two URLs,
 * line text, a nested LineInfo title and a score kept as a string.
 */
package com.sysato.kankan.models.api;

public class HomeDataModel extends ApiResult {
    public ItemData[] data;

    public static class ItemData {
        public String name;
        public Item[] items;
    }

    public static class Item {
        public String title;
        public String image;
        public String clickUrl;
        public String detailUrl;
        public String lineText;
        public LineInfo lineInfo;
        public String score;
    }

    public static class LineInfo {
        public String title;
    }
}
