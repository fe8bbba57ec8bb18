/*
 * A plain record of a favourited video with its episode, play count and updated flag.
 */
package com.sysato.kankan.db;

public class FavoriteEntry {
    public String videoType;
    public int videoId;
    public String imageUrl;
    public String title;
    public int episodeNum;
    public int extraInfo;
    public String episodeTitle;
    public int playCount;
    public boolean isUpdated;
}
