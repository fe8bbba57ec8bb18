/*
 * API result whose data block groups three lists: icons with a badge flag, posters with an id and
 * an ad flag, and recommends with a description and a script icon. Every entry carries an image
 * and a click URL.
 */
package com.sysato.kankan.models.api;

public class PlaceModel extends ApiResult {
    public PlaceData data;

    public static class PlaceData {
        public PlaceIcon[] icons;
        public PlacePoster[] posters;
        public PlaceRecommend[] recommends;
    }

    public static class PlaceIcon {
        public String title;
        public String image;
        public String clickUrl;
        public boolean showBadge;
    }

    public static class PlacePoster {
        public String id;
        public String image;
        public String clickUrl;
        public boolean isAd;
    }

    public static class PlaceRecommend {
        public String title;
        public String description;
        public String image;
        public String scriptIcon;
        public String clickUrl;
    }
}
