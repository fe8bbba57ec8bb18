/*
 * A plain record of one video episode with its source and the last play position, path index,
 * sub-position and date.
 */
package com.sysato.kankan.db;

public class DownloadTaskRecord {
    public String videoType;
    public int videoId;
    public String imageUrl;
    public String title;
    public int episodeIndex;
    public String episodeTitle;
    public String sourceType;
    public String sourceImage;
    public int lastPosition;
    public int lastPathIndex;
    public int lastSubPosition;
    public int lastPlayDate;
}
