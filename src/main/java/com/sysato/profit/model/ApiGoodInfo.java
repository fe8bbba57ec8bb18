/*
 * Maps one goods detail answer: ApiStatus plus a GoodInfo with image, title, count left, cost,
 * exchange steps and link.
 */
package com.sysato.profit.model;

public class ApiGoodInfo extends ApiStatus {
    public GoodInfo data;

    public static class GoodInfo {
        public String imageUrl;
        public String title;
        public int leftCount;
        public int cost;
        public String exchangeProcess;
        public String exchangeDescription;
        public String link;
    }
}
