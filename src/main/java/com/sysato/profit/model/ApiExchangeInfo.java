/*
 * Maps the exchange shop answer: the ApiStatus fields, then data holding one Extra of image, title
 * and link, and two Goods lists, plain and virtual, whose entries share one shape.
 */
package com.sysato.profit.model;

import java.util.ArrayList;

public class ApiExchangeInfo extends ApiStatus {
    public Data data;

    public static class Data {
        public Extra extra;
        public ArrayList<Goods> goodsList;
        public ArrayList<Goods> virtualGoodsList;
    }

    public static class Extra {
        public String imageUrl;
        public String title;
        public String link;
    }

    public static class Goods {
        public String goodsId;
        public String title;
        public int leftCount;
        public String description;
        public int cost;
        public String imageUrl;
    }
}
