/*
 * Recovers and repairs download and viewing records. SyncSdcardTask calls loadBackupFile and then
 * scanDownloadDirectory. Together they fill the shared static downloadList from a JSON backup and
 * from episode folders on storage, skipping anything VideoDao already holds, and getDownloadList
 * hands that list out. UpdateDatabaseTask and FixDatabaseTask run updateDatabase and fixDatabase,
 * which refresh video details and titles for favorites, recent history and current downloads. Two
 * preference flags mark whether those passes are pending, and each schedule method queues its task
 * on TaskExecutor's "other" queue. The load must run first because it replaces the list, while the
 * scan appends to it.
 */
package com.sysato.kankan.db;

import android.content.Context;
import android.util.Log;

import com.sysato.download.files.DownloadManager;
import com.sysato.kankan.AppPrefs;
import com.sysato.kankan.UpdateService;
import com.sysato.kankan.model.VideoInfo;
import com.sysato.kankan.helper.TaskFactory;
import com.sysato.kankan.helper.UpdateHelper;
import com.sysato.kankan.helper.UserSession;
import com.sysato.kankan.helper.VideoUtils;
import com.bravovio.AppConfig;
import com.bravovio.task.TaskExecutor;
import com.bravovio.util.PreferenceUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DownloadDatabaseMigrator {
    private static final String TAG = DownloadDatabaseMigrator.class.getName();

    /**
     * Null until the first load or scan. loadBackupFile swaps in a new list; getDownloadList
     * returns the field itself, so a caller holding it also sees records the scan appends later.
     */
    private static ArrayList<DownloadRecord> downloadList;

    public static ArrayList<DownloadRecord> getDownloadList() {
        return downloadList;
    }

    /**
     * Re-adds each played episode id stored for the video as one semicolon-separated string. For
     * "3;7" it calls addPlayedEpisode with 3 and then with 7. A segment that parses to a negative
     * number, including the -1 fallback, is skipped, and a null string does nothing.
     */
    private static void restoreEpisodeIds(int videoId) {
        String idS = VideoDao.getPlayedEpisodes(videoId);
        if (idS != null) {
            String[] segs = idS.split(";");
            for (String seg : segs) {
                int id = VideoUtils.parseInt(seg, -1);
                if (id >= 0) {
                    VideoDao.addPlayedEpisode(videoId, id);
                }
            }
        }
    }
    
    public static void scheduleSdcardSync(Context context) {
        TaskExecutor.execute("other", new SyncSdcardTask(context));
    }

    /**
     * Persists the flag that needUpdateDatabase reads, which defaults to false. UpdateDatabaseTask
     * clears it after every run, including a failed one.
     */
    public static void setNeedUpdateDatabase(Context context, boolean need) {
        PreferenceUtil.putBoolean(context, "need_update_database", need);
    }

    /**
     * Linear search of the recovered list by video id and episode, returning false when nothing is
     * loaded yet. The scan uses it so that a folder already restored from the backup is not added
     * twice.
     */
    private static boolean containsEpisode(int videoId, int episode) {
        if (downloadList != null) {
            for (DownloadRecord record : downloadList) {
                if (record.videoId == videoId && record.episode == episode) return true;
            }
        }
        return false;
    }

    public static void setNeedFixDatabase(Context context, boolean need) {
        PreferenceUtil.putBoolean(context, "need_fix_database", need);
    }

    public static boolean needUpdateDatabase(Context context) {
        return PreferenceUtil.getBoolean(context, "need_update_database", false);
    }

    public static boolean needFixDatabase(Context context) {
        return PreferenceUtil.getBoolean(context, "need_fix_database", false);
    }

    public static void scheduleDatabaseUpdate(Context context) {
        TaskExecutor.execute("other", new UpdateDatabaseTask(context));
    }

    public static void scheduleDatabaseFix(Context context) {
        TaskExecutor.execute("other", new FixDatabaseTask(context));
    }

    /**
     * Starts from an empty list, so a missing or unparsable backup leaves downloadList empty
     * rather than keeping earlier results. An error in one entry skips only that entry. Errors
     * opening or parsing the file are logged and end the load.
     */
    static void loadBackupFile(Context context) {
        downloadList = new ArrayList<DownloadRecord>();

        try {
            String path = String.format("%sdownloadBackUp.json", VideoUtils.getBackupDirectory());
            FileInputStream in = new FileInputStream(path);
            byte[] buf = new byte[8 * 1024];
            ByteArrayOutputStream bout = new ByteArrayOutputStream();
            int nRead = -1;
            try {
                // Copies the file in 8 KiB chunks until read returns -1; a zero-byte read adds
                // nothing.
                do {
                    nRead = in.read(buf);
                    if (nRead > 0) {
                        bout.write(buf, 0, nRead);
                    }
                } while (nRead != -1);
            } finally {
                in.close();
            }
            String content = bout.toString();
            JSONArray array = new JSONArray(content);
            if (array.length() > 0) {
                for (int i = 0, n = array.length(); i < n; ++i) {
                    try {
                        JSONObject json = array.optJSONObject(i);
                        int videoId = json.optInt("video_id");
                        int episodeId = json.optInt("episode");
                        // Entries already in the download table are skipped, so running the sync
                        // again creates no duplicates.
                        if (VideoDao.hasDownload(videoId, episodeId)) continue;
                        DownloadRecord record = new DownloadRecord();
                        // These four fall back to null so that a missing key triggers the video
                        // lookup below; source, local_path and suffix fall back to empty strings
                        // instead.
                        record.videoType = json.optString("video_type", null);
                        record.videoId = videoId;
                        record.episode = episodeId;
                        record.imageUrl = json.optString("image_url", null);
                        record.title = json.optString("title", null);
                        record.episodeTitle = json.optString("episode_title", null);
                        record.source = json.optString("source");
                        record.sourceImage = json.optString("source_image", null);
                        record.localPath = json.optString("local_path");
                        record.suffix = json.optString("suffix");
                        record.status = json.optInt("status");
                        record.blockNum = json.optInt("block_num");
                        record.finishBlock = json.optInt("finish_block");
                        record.finishSize = json.optInt("finish_size");
                        record.currentSize = json.optInt("cur_size");
                        record.currentBlockSize = json.optInt("cur_block_size");
                        
                        record.timestamp = json.optLong("timestamp");
                        // getInt, unlike the opt calls, throws when the key is missing, so the
                        // per-entry catch drops such an entry. The same holds for the downloaded
                        // size when the total size is present.
                        record.supportGapless = json.getInt("is_support_gapless");
                        if (json.has("video_total_size")) {
                            record.totalSize = json.getInt("video_total_size");
                            record.totalDownloadedSize = json.getInt("video_total_downloaded_size");
                        } else {
                            // Backups without total sizes: estimate them from the finished blocks
                            record.totalDownloadedSize = record.finishSize + record.currentSize;
                            if (record.isFinished()) {
                                record.totalSize = record.finishSize;
                            } else if (record.finishBlock > 0) {
                                // Scales the finished bytes up to all blocks. With finishSize 300,
                                // blockNum 10 and finishBlock 3, the total is 300 * 10 / 3 = 1000.
                                // The long multiply keeps the product from overflowing int before
                                // the division. When no block is finished, totalSize is not set
                                // here.
                                record.totalSize = (int) (record.finishSize * (long) record.blockNum / record.finishBlock);
                            }
                        }
                        // If any display field is missing, all four are replaced from the video
                        // fetched by id. If that lookup returns null, the entry is dropped.
                        if (record.videoType == null || record.imageUrl == null || record.title == null || record.episodeTitle == null) {
                            VideoInfo video = TaskFactory.getVideoById(record.videoId);
                            if (video == null) continue;
                            record.videoType = video.videoType;
                            record.imageUrl = video.imageUrl;
                            record.title = video.title;
                            record.episodeTitle = VideoUtils.getEpisodeTitle(context, video, record.episode);
                        }
                        downloadList.add(record);
                    } catch (Exception e) {
                        Log.w(TAG, "Failed to restore download record " + i, e);
                    }
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "Failed to load download backup", e);
        }
    }

    /**
     * Turns each episode folder under the download path into a record and appends it to
     * downloadList, creating the list if no load ran. It returns with no change when the path is
     * missing or is not a directory.
     */
    static void scanDownloadDirectory(Context context) {
        if (downloadList == null) {
            downloadList = new ArrayList<DownloadRecord>();
        }
        File downloadDir = new File(AppPrefs.getDownloadPath(context));
        if (!downloadDir.exists() || !downloadDir.isDirectory()) return;

        for (File seg : downloadDir.listFiles()) {
            if (!seg.isDirectory()) continue;
            // Directory names have the form "<videoId>-<episode>"
            String[] segs = seg.getName().split("-");
            // The episode stays -1 for a name with no dash, so folder "42" gives video 42 and
            // episode -1. A name whose parts fail to parse throws, and that folder is skipped.
            int videoId = -1;
            int episode = -1;
            try {
                videoId = VideoUtils.parseInt(segs[0]);
                if (segs.length > 1) {
                    episode = VideoUtils.parseInt(segs[1]);
                }
            } catch (Exception e) {
                continue;
            }

            if (!VideoDao.hasDownload(videoId, episode) && !containsEpisode(videoId, episode)) {
                String localPath = seg.getPath() + "/";
                File[] videoFiles = seg.listFiles();
                int nVideo = 0;
                int videoSize = 0;
                // Counts only plain .mp4 and .flv files directly inside the folder. Two files of
                // 100 and 250 bytes give nVideo 2 and videoSize 350.
                for (File videoF : videoFiles) {
                    if (!videoF.isDirectory() &&
                            (videoF.getName().endsWith(".mp4") || videoF.getName().endsWith(".flv"))) {
                        ++nVideo;
                        videoSize += videoF.length();
                    }
                }
                DownloadRecord record = new DownloadRecord();
                record.videoId = videoId;
                record.episode = episode;
                VideoInfo video = TaskFactory.getVideoById(record.videoId);
                if (video == null) continue;
                record.videoType = video.videoType;
                record.imageUrl = video.imageUrl;
                record.title = video.title;
                record.episodeTitle = VideoUtils.getEpisodeTitle(context, video, record.episode);
                record.source = null;
                record.sourceImage = null;
                record.localPath = localPath;
                // Every counted file is treated as a finished block and the total equals the bytes
                // found, so the record describes a complete download. Unlike backup entries, it
                // has no source and a timestamp of -1.
                record.status = 2;
                record.blockNum = nVideo;
                record.finishBlock = nVideo;
                record.finishSize = videoSize;
                record.totalDownloadedSize = videoSize;
                record.totalSize = videoSize;
                record.supportGapless = 0;
                record.currentSize = 0;
                record.currentBlockSize = 0;
                record.timestamp = -1;
                downloadList.add(record);
            }
        }
    }

    /**
     * Runs three passes over data read from VideoDao. It rewrites each video in the history list
     * from its stored copy. It updates episode titles for recent history and restores played
     * episode ids for videos that have episodes. It refreshes the display fields and stored title
     * of every current download. Any exception ends the remaining work, and UpdateDatabaseTask
     * logs it.
     */
    static void updateDatabase(Context context) {
        ArrayList<FavoriteEntry> favoriteEntries = VideoDao.getVideoHistoryList();
        if (favoriteEntries != null) {
            for (FavoriteEntry favoriteEntry : favoriteEntries) {
                VideoInfo video = VideoDao.findVideo(favoriteEntry.videoId);
                VideoDao.updateVideo(video);
            }
        }
        
        ArrayList<DownloadTaskRecord> historyRecords = VideoDao.getRecentHistory();
        if (historyRecords != null) {
            for (DownloadTaskRecord record : historyRecords) {
                VideoInfo video = VideoDao.findVideo(record.videoId);
                VideoDao.updateEpisodeTitle(context, video, record.episodeIndex);
                if (video.episodeCount > 0) {
                    restoreEpisodeIds(record.videoId);
                }
            }
        }
        
        ArrayList<DownloadRecord> downloadRecords = DownloadManager.getDownloads();
        if (downloadRecords != null) {
            for (DownloadRecord record : downloadRecords) {
                VideoInfo video = VideoDao.findVideo(record.videoId);
                record.videoType = video.videoType;
                record.imageUrl = video.imageUrl;
                record.title = video.title;
                record.episodeTitle = VideoUtils.getEpisodeTitle(context, video, record.episode);
                VideoDao.updateDownloadTitle(context, video, record.episode);
            }
        }
        
        // Runs only when a network is available. A signed-in user's favorites are synced;
        // otherwise UpdateService is asked to refresh with the application context.
        if (AppConfig.networkAvailable) {
            if (UserSession.getToken(context) != null) {
                UpdateHelper.syncFavorites(context);
            } else {
                UpdateService.requestRefresh(context.getApplicationContext(), false);
            }
        }
    }

    /**
     * Repairs only history and download records whose video type parses to category 3 or 4,
     * fetching each video through TaskFactory rather than VideoDao. A failed lookup makes the
     * result false, but the loop goes on. With three such records and one missing video, the other
     * two are updated and false is returned.
     */
    static boolean fixDatabase(Context context) {
        ArrayList<DownloadTaskRecord> historyRecords = VideoDao.getRecentHistory();

        boolean success = true;
        if (historyRecords != null) {
            for (DownloadTaskRecord record : historyRecords) {
                int type = VideoInfo.parseCategory(record.videoType);
                if (type != 3 && type != 4) continue;
                VideoInfo video = TaskFactory.getVideoById(record.videoId);
                if (video == null) {
                    success = false;
                    continue;
                }
                VideoDao.updateEpisodeTitle(context, video, record.episodeIndex);
            }
        }

        ArrayList<DownloadRecord> downloadRecords = DownloadManager.getDownloads();
        if (downloadRecords != null) {
            for (DownloadRecord record : downloadRecords) {
                int type = VideoInfo.parseCategory(record.videoType);
                if (type != 3 && type != 4) continue;
                VideoInfo video = TaskFactory.getVideoById(record.videoId);
                if (video == null) {
                    success = false;
                    continue;
                }
                record.videoType = video.videoType;
                record.title = video.title;
                record.imageUrl = video.imageUrl;
                record.episodeTitle = VideoUtils.getEpisodeTitle(context, video, record.episode);
                VideoDao.updateDownloadTitle(context, video, record.episode);
            }
        }

        return success;
    }

}
