package com.sysato.kankan.models.api;

import java.util.ArrayList;

/**
 * The short videos answer is a JSON array of videos.
 */
public class ShortVideosModel extends ArrayList<ShortVideosModel.ShortVideoItem> {
    public static class ShortVideoItem {
        public int id;
        public String title;
        public String imageUrl;
        public String playCount;
    }
}
