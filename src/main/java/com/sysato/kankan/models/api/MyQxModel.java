/*
 * API result that pairs an array of entries (id, update time, title, description, image, click
 * URL) with one Bonus of a time, a text and a long value.
 */
package com.sysato.kankan.models.api;

public class MyQxModel extends ApiResult {
    public MyQxData[] items;
    public Bonus bonus;

    public static class MyQxData {
        public int id;
        public long updateTime;
        public String title;
        public String description;
        public String image;
        public String clickUrl;
    }

    public static class Bonus {
        public long time;
        public String text;
        public long value;
    }
}
