/*
 * Static helpers that read and write video records through VideoDataProvider, using an integer
 * type code on each call to pick the row set. Rows of type 1 carry delete_mark, update_mark and
 * time_stamp flags for saved videos, type 2 holds playback positions, type 3 holds download
 * progress keyed by video_id and episode, and type 4 records played episodes; type 0 is only read.
 * Most writes are upserts: a has… query decides between updateByType and insertByType, so each
 * write costs two provider calls. The parse… methods turn "##"-separated, ";"-delimited strings
 * from the stored columns into model arrays.
 */
package com.sysato.kankan.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.sysato.kankan.model.ActorInfo;
import com.sysato.kankan.model.EpisodeInfo;
import com.sysato.kankan.model.PeopleInfo;
import com.sysato.kankan.model.VideoInfo;
import com.sysato.kankan.helper.UserSession;
import com.sysato.kankan.helper.VideoUtils;

import java.util.ArrayList;

/**
 * Holds no instance state; every method is static and opens, reads and closes its own cursor,
 * except getDownloadCursor, which hands its cursor to the caller.
 */
public class VideoDao {

    private static final String TAG = VideoDao.class.getName();

    /**
     * 获取本地已保存的视频信息
     */
    public static VideoInfo findVideo(int videoId) {
        // Stays null when the provider returns no cursor, when no row matches, or when readVideo
        // gives up on a column error.
        VideoInfo result = null;

        Cursor c = VideoDataProvider.queryByType(0, null, "video_id=" + videoId, null, null);
        if (c != null) {
            if (c.getCount() > 0) {
                c.moveToFirst();
                // Only the first matching row is read; any further rows with the same video_id are
                // ignored.
                result = readVideo(c);
            }
            c.close();
        }

        return result;
    }

    /**
     * 从Cursor中提取下载记录信息
     */
    public static DownloadRecord readDownloadRecord(Cursor c) {
        // Null goes back only for a null cursor; otherwise a record is always returned, even if it
        // is only partly filled.
        DownloadRecord record = null;

        if (c == null) {
            return record;
        }

        // Each getColumnIndexOrThrow throws IllegalArgumentException for a missing column. Fields
        // read before that point keep their values and the rest keep the DownloadRecord defaults,
        // so a row from an older schema still yields a usable record.
        record = new DownloadRecord();
        try {
            record.videoType = c.getString(c.getColumnIndex("video_type"));
            record.videoId = c.getInt(c.getColumnIndexOrThrow("video_id"));
            record.imageUrl = c.getString(c.getColumnIndexOrThrow("image_url"));
            record.title = c.getString(c.getColumnIndexOrThrow("title"));
            record.episode = c.getInt(c.getColumnIndexOrThrow("episode"));
            record.episodeTitle = c.getString(c.getColumnIndexOrThrow("episode_title"));
            record.source = c.getString(c.getColumnIndexOrThrow("source"));
            record.sourceImage = c.getString(c.getColumnIndexOrThrow("source_image"));
            record.localPath = c.getString(c.getColumnIndexOrThrow("local_path"));
            record.suffix = c.getString(c.getColumnIndexOrThrow("suffix"));
            record.status = c.getInt(c.getColumnIndexOrThrow("status"));
            record.blockNum = c.getInt(c.getColumnIndexOrThrow("block_num"));
            record.finishBlock = c.getInt(c.getColumnIndexOrThrow("finish_block"));
            record.finishSize = c.getInt(c.getColumnIndexOrThrow("finish_size"));
            record.currentSize = c.getInt(c.getColumnIndexOrThrow("current_size"));
            record.currentBlockSize = c.getInt(c.getColumnIndexOrThrow("current_block_size"));
            // The stored text is turned back into the durations field by
            // DownloadRecord.parseDurations, the counterpart of formatDurations used on every
            // write below.
            record.durations = DownloadRecord.parseDurations(c.getString(c.getColumnIndex("durations")));
            record.status = c.getInt(c.getColumnIndexOrThrow("status"));
            record.timestamp = c.getLong(c.getColumnIndexOrThrow("timestamp"));
            record.totalSize = c.getInt(c.getColumnIndexOrThrow("video_total_size"));
            record.totalDownloadedSize = c.getInt(c.getColumnIndexOrThrow("video_total_downloaded_size"));
        } catch (IllegalArgumentException e) {
            // 缺少的列保持默认值，返回已读取的部分
        }

        return record;
    }

    /**
     * 获取指定ID、索引的播放历史记录
     */
    public static DownloadTaskRecord findHistory(int videoId, int index) {
        DownloadTaskRecord task = null;

        // A negative index drops the episode filter, so any stored row for the video matches; for
        // example index -1 with videoId 42 selects "video_id=42" alone.
        String select = "video_id=" + videoId;
        if (index >= 0) {
            select += (" AND episode_index=" + index);
        }
        Cursor cur = VideoDataProvider.queryByType(2, null, select, null, null);
        if (cur != null) {
            if (cur.getCount() > 0) {
                cur.moveToFirst();

                // Returns null when nothing matches; callers must treat null as "no saved
                // position". Only the first row of the cursor is used.
                task = new DownloadTaskRecord();
                task.videoType = cur.getString(cur.getColumnIndex("video_type"));
                task.videoId = cur.getInt(cur.getColumnIndex("video_id"));
                task.imageUrl = cur.getString(cur.getColumnIndex("image_url"));
                task.title = cur.getString(cur.getColumnIndex("title"));
                task.episodeIndex = cur.getInt(cur.getColumnIndex("episode_index"));
                task.episodeTitle = cur.getString(cur.getColumnIndex("episode_title"));
                task.sourceType = cur.getString(cur.getColumnIndex("source_type"));
                task.sourceImage = cur.getString(cur.getColumnIndex("source_image"));
                task.lastPosition = cur.getInt(cur.getColumnIndex("last_position"));
                task.lastPathIndex = cur.getInt(cur.getColumnIndex("last_path_index"));
                task.lastSubPosition = cur.getInt(cur.getColumnIndex("last_sub_position"));
                // last_play_date holds the value saveHistory computes from the clock shifted right
                // by ten bits, not seconds or milliseconds.
                task.lastPlayDate = cur.getInt(cur.getColumnIndex("last_play_date"));
            }
            cur.close();
        }

        return task;
    }

    public static void clearVideos() {
        // A hard delete with no selection removes every type-1 row, flagged or not, so nothing
        // remains for serializeVideoStates to report.
        VideoDataProvider.deleteByType(1, null, null);
    }

    public static void softDeleteAll(Context context) {
        // With no session token there is nothing to report the deletion to, so the rows are
        // removed outright instead of flagged.
        if (UserSession.getToken(context) == null) {
            clearVideos();
            return;
        }

        // Flagging rather than deleting keeps the rows so serializeVideoStates can still list them
        // with delete_mark 1 and the time of deletion in seconds. update_mark is cleared so
        // flagged rows stop counting as updated.
        ContentValues values = new ContentValues();
        values.put("delete_mark", 1);
        values.put("time_stamp", System.currentTimeMillis() / 1000);
        values.put(("update_mark"), 0);
        // Only rows not yet flagged are touched, so rows deleted earlier keep their older
        // time_stamp.
        String select = "delete_mark=0";
        VideoDataProvider.updateByType(1, values, select, null);
    }

    public static void softDeleteByVideoId(Context context, int videoId) {
        // Ids of zero or below are ignored without touching the provider.
        if (videoId <= 0) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("delete_mark", 1);
        // A logged-in user gets the current time in seconds; otherwise time_stamp is set to 0.
        // Unlike softDeleteAll, the row is flagged even without a token instead of being removed.
        if (UserSession.getToken(context) != null) {
            values.put("time_stamp", System.currentTimeMillis() / 1000);
        } else {
            values.put("time_stamp", 0);
        }
        values.put(("update_mark"), 0);
        String select = "video_id=" + videoId;
        VideoDataProvider.updateByType(1, values, select, null);
    }

    /**
     * 软删除视频
     */
    public static void softDeleteVideo(Context context, VideoInfo video) {
        // Same flagging as softDeleteByVideoId but with no id check; video must not be null
        // because its videoId is read directly.
        ContentValues values = new ContentValues();
        values.put("delete_mark", 1);

        if (UserSession.getToken(context) != null) {
            values.put("time_stamp", System.currentTimeMillis() / 1000);
        } else {
            values.put("time_stamp", 0);
        }
        values.put(("update_mark"), 0);
        String select = "video_id=" + video.videoId;
        VideoDataProvider.updateByType(1, values, select, null);
    }

    /**
     * 更新历史记录的节目名、视频名、视频类型、图片地址等
     */
    public static void updateEpisodeTitle(Context context, VideoInfo video, int episodeIndex) {
        // Rewrites the display fields of every history row for this video, whatever episode each
        // row points at, so the history list shows the current metadata. The episode title comes
        // from VideoUtils.getEpisodeName for the given index.
        ContentValues values = new ContentValues(7);
        values.put("video_type", video.videoType);
        values.put("image_url", video.imageUrl);
        values.put("title", video.title);
        values.put("episode_title", VideoUtils.getEpisodeName(context, video, episodeIndex));
        String select = "video_id=" + video.videoId;
        VideoDataProvider.updateByType(2, values, select, null);
    }

    /**
     * 保存视频信息到本地
     */
    public static void saveVideo(VideoInfo video) {

        // A null video is ignored.
        if (video == null)
            return;

        // hasVideoRecord also matches soft-deleted rows, so saving a video the user removed
        // earlier revives that row by resetting delete_mark to 0 instead of inserting a second
        // row.
        if (hasVideoRecord(video.videoId)) {
            // update
            ContentValues values = new ContentValues();
            // The update branch leaves video_type, image_url, title and update_mark as stored;
            // only the insert branch writes them.
            values.put("episode_num", video.episodeCount);
            // When episodes is non-null it must hold at least one element, since the first entry's
            // id and title are stored. With no episode list and episodeCount of 0 or less,
            // duration goes into extra_info instead. With no list and a positive count, extra_info
            // is not written: kept on update, absent on insert.
            if (video.episodes != null) {
                values.put("extra_info", video.episodes[0].id);
                values.put("episode_title", video.episodes[0].title);
            } else if (video.episodeCount <= 0) {
                values.put("extra_info", video.duration);
            }
            values.put("play_count", video.playCount);
            values.put("delete_mark", 0);
            // time_stamp is seconds since the epoch, which orders getVideoHistoryList and
            // serializeVideoStates newest first.
            values.put("time_stamp", System.currentTimeMillis() / 1000);
            String select = "video_id=" + video.videoId;
            VideoDataProvider.updateByType(1, values, select, null);
        } else {
            // insert
            ContentValues values = new ContentValues();
            values.put("video_type", video.videoType);
            values.put("video_id", video.videoId);
            values.put("image_url", video.imageUrl);
            values.put("title", video.title);
            values.put("episode_num", video.episodeCount);
            if (video.episodes != null) {
                values.put("extra_info", video.episodes[0].id);
                values.put("episode_title", video.episodes[0].title);
            } else if (video.episodeCount <= 0) {
                values.put("extra_info", video.duration);
            }
            values.put("play_count", video.playCount);
            values.put("delete_mark", 0);
            values.put("time_stamp", System.currentTimeMillis() / 1000);
            // A new row starts with no update flag; markVideoUpdated is what sets it to 1 later.
            values.put("update_mark", 0);
            VideoDataProvider.insertByType(1, values);
        }
    }

    /**
     * Same upsert as saveVideo, but time_stamp comes from the caller instead of the clock. This
     * lets a row take a time from elsewhere, for example one parsed back from the
     * "id,deleteMark,timeStamp;" form serializeVideoStates produces.
     */
    public static void saveVideoWithTime(VideoInfo video, int timeInSec) {

        if (video == null)
            return;

        if (hasVideoRecord(video.videoId)) {
            // update
            ContentValues values = new ContentValues();
            values.put("episode_num", video.episodeCount);
            if (video.episodes != null) {
                values.put("extra_info", video.episodes[0].id);
                values.put("episode_title", video.episodes[0].title);
            } else if (video.episodeCount <= 0) {
                values.put("extra_info", video.duration);
            }
            values.put("play_count", video.playCount);
            values.put("delete_mark", 0);
            // The caller's value is stored as given; passing 0 sorts the row after every row
            // stamped from the clock in the time_stamp DESC queries.
            values.put("time_stamp", timeInSec);
            String select = "video_id=" + video.videoId;
            VideoDataProvider.updateByType(1, values, select, null);
        } else {
            // insert
            ContentValues values = new ContentValues();
            values.put("video_type", video.videoType);
            values.put("video_id", video.videoId);
            values.put("image_url", video.imageUrl);
            values.put("title", video.title);
            values.put("episode_num", video.episodeCount);
            if (video.episodes != null) {
                values.put("extra_info", video.episodes[0].id);
                values.put("episode_title", video.episodes[0].title);
            } else if (video.episodeCount <= 0) {
                values.put("extra_info", video.duration);
            }
            values.put("play_count", video.playCount);
            values.put("delete_mark", 0);
            values.put("time_stamp", timeInSec);
            values.put("update_mark", 0);
            VideoDataProvider.insertByType(1, values);
        }
    }

    /**
     * 记录下载视频信息到数据库
     */
    public static void insertDownload(DownloadRecord record) {
        // Insert-only: when a row for this video_id and episode already exists, nothing is written
        // and the stored progress is kept. Use saveDownload to overwrite.
        if (record == null) {
            return;
        }
        ContentValues values;
        if (!hasDownload(record.videoId, record.episode)) {
            values = new ContentValues(17);
            values.put("video_type", record.videoType);
            values.put("video_id", record.videoId);
            values.put("image_url", record.imageUrl);
            values.put("title", record.title);
            values.put("episode", record.episode);
            values.put("episode_title", record.episodeTitle);
            values.put("source", record.source);
            values.put("source_image", record.sourceImage);
            values.put("local_path", record.localPath);
            // A null suffix is stored as an empty string; the same conversion is used on every
            // download write.
            values.put("suffix", (record.suffix == null ? "" : record.suffix));
            values.put("status", record.status);
            values.put("block_num", record.blockNum);
            values.put("finish_block", record.finishBlock);
            values.put("finish_size", record.finishSize);
            values.put("current_size", record.currentSize);
            values.put("current_block_size", record.currentBlockSize);
            // is_support_gapless is not written here, unlike saveDownload and updateDownloadInfo.
            values.put("video_total_downloaded_size", record.totalDownloadedSize);
            values.put("video_total_size", record.totalSize);
            values.put("durations", DownloadRecord.formatDurations(record.durations));
            // The record's own timestamp is stored unchanged; saveDownload later compares against
            // it when immediate is false.
            values.put("timestamp", record.timestamp);
            VideoDataProvider.insertByType(3, values);
        }
    }

    /**
     * 保存视频下载记录信息，记录存在则更新
     * 
     * @param record 下载任务记录信息
     * @param immediate 记录最后修改时间
     */
    public static void saveDownload(DownloadRecord record, boolean immediate) {
        if (record == null) {
            return;
        }

        long timeStamp;
        ContentValues values;
        // With immediate set the stored timestamp becomes the current time in milliseconds;
        // otherwise the record's own timestamp is kept. Example: immediate false with
        // record.timestamp 5000 stores 5000 whether this inserts or updates.
        if (immediate) {
            timeStamp = System.currentTimeMillis();
        } else {
            timeStamp = record.timestamp;
        }

        if (hasDownload(record.videoId, record.episode)) {
            // update
            DownloadRecord mRecord = findDownload(record.videoId, record.episode);
            // With immediate set, the row is always overwritten and stamped with the current time
            // in milliseconds. Otherwise only overwrite when the stored row is strictly older than
            // the incoming record's own timestamp, so equal or older data is dropped.
            if (immediate || mRecord.timestamp < record.timestamp) {
                values = new ContentValues(18);
                values.put("video_type", record.videoType);
                values.put("video_id", record.videoId);
                values.put("image_url", record.imageUrl);
                values.put("title", record.title);
                values.put("episode", record.episode);
                values.put("episode_title", record.episodeTitle);
                values.put("source", record.source);
                values.put("source_image", record.sourceImage);
                values.put("local_path", record.localPath);
                values.put("suffix", (record.suffix == null ? "" : record.suffix));
                values.put("status", record.status);
                values.put("block_num", record.blockNum);
                values.put("finish_block", record.finishBlock);
                values.put("finish_size", record.finishSize);
                values.put("current_size", record.currentSize);
                values.put("current_block_size", record.currentBlockSize);
                values.put("durations", DownloadRecord.formatDurations(record.durations));
                values.put("video_total_downloaded_size", record.totalDownloadedSize);
                values.put("video_total_size", record.totalSize);
                values.put("is_support_gapless", record.supportGapless);
                values.put("timestamp", timeStamp);
                // The update is limited to the single row keyed by video_id and episode, the same
                // pair hasDownload checked.
                String select = "video_id=" + record.videoId + " AND episode=" + record.episode;
                VideoDataProvider.updateByType(3, values, select, null);
            }
        } else {
            // insert
            values = new ContentValues(18);
            values.put("video_type", record.videoType);
            values.put("video_id", record.videoId);
            values.put("image_url", record.imageUrl);
            values.put("title", record.title);
            values.put("episode", record.episode);
            values.put("episode_title", record.episodeTitle);
            values.put("source", record.source);
            values.put("source_image", record.sourceImage);
            values.put("local_path", record.localPath);
            values.put("suffix", (record.suffix == null ? "" : record.suffix));
            values.put("status", record.status);
            values.put("block_num", record.blockNum);
            values.put("finish_block", record.finishBlock);
            values.put("finish_size", record.finishSize);
            values.put("current_size", record.currentSize);
            values.put("current_block_size", record.currentBlockSize);
            values.put("durations", DownloadRecord.formatDurations(record.durations));
            values.put("video_total_downloaded_size", record.totalDownloadedSize);
            values.put("video_total_size", record.totalSize);
            values.put("is_support_gapless", record.supportGapless);
            values.put("timestamp", timeStamp);
            VideoDataProvider.insertByType(3, values);
        }
    }

    public static void saveHistory(String videoType, int videoId, int episodeIndex, String imageUrl, String videoTitle, String episodeTitle,
            String sourceUse, String sourceImage, int lastPosition, int lastPathIndex, int lastSubPosition) {
        // Shifting the millisecond clock right by ten bits divides it by 1024, giving a value
        // close to seconds that fits in an int. For example 1048576 ms becomes 1024. Rows compare
        // correctly only against other values made the same way.
        int lastPlayTime = (int) (System.currentTimeMillis() >> 10);
        // hasHistory matches by video_id alone, so each video keeps one history row whose episode
        // and position are replaced on each save.
        if (hasHistory(videoId)) {
            // The update branch leaves video_type, image_url and title as stored;
            // updateEpisodeTitle is the method that refreshes them.
            ContentValues values = new ContentValues(7);
            values.put("episode_index", episodeIndex);
            values.put("episode_title", episodeTitle);
            values.put("source_type", sourceUse);
            values.put("source_image", sourceImage);
            values.put("last_position", lastPosition);
            values.put("last_path_index", lastPathIndex);
            values.put("last_sub_position", lastSubPosition);
            values.put("last_play_date", lastPlayTime);
            String select = "video_id=" + videoId;
            VideoDataProvider.updateByType(2, values, select, null);
        } else {
            // A new row needs the identifying and display fields too, so this branch writes every
            // column the update branch writes plus video_type, video_id, image_url and title.
            ContentValues values = new ContentValues(10);
            values.put("video_type", videoType);
            values.put("video_id", videoId);
            values.put("image_url", imageUrl);
            values.put("title", videoTitle);
            values.put("episode_index", episodeIndex);
            values.put("episode_title", episodeTitle);
            values.put("source_type", sourceUse);
            values.put("source_image", sourceImage);
            values.put("last_position", lastPosition);
            values.put("last_path_index", lastPathIndex);
            values.put("last_sub_position", lastSubPosition);
            values.put("last_play_date", lastPlayTime);
            VideoDataProvider.insertByType(2, values);
        }
    }

    public static ActorInfo[] parseGenres(String data) {
        // Null or empty input gives null, not an empty array.
        if (data == null || data.length() <= 0)
            return null;

        // String.split drops trailing empty pieces, so input made only of separators such as "##"
        // yields an empty array and the method returns null. Otherwise each piece is parsed by
        // parseGenre, and an element is null wherever a piece cannot be parsed.
        String[] genreSources = data.split("##");
        if (genreSources.length > 0) {
            ActorInfo[] genres = new ActorInfo[genreSources.length];
            for (int i = 0; i < genreSources.length; i++) {
                genres[i] = parseGenre(genreSources[i]);
            }
            return genres;
        }

        return null;
    }

    /**
     * 从Cursor中读取出VideoInfo对象
     */
    private static VideoInfo readVideo(Cursor c) {
        VideoInfo result = null;

        if (c == null) {
            return result;
        }

        // Unlike readDownloadRecord, any IllegalArgumentException while reading discards the whole
        // object, so callers get either a fully read VideoInfo or null.
        result = new VideoInfo();
        try {
            result.videoId = c.getInt(c.getColumnIndex("video_id"));
            result.videoType = c.getString(c.getColumnIndex("video_type"));
            // The category is derived from the stored video_type string instead of being read from
            // its own column.
            result.category = VideoInfo.parseCategory(result.videoType);
            result.title = c.getString(c.getColumnIndex("title"));
            result.imageUrl = c.getString(c.getColumnIndex("image_url"));
            result.doubanCommentUrl = c.getString(c.getColumnIndex("comment_url"));
            result.description = c.getString(c.getColumnIndex("description"));
            result.publicDate = c.getString(c.getColumnIndex("public_date"));
            result.playCount = c.getInt(c.getColumnIndex("play_count"));
            result.averageScore = c.getFloat(c.getColumnIndex("average_score"));
            result.scoreCount = c.getInt(c.getColumnIndex("score_count"));
            result.duration = c.getInt(c.getColumnIndex("duration"));
            result.language = c.getString(c.getColumnIndex("language"));
            result.region = c.getString(c.getColumnIndex("region"));
            // tags, directors, writers, actors, episodes and lost_episodes are stored as
            // "##"-joined text and expanded by the parse… helpers; each may come back null when
            // its column is empty.
            result.tags = parseGenres(c.getString(c.getColumnIndex("tags")));
            result.directors = parsePersons(c.getString(c.getColumnIndex("directors")));
            result.writers = parsePersons(c.getString(c.getColumnIndex("writers")));
            result.actors = parsePersons(c.getString(c.getColumnIndex("actors")));
            result.episodeCount = c.getInt(c.getColumnIndex("episode_num"));
            result.episodes = parseSources(c.getString(c.getColumnIndex("episodes")));
            result.lostEpisodes = parseIntArray(c.getString(c.getColumnIndex("lost_episodes")));
        } catch (IllegalArgumentException e) {
            result = null;
        }

        return result;
    }

    public static ArrayList<FavoriteEntry> getVideoHistoryList() {
        // Only rows not soft-deleted are listed, newest time_stamp first. The cursor is used
        // without a null check, so the provider must return one.
        Cursor c = VideoDataProvider.queryByType(1, null, "delete_mark=0", null, "time_stamp DESC    ");
        int size = c.getCount();
        int updateCount = 0;
        ArrayList<FavoriteEntry> ret = new ArrayList<FavoriteEntry>();
        c.moveToFirst();
        for (int i = 0; i < size; ++i) {
            FavoriteEntry video = new FavoriteEntry();
            video.videoType = c.getString(c.getColumnIndex("video_type"));
            video.videoId = c.getInt(c.getColumnIndex("video_id"));
            video.imageUrl = c.getString(c.getColumnIndex("image_url"));
            video.title = c.getString(c.getColumnIndex("title"));
            video.episodeNum = c.getInt(c.getColumnIndex("episode_num"));
            video.extraInfo = c.getInt(c.getColumnIndex("extra_info"));
            video.episodeTitle = c.getString(c.getColumnIndex("episode_title"));
            video.playCount = c.getInt(c.getColumnIndex("play_count"));
            video.isUpdated = (c.getInt(c.getColumnIndex("update_mark")) == 1);
            // 有更新的视频排在列表前面
            if (video.isUpdated) {
                // Inserting at updateCount keeps flagged videos in their time order at the front
                // and the rest after them. Example: rows A(0), B(1), C(1), D(0) in time order give
                // the list B, C, A, D.
                ret.add(updateCount, video);
                updateCount++;
            } else {
                ret.add(video);
            }
            c.moveToNext();
        }
        c.close();
        return ret;
    }

    public static void updateDownloadTitle(Context context, VideoInfo video, int episodeIndex) {
        // A null video is ignored.
        if (video == null)
            return;

        // Only the display fields of the one download row for this video and episode change;
        // progress and timestamp are left alone.
        ContentValues values = new ContentValues(4);
        values.put("video_type", video.videoType);
        values.put("image_url", video.imageUrl);
        values.put("title", video.title);
        values.put("episode_title", VideoUtils.getEpisodeName(context, video, episodeIndex));
        String select = "video_id=" + video.videoId + " AND episode="
                + episodeIndex;
        VideoDataProvider.updateByType(3, values, select, null);
    }

    /**
     * 更新视频记录某些字段的值
     */
    public static void updateVideo(VideoInfo video) {
        if (video == null)
            return;
        ContentValues values = new ContentValues();
        values.put("video_type", video.videoType);
        // A null image URL is skipped so an existing cover URL is not overwritten with null.
        if (video.imageUrl != null) {
            values.put("image_url", video.imageUrl);
        }
        values.put("title", video.title);
        values.put("episode_num", video.episodeCount);

        // episodes must be non-empty when non-null, since its first entry is read. A duration is
        // written to extra_info only when positive, so a zero or missing duration keeps the stored
        // value.
        if (video.episodes != null) {
            values.put("extra_info", video.episodes[0].id);
            values.put("episode_title", video.episodes[0].title);
        } else if (video.episodeCount <= 0 && video.duration > 0) {
            values.put("extra_info", video.duration);
        }

        // Unlike saveVideo, this never inserts and never touches delete_mark, update_mark or
        // time_stamp; a video with no row is left without one.
        values.put("play_count", video.playCount);
        String select = "video_id=" + video.videoId;
        VideoDataProvider.updateByType(1, values, select, null);
    }

    public static void deleteDownload(DownloadRecord record) {
        // A null record is ignored; otherwise at most the single row for its video and episode is
        // removed.
        if (record == null) {
            return;
        }
        // 根据id和索引确定数据库中唯一下载信息
        String selection = "video_id=" + record.videoId + " AND episode="
                + record.episode;
        VideoDataProvider.deleteByType(3, selection, null);
    }

    /**
     * 由id判断是否存在未删除的记录
     * 
     * @param videoId 视频ID
     */
    public static boolean hasVideo(int videoId) {
        // Soft-deleted rows do not count here, while hasVideoRecord counts them; use this one to
        // decide whether a video is shown as saved.
        Cursor cursor = VideoDataProvider.queryByType(1, new String[] { "video_id" }, "video_id=" + videoId
                + " AND delete_mark=0", null, null);
        boolean result = (cursor != null && cursor.getCount() > 0);
        if (cursor != null) {
            cursor.close();
        }

        return result;
    }

    /**
     * Only the video_id column is requested because the check needs just the row count.
     */
    public static boolean hasDownload(int videoId, int index) {
        Cursor cursor = VideoDataProvider.queryByType(3, new String[] { "video_id" }, "video_id="
                + videoId + " AND episode=" + index, null, null);
        boolean result = (cursor != null && cursor.getCount() > 0);
        if (cursor != null) {
            cursor.close();
        }
        return result;
    }

    public static PeopleInfo[] parsePersons(String rawPersons) {
        // Null or empty input gives null.
        if (rawPersons == null || rawPersons.length() <= 0)
            return null;

        // Each "##" piece is one person in "id;name" or "id;name;alias" form; pieces parsePerson
        // rejects become null elements.
        String[] strPeople = rawPersons.split("##");
        if (strPeople.length > 0) {
            PeopleInfo[] people = new PeopleInfo[strPeople.length];
            for (int i = 0; i < strPeople.length; i++) {
                people[i] = parsePerson(strPeople[i]);
            }
            return people;
        }

        return null;
    }

    public static DownloadRecord findDownload(int videoId, int index) {
        // Never returns null: when the cursor is null or empty, a new DownloadRecord with default
        // fields comes back, so callers cannot tell a missing row by null alone.
        DownloadRecord mRecord = new DownloadRecord();
        Cursor cursor = VideoDataProvider.queryByType(3, null, "video_id=" + videoId + " AND episode="
                + index, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            // 只有一条记录
            cursor.moveToFirst();
            mRecord = readDownloadRecord(cursor);
        }
        if (cursor != null) {
            cursor.close();
        }
        return mRecord;
    }

    public static String serializeVideoStates() {
        // Every type-1 row is included, soft-deleted ones too, so deletions are reported with
        // delete_mark 1. The cursor is assumed non-null.
        Cursor c = VideoDataProvider.queryByType(1, null, null, null, "time_stamp DESC    ");
        StringBuilder sb = new StringBuilder();
        int size = c.getCount();
        c.moveToFirst();
        for (int i = 0; i < size; ++i) {
            int videoId = c.getInt(c.getColumnIndex("video_id"));
            int deleteMark = c.getInt(c.getColumnIndex("delete_mark"));
            int timeStamp = c.getInt(c.getColumnIndex("time_stamp"));
            // Each row is written as "videoId,deleteMark,timeStamp;". For example rows 42 (deleted
            // at 500) and 7 (not deleted, stamp 0) give "42,1,500;7,0,0;". An empty table gives
            // "".
            sb.append(videoId);
            sb.append(',');
            sb.append(deleteMark);
            sb.append(',');
            sb.append(timeStamp);
            sb.append(';');
            c.moveToNext();
        }
        c.close();
        String ret = sb.toString();
        return ret;
    }

    /**
     * 删除指定id的视频
     */
    public static void deleteVideo(int videoId) {
        // Ids of zero or below are ignored. Otherwise the row is removed outright, unlike
        // softDeleteByVideoId, so the deletion no longer appears in serializeVideoStates.
        if (videoId <= 0) {
            return;
        }
        VideoDataProvider.deleteByType(1, "video_id=" + videoId, null);
    }

    /**
     * 标记视频有更新，并更新相关字段
     */
    public static void markVideoUpdated(VideoInfo video) {
        // A null video is ignored.
        if (video == null)
            return;

        ContentValues values = new ContentValues();
        values.put("title", video.title);
        values.put("episode_num", video.episodeCount);

        // The same extra_info rule as updateVideo: first episode id when a non-empty list exists,
        // else a positive duration for videos with no episodes.
        if (video.episodes != null) {
            values.put("extra_info", video.episodes[0].id);
            values.put("episode_title", video.episodes[0].title);
        } else if (video.episodeCount <= 0 && video.duration > 0) {
            values.put("extra_info", video.duration);
        }

        values.put("play_count", video.playCount);
        // Setting update_mark to 1 makes the video count in countUpdatedVideos and hasUpdatedVideo
        // and moves it to the front of getVideoHistoryList until clearUpdateMark or a soft delete
        // resets it.
        values.put("update_mark", 1);
        String select = "video_id=" + video.videoId;
        VideoDataProvider.updateByType(1, values, select, null);
    }

    public static void updateDownloadInfo(DownloadRecord record) {
        // record must not be null, as its fields are read directly. Only source and progress
        // columns change; title, local path and timestamp are kept, and no row is created when
        // none matches.
        ContentValues values = new ContentValues(10);
        values.put("suffix", (record.suffix == null ? "" : record.suffix));
        values.put("source", record.source);
        values.put("source_image", record.sourceImage);
        values.put("status", record.status);
        values.put("block_num", record.blockNum);
        values.put("finish_block", record.finishBlock);
        values.put("finish_size", record.finishSize);
        values.put("current_size", record.currentSize);
        values.put("current_block_size", record.currentBlockSize);
        values.put("video_total_downloaded_size", record.totalDownloadedSize);
        values.put("video_total_size", record.totalSize);
        values.put("is_support_gapless", record.supportGapless);
        values.put("durations", DownloadRecord.formatDurations(record.durations));
        String select = "video_id=" + record.videoId + " AND episode=" + record.episode;
        VideoDataProvider.updateByType(3, values, select, null);
    }

    public static EpisodeInfo[] parseSources(String rawSources) {
        // Null or empty input gives null.
        if (rawSources == null || rawSources.length() <= 0)
            return null;

        // Each "##" piece is one episode in "id;title;source;url;duration" form; pieces
        // parseSource rejects become null elements.
        String[] parts = rawSources.split("##");
        if (parts.length > 0) {
            EpisodeInfo[] episodes = new EpisodeInfo[parts.length];
            for (int i = 0; i < parts.length; i++) {
                episodes[i] = parseSource(parts[i]);
            }
            return episodes;
        }

        return null;
    }

    public static int countUpdatedVideos() {
        // Counts flagged videos the user still has; soft-deleted rows are excluded even when their
        // flag is still 1.
        Cursor cursor = VideoDataProvider.queryByType(1, new String[] { "video_id" }, "update_mark=1 AND delete_mark=0",
                null, null);
        int result = 0;
        if (cursor != null) {
            result = cursor.getCount();
            cursor.close();
        }
        return result;
    }

    public static void addPlayedEpisode(int videoId, int episode) {
        // The existence check makes this idempotent: recording the same video and episode twice
        // leaves one row.
        if (!isEpisodePlayed(videoId, episode)) {
            ContentValues values = new ContentValues(1);
            values.put("video_id", videoId);
            values.put("episode", episode);
            VideoDataProvider.insertByType(4, values);
        }
    }

    /**
     * 视频有更新
     * 
     * @param videoId 视频ID
     */
    public static boolean hasUpdatedVideo(int videoId) {
        // Unlike countUpdatedVideos, this does not filter on delete_mark, so a soft-deleted row
        // that still carries the flag returns true.
        Cursor cursor = VideoDataProvider.queryByType(1, new String[] { "video_id" }, "video_id=" + videoId
                + " AND update_mark=1", null, null);
        boolean result = (cursor != null && cursor.getCount() > 0);
        if (cursor != null) {
            cursor.close();
        }
        return result;
    }

    public static int[] parseIntArray(String arrays) {
        // Null, empty or separator-only input gives null. Each piece is converted by
        // VideoUtils.parseInt, so "3##5##9" yields {3, 5, 9}.
        if (arrays != null && arrays.length() > 0) {
            String[] parts = arrays.split("##");
            if (parts.length > 0) {
                int[] intArray = new int[parts.length];
                for (int j = 0; j < parts.length; j++) {
                    intArray[j] = VideoUtils.parseInt(parts[j]);
                }
                return intArray;
            }
        }
        return null;
    }

    private static ActorInfo parseGenre(String data) {
        if (data == null || data.length() <= 0)
            return null;

        // At least two ";" parts are needed. Because split drops trailing empty pieces, "12;"
        // gives one part and returns null, while "12;Drama" gives id 12 and name "Drama".
        String[] parts = data.split(";");
        if (parts.length >= 2) {
            ActorInfo result = new ActorInfo();
            result.id = VideoUtils.parseInt(parts[0]);
            // An empty name or the literal text "null" (any case) is stored as a real null, so a
            // string written from a null field reads back as null.
            if (parts[1] == null || (parts[1].length() <= 0 || parts[1].equalsIgnoreCase("null"))) {
                parts[1] = null;
            }
            result.name = parts[1];
            return result;
        }

        return null;
    }

    public static ArrayList<DownloadTaskRecord> getRecentHistory() {
        // Rows come newest first by last_play_date, the shifted-clock value saveHistory stores.
        // The cursor is assumed non-null.
        Cursor c = VideoDataProvider.queryByType(2, null, null, null, "last_play_date DESC");
        int size = c.getCount();
        // The list is capped at 50 entries; older rows stay in storage but are not returned.
        if (size > 50)
            size = 50;
        ArrayList<DownloadTaskRecord> ret = new ArrayList<DownloadTaskRecord>();
        c.moveToFirst();
        DownloadTaskRecord task;
        for (int i = 0; i < size; ++i) {
            task = new DownloadTaskRecord();
            task.videoType = c.getString(c.getColumnIndex("video_type"));
            task.videoId = c.getInt(c.getColumnIndex("video_id"));
            task.imageUrl = c.getString(c.getColumnIndex("image_url"));
            task.title = c.getString(c.getColumnIndex("title"));
            task.episodeIndex = c.getInt(c.getColumnIndex("episode_index"));
            task.episodeTitle = c.getString(c.getColumnIndex("episode_title"));
            task.sourceType = c.getString(c.getColumnIndex("source_type"));
            task.sourceImage = c.getString(c.getColumnIndex("source_image"));
            task.lastPosition = c.getInt(c.getColumnIndex("last_position"));
            task.lastPathIndex = c.getInt(c.getColumnIndex("last_path_index"));
            task.lastSubPosition = c.getInt(c.getColumnIndex("last_sub_position"));
            task.lastPlayDate = c.getInt(c.getColumnIndex("last_play_date"));
            ret.add(task);
            c.moveToNext();
        }
        c.close();
        return ret;
    }

    /**
     * 清除更新标志
     */
    public static void clearUpdateMark(int videoId) {
        // Resets the flag set by markVideoUpdated for this video only; no other column changes.
        ContentValues values = new ContentValues();
        values.put("update_mark", 0);
        String select = "video_id=" + videoId;
        VideoDataProvider.updateByType(1, values, select, null);
    }

    public static boolean isEpisodePlayed(int videoId, int episode) {
        // The cursor is used without a null check, so the provider must return one for type 4.
        Cursor cursor = VideoDataProvider.queryByType(4, null, "video_id="
                + videoId + " AND episode=" + episode, null, null);
        boolean ret = (cursor.getCount() > 0);
        cursor.close();
        return ret;
    }

    private static PeopleInfo parsePerson(String data) {
        if (data == null || data.length() <= 0)
            return null;

        // Needs at least "id;name". The optional third part becomes the alias, with empty text or
        // "null" turned into a real null, so "5;Name" leaves alias unset.
        String[] parts = data.split(";");
        if (parts.length >= 2) {
            PeopleInfo people = new PeopleInfo();
            people.id = VideoUtils.parseInt(parts[0]);
            if (parts[1] == null || (parts[1].length() <= 0 || parts[1].equalsIgnoreCase("null"))) {
                parts[1] = null;
            }
            people.name = parts[1];
            if (parts.length >= 3) {
                if (parts[2] == null || (parts[2].length() <= 0 || parts[2].equalsIgnoreCase("null"))) {
                    parts[2] = null;
                }
                people.alias = parts[2];
            }

            return people;
        }

        return null;
    }

    /**
     * 清空播放记录
     */
    public static void clearHistory() {
        // Removes every history row, so getRecentHistory returns an empty list and findHistory
        // returns null until saveHistory runs again.
        VideoDataProvider.deleteByType(2, null, null);
    }

    public static boolean hasHistory(int videoId) {
        boolean result = false;
        // The whole row is requested, though only the count is used; any row for the video counts,
        // whatever its episode index.
        Cursor cursor = VideoDataProvider.queryByType(2, null, "video_id=" + videoId, null,
                null);
        if (cursor != null) {
            result = (cursor.getCount() > 0);
            cursor.close();
        }

        return result;
    }

    public static Cursor getDownloadCursor() {
        // The caller owns the returned cursor and must close it. Rows are ordered by the download
        // timestamp column, newest first.
        return VideoDataProvider.queryByType(3, null, null, null, "timestamp DESC");
    }

    private static EpisodeInfo parseSource(String data) {
        if (data == null || data.length() <= 0)
            return null;

        // All five parts are required; with fewer the piece is rejected. A NumberFormatException
        // from either numeric field also gives null instead of a half-filled episode.
        String[] parts = data.split(";");
        if (parts.length >= 5) {
            EpisodeInfo result = new EpisodeInfo();
            try {
                result.id = VideoUtils.parseInt(parts[0]);
                result.title = parts[1];
                result.source = parts[2];
                result.url = parts[3];
                result.duration = VideoUtils.parseInt(parts[4]);
            } catch (NumberFormatException e) {
                return null;
            }
            return result;
        }

        return null;
    }

    public static void deleteHistory(int videoId) {
        // Removes every history row for the video, whatever episode it points at.
        VideoDataProvider.deleteByType(2, "video_id=" + videoId, null);
    }

    public static String getPlayedEpisodes(int videoId) {
        String[] projection = new String[] { "played_episodes" };
        // Reads played_episodes from the type-0 row for the video. The cursor is used without a
        // null check; a missing row gives null.
        Cursor cursor = VideoDataProvider.queryByType(0, projection, "video_id=" + videoId, null, null);

        String ret = null;
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            // getColumnIndexOrThrow makes a missing played_episodes column throw instead of
            // returning a wrong value.
            ret = cursor.getString(cursor.getColumnIndexOrThrow("played_episodes"));
        }
        cursor.close();
        return ret;
    }

    /**
     * 存在对应视频ID的视频信息记录
     */
    private static boolean hasVideoRecord(int videoId) {
        // Matches soft-deleted rows as well, which is what lets saveVideo revive a deleted row
        // instead of inserting a duplicate.
        Cursor cursor = VideoDataProvider.queryByType(1, new String[] { "video_id" }, "video_id=" + videoId,
                null, null);
        boolean result = (cursor != null && cursor.getCount() > 0);
        if (cursor != null) {
            cursor.close();
        }
        return result;
    }
}
