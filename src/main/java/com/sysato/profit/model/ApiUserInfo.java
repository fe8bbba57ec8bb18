/*
 * Maps the profit user answer: ApiStatus plus the user's name, id, picture and record totals.
 */
package com.sysato.profit.model;

public class ApiUserInfo extends ApiStatus {
    public Data data;

    public static class Data {
        public String nickname;
        public String userId;
        public boolean earnTotal;
        public int exchangeTotal;
        public int honestTotal;
        public String imageUrl;
    }
}
