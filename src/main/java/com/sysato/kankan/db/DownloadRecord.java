/*
 * Holds one video download: what it is, where its file goes, its segment and byte counters, and
 * the live task and torrent handles that fetch it. The record is a Parcelable that writes and
 * reads its stored fields in one fixed order, and it can be written out as JSON. Progress and
 * completion are read from the torrent handles. Once every handle is done, onTorrentFinished
 * copies their totals into the segment counters.
 */
package com.sysato.kankan.db;

import android.os.Parcel;
import android.os.Parcelable;
import com.bravovio.libtorrent.LibTorrentHandle;
import com.sysato.download.services.VideoDownloadTask;
import java.io.IOException;
import org.codehaus.jackson.JsonGenerator;

public class DownloadRecord implements Parcelable {
    /**
     * CREATOR rebuilds a record through the Parcel constructor; Android looks up this static field
     * to unparcel the type.
     */
    public static final Parcelable.Creator<DownloadRecord> CREATOR = new Parcelable.Creator<DownloadRecord>() {
        public DownloadRecord createFromParcel(Parcel in) {
            return new DownloadRecord(in);
        }
        public DownloadRecord[] newArray(int size) {
            return new DownloadRecord[size];
        }
    };
    public String videoType;
    public int videoId;
    public String imageUrl;
    public String title;
    public int episode;
    public String episodeTitle;
    public String source;
    public String sourceImage;
    public String localPath;
    public String suffix;
    public int status;
    public int blockNum;
    public int finishBlock;
    public int finishSize;
    public int currentSize;
    public int currentBlockSize;
    public int totalSize;
    public int totalDownloadedSize;
    public int supportGapless;
    public int[] durations;
    public long timestamp;
    /**
     * A new record starts at -1; a parceled copy carries whatever value was written.
     */
    public int notificationId = -1;
    public String siteName;
    public long remainingTime;
    public long downloadedBytes;

    public DownloadRecord() {}

    /**
     * Reads fields in exactly the order that writeToParcel writes them, so adding, removing or
     * moving a field on one side only shifts every later read. groupCount, downloadTask and
     * torrentHandles are not parceled, so a copy has them at 0 and null.
     */
    DownloadRecord(Parcel in) {
        videoType = in.readString();
        videoId = in.readInt();
        imageUrl = in.readString();
        title = in.readString();
        episode = in.readInt();
        episodeTitle = in.readString();
        source = in.readString();
        sourceImage = in.readString();
        localPath = in.readString();
        suffix = in.readString();
        status = in.readInt();
        blockNum = in.readInt();
        finishBlock = in.readInt();
        finishSize = in.readInt();
        currentSize = in.readInt();
        currentBlockSize = in.readInt();
        totalSize = in.readInt();
        totalDownloadedSize = in.readInt();
        supportGapless = in.readInt();
        // createIntArray pairs with writeIntArray, which also records a null array, so durations
        // can come back null.
        durations = in.createIntArray();
        timestamp = in.readLong();
        notificationId = in.readInt();
        siteName = in.readString();
        remainingTime = in.readLong();
        downloadedBytes = in.readLong();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeString(videoType);
        out.writeInt(videoId);
        out.writeString(imageUrl);
        out.writeString(title);
        out.writeInt(episode);
        out.writeString(episodeTitle);
        out.writeString(source);
        out.writeString(sourceImage);
        out.writeString(localPath);
        out.writeString(suffix);
        out.writeInt(status);
        out.writeInt(blockNum);
        out.writeInt(finishBlock);
        out.writeInt(finishSize);
        out.writeInt(currentSize);
        out.writeInt(currentBlockSize);
        out.writeInt(totalSize);
        out.writeInt(totalDownloadedSize);
        out.writeInt(supportGapless);
        out.writeIntArray(durations);
        out.writeLong(timestamp);
        out.writeInt(notificationId);
        out.writeString(siteName);
        out.writeLong(remainingTime);
        out.writeLong(downloadedBytes);
    }

    /**
     * This live state is neither parceled nor written to JSON, so it does not survive either.
     */
    public int groupCount;
    public VideoDownloadTask downloadTask;
    public LibTorrentHandle[] torrentHandles;
    /**
     * "1200,900" gives {1200, 900}; null or "" gives null.
     */
    public static int[] parseDurations(String text) {
        if (text == null || text.length() == 0) {
            return null;
        }
        // Every part must be a plain integer: "1200,,900" or "1200, 900" makes parseInt throw
        // NumberFormatException, while "1200," gives {1200} because split drops trailing empty
        // parts.
        String[] parts = text.split(",");
        int[] result = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            result[i] = Integer.parseInt(parts[i]);
        }
        return result;
    }
    /**
     * Inverse of parseDurations: {1200, 900} gives "1200,900". Both null and an empty array give
     * "", which parseDurations turns into null.
     */
    public static String formatDurations(int[] durations) {
        if (durations == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < durations.length; i++) {
            if (i > 0) {
                sb.append(',');
            }
            sb.append(durations[i]);
        }
        return sb.toString();
    }
    public boolean isFinished() {
        // A record with no segments (blockNum 0) is never finished; 4 of 4 segments, or more,
        // counts as done.
        return blockNum > 0 && finishBlock >= blockNum;
    }
    /**
     * Pauses the running task; the files stay for a later resume.
     */
    public void stop() {
        if (downloadTask != null) {
            downloadTask.cancelDownload(true, false);
        }
    }
    /**
     * Writes the keys that DownloadDatabaseMigrator.loadBackupFile reads back.
     */
    public void writeJson(JsonGenerator g) throws IOException {
        // The object leaves out durations, notificationId, siteName, remainingTime and
        // downloadedBytes, so those are absent from the output.
        g.writeStartObject();
        g.writeStringField("video_type", videoType);
        g.writeNumberField("video_id", videoId);
        g.writeNumberField("episode", episode);
        g.writeStringField("image_url", imageUrl);
        g.writeStringField("title", title);
        g.writeStringField("episode_title", episodeTitle);
        g.writeStringField("source", source);
        g.writeStringField("source_image", sourceImage);
        g.writeStringField("local_path", localPath);
        g.writeStringField("suffix", suffix);
        g.writeNumberField("status", status);
        g.writeNumberField("block_num", blockNum);
        g.writeNumberField("finish_block", finishBlock);
        g.writeNumberField("finish_size", finishSize);
        g.writeNumberField("cur_size", currentSize);
        g.writeNumberField("cur_block_size", currentBlockSize);
        g.writeNumberField("timestamp", timestamp);
        g.writeNumberField("is_support_gapless", supportGapless);
        g.writeNumberField("video_total_size", totalSize);
        g.writeNumberField("video_total_downloaded_size", totalDownloadedSize);
        g.writeEndObject();
    }
    public int getProgress() {
        // The cast keeps only the low 32 bits of the torrent byte total.
        return (int) getDownloadedBytes();
    }
    public int getProgressMax() {
        return totalSize;
    }
    public long getRemainingTime() {
        // Computed as bytes still to fetch rather than read from the remainingTime field:
        // totalSize 1000 with 400 fetched gives 600.
        return getProgressMax() - getProgress();
    }
    /**
     * Bytes that the torrents have fetched so far; 0 without torrents.
     */
    public long getDownloadedBytes() {
        long total = 0;
        if (torrentHandles != null) {
            for (LibTorrentHandle handle : torrentHandles) {
                if (handle != null) {
                    // Null handles add nothing to the sum.
                    total += handle.getTotalDownload();
                }
            }
        }
        return total;
    }
    public boolean isTorrentFinished() {
        // With no handle array the download counts as unfinished, and a single null or unfinished
        // handle makes the whole download unfinished.
        if (torrentHandles == null) {
            return false;
        }
        for (LibTorrentHandle handle : torrentHandles) {
            if (handle == null || !handle.isFinished()) {
                return false;
            }
        }
        return true;
    }
    /**
     * Once every torrent is done, all segments count as complete.
     */
    public void onTorrentFinished() {
        if (isTorrentFinished()) {
            // Setting finishBlock to blockNum makes isFinished return true whenever blockNum is
            // above 0.
            finishBlock = blockNum;
            finishSize = (int) getDownloadedBytes();
        }
    }
    public void pauseTorrents() {
        if (torrentHandles != null) {
            for (LibTorrentHandle handle : torrentHandles) {
                if (handle != null) {
                    handle.pause();
                }
            }
        }
    }
    public void removeTorrents() {
        // Null slots are skipped, and the array itself stays set, so getDownloadedBytes still asks
        // these handles afterwards.
        if (torrentHandles != null) {
            for (LibTorrentHandle handle : torrentHandles) {
                if (handle != null) {
                    handle.remove();
                }
            }
        }
    }
}
