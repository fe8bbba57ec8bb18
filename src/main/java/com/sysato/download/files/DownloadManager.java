/*
 * Keeps the process-wide list of download records and mirrors it to the database and to
 * DownloadService. loadAll replaces the static list with one record per database row; until it
 * runs, the list is empty and lookups find nothing. addDownload, restoreList and removeDownload
 * change both the list and the database. start, restart and stop set a record's status locally,
 * and they, like cancel, delete, pause, sync and stopAll, send an Intent to DownloadService
 * carrying an integer type and, where needed, the record. The query methods take their ordering
 * from SQL but return the in-memory records, so a row with no matching list entry is dropped.
 */
package com.sysato.download.files;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.widget.Toast;

import com.sysato.kankan.AppPrefs;
import com.sysato.kankan.db.DownloadRecord;
import com.sysato.download.services.DownloadService;
import com.sysato.kankan.db.VideoDao;
import com.sysato.kankan.db.VideoDataProvider;
import com.sysato.kankan.helper.DownloadBackup;
import com.sysato.kankan.helper.NotificationHelper;
import com.sysato.kankan.helper.VideoUtils;
import com.sysato.kankan.model.VideoInfo;
import com.sysato.phone.R;
import com.bravovio.AppConfig;
import com.bravovio.task.TaskExecutor;
import com.bravovio.libtorrent.LibTorrent;
import com.bravovio.libtorrent.LibTorrentHandle;

import java.io.File;
import java.util.ArrayList;

public class DownloadManager {
    private static final String TAG = DownloadManager.class.getName();
    /**
     * Shared by every static method here. loadAll swaps in a new list object, so a caller still
     * holding an earlier getDownloads result keeps the old list.
     */
    static ArrayList<DownloadRecord> downloads = new ArrayList();

    /**
     * Searches from the end, so when video and episode pairs repeat, the last added record is
     * returned; null when nothing matches.
     */
    public static DownloadRecord findDownload(int video_id, int episode) {
        if (downloads == null) {
            return null;
        }
        for (int i = downloads.size() - 1; i >= 0; i--) {
            DownloadRecord download = (DownloadRecord) downloads.get(i);
            if ((download.videoId == video_id) && (download.episode == episode)) {
                return download;
            }
        }
        return null;
    }

    /**
     * Passes a null source. In the full overload, a null source on an existing record always
     * counts as a change, so that record's progress and files are reset.
     */
    public static DownloadRecord addDownload(Context context, VideoInfo video, int episode) {
        return addDownload(context, video, episode, null);
    }

    public static DownloadRecord addDownload(Context context, VideoInfo video, int episode, String source) {
        DownloadRecord record = findInList(downloads, video.videoId, episode);

        // A new record gets its folder from buildLocalDir and is added to the list before its row
        // is inserted.
        if (record == null) {
            record = new DownloadRecord();
            record.videoType = video.videoType;
            record.videoId = video.videoId;
            record.imageUrl = video.imageUrl;
            record.title = video.title;
            record.episode = episode;
            record.episodeTitle = VideoUtils.getEpisodeName(context, video, episode);
            record.source = source;
            record.localPath = buildLocalDir(context, video.videoId, episode);

            record.timestamp = System.currentTimeMillis();
            downloads.add(record);
            VideoDao.insertDownload(record);
        } else if ((source == null) || (!source.equals(record.source))) {
            if (record.downloadTask != null) {
                record.downloadTask.cancelDownload(false, true);
            }

            deletePathQuietly(record.localPath);

            // The markers go back to -1 and the sizes to 0, the same values resetDownload uses.
            record.blockNum = -1;
            record.finishBlock = -1;
            record.finishSize = 0;
            record.currentSize = 0;
            record.currentBlockSize = -1;
            record.source = source;
            record.localPath = buildLocalDir(context, video.videoId, episode);
            record.status = 0;
            record.timestamp = System.currentTimeMillis();
            VideoDao.updateDownloadInfo(record);
        }

        // Any record not already at status 1, whether new, just reset or stopped, is set to 1 and
        // sent to the service as type 8 with the record, then its row is updated. A record already
        // at status 1 is not sent again.
        if (record.status != 1) {
            record.status = 1;
            Intent intent = new Intent("com.sysato.phone.download.services.IDownloadService").setClass(context, DownloadService.class);
            intent.putExtra("type", 8);
            intent.putExtra("download_info", record);
            context.startService(intent);
            VideoDao.updateDownloadInfo(record);
        }

        // Refreshed even when no Intent was sent, using whatever status the record now has.
        DownloadManager.showNotification(context, record);

        return record;
    }

    /**
     * Same reverse search as findDownload but over the given list; a null list gives null.
     */
    private static DownloadRecord findInList(ArrayList<DownloadRecord> target, int video_id, int episode) {
        if (target == null) return null;

        for (int i = target.size() - 1; i >= 0; i--) {
            DownloadRecord download = target.get(i);
            if ((download.videoId == video_id) && (download.episode == episode)) {
                return download;
            }
        }
        return null;
    }

    /**
     * Returns one representative record per video, each carrying in groupCount how many of its
     * episodes were listed.
     */
    public static ArrayList<DownloadRecord> queryDownloads(int sortBy) {
        Cursor cursor = null;
        ArrayList<DownloadRecord> result = null;
        // Negative values fall back to 0, newest timestamp first. 1 is oldest first; 2 and 3 sort
        // by title and then episode, descending or ascending. Any value above 3 runs no query and
        // the method returns null.
        if (sortBy < 0) sortBy = 0;
        if (sortBy == 0) {
            cursor = VideoDataProvider.rawQueryVideo("SELECT video_download.video_id,video_download.episode from video_download ORDER BY video_download.timestamp DESC", null);
        } else if (sortBy == 1) {
            cursor = VideoDataProvider.rawQueryVideo("SELECT video_download.video_id,video_download.episode from video_download ORDER BY video_download.timestamp ASC", null);
        } else if (sortBy == 2) {
            cursor = VideoDataProvider.rawQueryVideo("SELECT video_download.video_id,video_download.episode from video_download ORDER BY video_download.title DESC,video_download.episode DESC", null);
        } else if (sortBy == 3) {
            cursor = VideoDataProvider.rawQueryVideo("SELECT video_download.video_id,video_download.episode from video_download ORDER BY video_download.title ASC,video_download.episode ASC", null);
        }

        if (cursor != null) {
            cursor.moveToFirst();
            int count = cursor.getCount();
            result = new ArrayList();
            // One entry per video; its group count holds the number of downloaded episodes
            SparseArray videos = new SparseArray();
            for (int i = 0; i < count; i++) {
                int vid = cursor.getInt(cursor.getColumnIndex("video_id"));
                int episode = cursor.getInt(cursor.getColumnIndex("episode"));
                // Each row is matched against the in-memory list. The first record of a video
                // becomes its group and goes into the result; later episodes only raise that
                // group's count. E.g. rows (7,1), (7,2), (9,1) give two entries: video 7 with
                // groupCount 2 and video 9 with 1.
                for (DownloadRecord download : downloads) {
                    if ((download.videoId == vid) && (download.episode == episode)) {
                        DownloadRecord group = (DownloadRecord) videos.get(vid);
                        if (group == null) {
                            videos.put(vid, download);
                            download.groupCount = 1;
                            result.add(download);
                        } else {
                            group.groupCount += 1;
                        }
                        break;
                    }
                }

                cursor.moveToNext();
            }

            cursor.close();
        }
        return result;
    }

    /**
     * Re-adds torrent downloads for records at status 2 whose folder holds .torrent files,
     * creating one LibTorrent handle per file with the folder as the save location.
     */
    public static void resumeTorrents() {
        for (int i = downloads.size() - 1; i >= 0; i--) {
            DownloadRecord download = (DownloadRecord) downloads.get(i);
            if (download.status != 2) continue;
            File torrent_dir = new File(download.localPath);
            if ((!torrent_dir.exists()) || (!torrent_dir.isDirectory())) {
                continue;
            }
            if (!LibTorrent.isTorrentsExistsInFolder(torrent_dir))
                continue;
            File[] files = LibTorrent.listFilesWithExtension(".torrent", torrent_dir);
            if (files == null) break;
            // An existing handle array is kept, so its length bounds how many files can be
            // re-added into it.
            if (download.torrentHandles == null)
                download.torrentHandles = new LibTorrentHandle[files.length];
            for (int j = 0; j < files.length; j++) {
                File torrent = files[j];
                download.torrentHandles[j] = LibTorrent.addTorrentDownload(torrent.getAbsolutePath(), torrent_dir.getAbsolutePath(), true);
            }
        }
    }

    /**
     * Rebuilds the shared list from the database, marking broken records, then notifies the
     * service.
     */
    public static void loadAll(Context context) {
        DownloadManager.downloads = new ArrayList();
        Cursor download_cur = VideoDao.getDownloadCursor();
        if (download_cur != null) {
            download_cur.moveToFirst();

            for (int i = 0; i < download_cur.getCount(); i++) {
                DownloadRecord download = new DownloadRecord();
                download.videoType = download_cur.getString(download_cur.getColumnIndex("video_type"));
                download.videoId = download_cur.getInt(download_cur.getColumnIndex("video_id"));
                download.imageUrl = download_cur.getString(download_cur.getColumnIndex("image_url"));
                download.title = download_cur.getString(download_cur.getColumnIndex("title"));
                download.episode = download_cur.getInt(download_cur.getColumnIndex("episode"));
                download.episodeTitle = download_cur.getString(download_cur.getColumnIndex("episode_title"));
                download.source = download_cur.getString(download_cur.getColumnIndex("source"));
                download.sourceImage = download_cur.getString(download_cur.getColumnIndex("source_image"));
                download.localPath = download_cur.getString(download_cur.getColumnIndex("local_path"));
                download.suffix = download_cur.getString(download_cur.getColumnIndex("suffix"));
                download.status = download_cur.getInt(download_cur.getColumnIndex("status"));

                download.blockNum = download_cur.getInt(download_cur.getColumnIndex("block_num"));
                download.finishBlock = download_cur.getInt(download_cur.getColumnIndex("finish_block"));
                download.finishSize = download_cur.getInt(download_cur.getColumnIndex("finish_size"));
                download.currentSize = download_cur.getInt(download_cur.getColumnIndex("current_size"));
                download.currentBlockSize = download_cur.getInt(download_cur.getColumnIndex("current_block_size"));
                download.totalSize = download_cur.getInt(download_cur.getColumnIndex("video_total_size"));
                download.totalDownloadedSize = download_cur.getInt(download_cur.getColumnIndex("video_total_downloaded_size"));
                download.durations = DownloadRecord.parseDurations(download_cur.getString(download_cur.getColumnIndex("durations")));
                download.timestamp = download_cur.getLong(download_cur.getColumnIndex("timestamp"));

                // Entries with progress whose files are missing or broken get status 4
                if (isProgressPending(download))
                    if (!hasValidFiles(download))
                        download.status = 4;
                // Records marked status 4 are still added, so they stay in the list.
                downloads.add(download);
                download_cur.moveToNext();
            }

            download_cur.close();

            // Type 2 is sent only when a cursor was read, even if it had no rows; a null cursor
            // leaves the list empty and sends nothing.
            Intent intent = new Intent("com.sysato.phone.download.services.IDownloadService").setClass(context, DownloadService.class);
            intent.putExtra("type", 2);
            context.startService(intent);
        }
    }

    /**
     * Sends type 5 with the video id; this method itself changes neither the list nor the
     * database.
     */
    public static void deleteVideo(Context context, int video_id) {
        Intent intent = new Intent("com.sysato.phone.download.services.IDownloadService").setClass(context, DownloadService.class);
        intent.putExtra("type", 5);
        intent.putExtra("download_video_id", video_id);
        context.startService(intent);
    }

    /**
     * Does nothing when the Wi-Fi-only check shows its toast, when no record matches, or when the
     * record is already at status 1. Otherwise it sets status 1 and sends type 7 with the record.
     */
    public static void startDownload(Context context, int video_id, int episode) {
        if (checkWifiOnly(context)) return;

        DownloadRecord download = findInList(downloads, video_id, episode);
        if ((download != null) && (download.status != 1)) {
            download.status = 1;
            Intent intent = new Intent("com.sysato.phone.download.services.IDownloadService").setClass(context, DownloadService.class);
            intent.putExtra("type", 7);
            intent.putExtra("download_info", download);
            context.startService(intent);
        }
    }

    public static void restartDownload(Context context, int video_id, int episode, boolean override) {
        if (checkWifiOnly(context)) return;

        DownloadRecord download = findInList(downloads, video_id, episode);
        if ((download != null) && (download.status != 1)) {
            // Progress is cleared only when override is set or the status is 2 or 4. Other states
            // such as 0 or 3 resume with their progress, and blockNum and currentBlockSize are
            // kept in every case.
            if ((override) || (download.status == 2) || (download.status == 4)) {
                download.finishBlock = -1;
                download.finishSize = 0;
                download.currentSize = 0;
            }
            download.status = 1;
            Intent intent = new Intent("com.sysato.phone.download.services.IDownloadService").setClass(context, DownloadService.class);
            intent.putExtra("type", 9);
            intent.putExtra("download_info", download);
            context.startService(intent);
        }
    }

    /**
     * Status 0 cancels the record's notification. Any other status shows or updates one, with text
     * from a resource chosen by status: 2 uses the finish message, 3 the fail message, anything
     * else the ongoing one, each formatted with the title.
     */
    public static void showNotification(Context context, DownloadRecord download) {
        if (download != null) {
            if (download.status == 0) {
                NotificationHelper.cancelNotification(context, download.notificationId);
            } else {
                String app_name = context.getString(R.string.app_name);
                String title = null;
                // The episode title, when present, is appended after a space, e.g. "Title" and "Ep
                // 3" become "Title Ep 3".
                if (TextUtils.isEmpty(download.episodeTitle))
                    title = download.title;
                else title = String.format("%s %s", new Object[]{download.title, download.episodeTitle});
                String content;
                if (download.status == 2)
                    content = context.getString(R.string.download_finish_notification, new Object[]{title});
                else if (download.status == 3)
                    content = context.getString(R.string.download_fail_notification, new Object[]{title});
                else
                    content = context.getString(R.string.download_notification, new Object[]{title});
                // A negative notificationId means none has been shown yet. The returned id is
                // stored so later calls update the same notification.
                if (download.notificationId < 0)
                    download.notificationId = NotificationHelper.showDownloadNotification(context, app_name, content);
                else
                    NotificationHelper.showNotification(context, download.notificationId, app_name, content);
            }
        }
    }

    /**
     * Queues a CleanDownloadTask with the given list on the executor queue named "download"; the
     * work runs there, not on the caller's thread.
     */
    public static void saveAsync(Context context, ArrayList<DownloadRecord> downloads) {
        TaskExecutor.execute("download", new CleanDownloadTask(context, downloads));
    }

    /**
     * Deletes the record's folder and clears the progress markers as addDownload does on a source
     * change, but leaves status, source, path and the database row untouched.
     */
    public static void resetDownload(DownloadRecord download) {
        deletePathQuietly(download.localPath);
        download.blockNum = -1;
        download.finishBlock = -1;
        download.finishSize = 0;
        download.currentSize = 0;
        download.currentBlockSize = -1;
    }

    /**
     * Uses deleteFileTree, which logs nothing and does not report whether each delete succeeded.
     */
    public static void deletePath(String path) {
        if (path != null)
            deleteFileTree(new File(path));
    }

    /**
     * Deletes children first, so the directory is empty when its own delete runs. The result is
     * true only when every delete succeeded; a missing path logs and returns false.
     */
    public static boolean deleteRecursive(File fileOrDirectory) {
        boolean result = true;
        if (fileOrDirectory.exists()) {
            if (fileOrDirectory.isDirectory()) {
                for (File child : fileOrDirectory.listFiles()) {
                    result &= deleteRecursive(child);
                }
                result &= fileOrDirectory.delete();
            }
            if (fileOrDirectory.isFile()) {
                result &= fileOrDirectory.delete();
            }
            if (!result) {
                Log.e(null, "Delete failed;");
            }
        } else {
            Log.e(null, "File does not exist.");
            return false;
        }

        return result;
    }

    /**
     * Returns one video's in-memory records in ascending episode order, taking the order from the
     * database and the objects from the list; null when the query gives no cursor.
     */
    public static ArrayList<DownloadRecord> queryEpisodes(int video_id) {
        ArrayList<DownloadRecord> result = null;
        Cursor cursor = VideoDataProvider.rawQueryVideo("SELECT video_download.video_id,video_download.episode FROM video_download WHERE video_download.video_id=" + Integer.toString(video_id) + " ORDER BY video_download.episode ASC", null);
        if (cursor != null) {
            cursor.moveToFirst();
            int count = cursor.getCount();
            result = new ArrayList();
            for (int i = 0; i < count; i++) {
                int episode = cursor.getInt(cursor.getColumnIndex("episode"));
                for (DownloadRecord download : downloads) {
                    if ((download.videoId == video_id) && (download.episode == episode)) {
                        result.add(download);
                        break;
                    }
                }

                cursor.moveToNext();
            }

            cursor.close();
        }
        return result;
    }

    public static void syncService(Context context) {
        Intent fast_intent = new Intent("com.sysato.phone.download.services.IDownloadService").setClass(context, DownloadService.class);
        fast_intent.putExtra("type", 12);
        context.startService(fast_intent);
    }

    /**
     * Sets status 0 before sending type 3 with the record. Unlike pauseAll, it neither writes the
     * row nor updates the notification here.
     */
    public static void stopDownload(Context context, int video_id, int episode) {
        DownloadRecord download = findInList(downloads, video_id, episode);
        if (download != null) {
            download.status = 0;
            Intent fast_intent = new Intent("com.sysato.phone.download.services.IDownloadService").setClass(context, DownloadService.class);
            fast_intent.putExtra("type", 3);
            fast_intent.putExtra("download_info", download);
            context.startService(fast_intent);
        }
    }

    /**
     * Sends type 4 with the record and leaves its status and the list unchanged here.
     */
    public static void cancelDownload(Context context, DownloadRecord download) {
        Intent fast_intent = new Intent("com.sysato.phone.download.services.IDownloadService").setClass(context, DownloadService.class);
        fast_intent.putExtra("type", 4);
        fast_intent.putExtra("download_info", download);
        context.startService(fast_intent);
    }

    /**
     * Both branches broadcast the update action; a null list only broadcasts.
     */
    public static void restoreList(Context context, ArrayList<DownloadRecord> restores) {
        if (restores == null) {
            context.sendBroadcast(new Intent("com.sysato.phone.intent.action.download_update"));
        } else {
            // Each restored record is appended and saved without a duplicate check, so an existing
            // record with the same video and episode stays alongside it. A record is marked status
            // 4 first when hasValidFiles fails.
            for (DownloadRecord record : restores) {
                if (!hasValidFiles(record)) {
                    record.status = 4;
                }
                downloads.add(record);
                VideoDao.saveDownload(record, true);
            }

            context.sendBroadcast(new Intent("com.sysato.phone.intent.action.download_update"));
        }
    }

    /**
     * Removes the first list entry equal to record and deletes its row; its folder is not deleted
     * here.
     */
    public static void removeDownload(DownloadRecord record) {
        downloads.remove(record);
        VideoDao.deleteDownload(record);
    }

    private static void deleteFileTree(File node) {
        if (node.exists()) {
            if (node.isDirectory()) {
                for (File sub_node : node.listFiles()) {
                    deleteFileTree(sub_node);
                }
            }
            node.delete();
        }
    }

    /**
     * Null paths are ignored; failures are only logged by deleteRecursive.
     */
    private static void deletePathQuietly(String path) {
        if (path != null)
            deleteRecursive(new File(path));
    }

    /**
     * True when any record has status 0 or 3; all other statuses are skipped.
     */
    public static boolean hasPending() {
        if (downloads == null) return false;

        for (int i = downloads.size() - 1; i >= 0; i--) {
            DownloadRecord record = (DownloadRecord) downloads.get(i);
            if ((record.status != 0) && (record.status != 3))
                continue;
            return true;
        }
        return false;
    }

    /**
     * Appends the video id, plus "-episode" when episode is 0 or more, to the download path and
     * ends with a slash. E.g. video 42 gives path + "42/", and episode 3 gives path + "42-3/". The
     * trailing slash lets DownloadPaths append file names directly.
     */
    private static String buildLocalDir(Context context, int video_id, int episode) {
        String local_dir = null;
        if (episode < 0) {
            local_dir = String.format("%s%d/", new Object[]{AppPrefs.getDownloadPath(context), Integer.valueOf(video_id)});
        } else {
            local_dir = String.format("%s%d-%d/", new Object[]{AppPrefs.getDownloadPath(context), Integer.valueOf(video_id), Integer.valueOf(episode)});
        }

        return local_dir;
    }

    /**
     * Returns the live list, not a copy.
     */
    public static ArrayList<DownloadRecord> getDownloads() {
        return downloads;
    }

    /**
     * Each record at status 1 goes to 0 with its row and notification updated, while stop() is
     * called on every record whatever its status. Afterwards a backup of the list is started and
     * type 10 is sent.
     */
    public static void pauseAll(Context context) {
        if (downloads != null) {
            for (int i = downloads.size() - 1; i >= 0; i--) {
                DownloadRecord download = (DownloadRecord) downloads.get(i);
                if (download.status == 1) {
                    download.status = 0;
                    VideoDao.updateDownloadInfo(download);
                    showNotification(context, download);
                }

                download.stop();
            }

            notifyUpdate(context);

            Intent fast_intent = new Intent("com.sysato.phone.download.services.IDownloadService").setClass(context, DownloadService.class);
            fast_intent.putExtra("type", 10);
            context.startService(fast_intent);
        }
    }

    /**
     * The folder must exist and hold at least one entry. For a record at status 2, no file with
     * the expected suffix may be empty and no .tmp file may remain. For any other status, a
     * non-empty folder passes.
     */
    private static boolean hasValidFiles(DownloadRecord url) {
        boolean result;

        File downloadDir = new File(url.localPath);
        if ((!downloadDir.exists()) || (downloadDir.isFile())) {
            result = false;
        } else {
            File[] files = downloadDir.listFiles();
            if ((files == null) || (files.length == 0)) {
                result = false;
            } else {
                // An empty suffix means mp4, but the first .flv file seen while the record's
                // suffix is empty becomes its stored suffix.
                String suffix = url.suffix;
                if (TextUtils.isEmpty(suffix)) {
                    suffix = "mp4";
                }

                result = true;
                for (File file : files) {
                    String fileName = file.getName();
                    // lastIndexOf gives -1 for a name with no dot, so the whole name is taken as
                    // the suffix.
                    String itemSuffix = fileName.substring(fileName.lastIndexOf(".") + 1);
                    if ((TextUtils.isEmpty(url.suffix)) && (itemSuffix.equals("flv"))) {
                        url.suffix = itemSuffix;
                        VideoDao.updateDownloadInfo(url);
                        suffix = itemSuffix;
                    }

                    if (itemSuffix.equalsIgnoreCase(suffix)) {
                        if ((file.length() == 0L) && (url.status == 2)) {
                            result = false;
                            break;
                        }
                    } else if ((itemSuffix.equalsIgnoreCase("tmp")) && (url.status == 2)) {
                        result = false;
                        break;
                    }
                }
            }
        }

        return result;
    }

    public static int countDownloading() {
        int count = 0;
        if (downloads != null) {
            for (int i = downloads.size() - 1; i >= 0; i--) {
                DownloadRecord download = (DownloadRecord) downloads.get(i);
                if (download.status == 1) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Returns true, after a short toast, only when the Wi-Fi-only preference is on, a network is
     * available and it is not Wi-Fi. With no network at all it returns false, so the caller
     * proceeds.
     */
    public static boolean checkWifiOnly(Context context) {
        if ((AppPrefs.isOnlyWifiDownload(context)) && (AppConfig.networkAvailable) && (!AppConfig.isWifiConnected)) {
            Toast.makeText(context, R.string.setting_only_wifi_download_message, Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    /**
     * Status 2 counts as pending outright; otherwise any non-zero computed progress counts.
     */
    private static boolean isProgressPending(DownloadRecord download) {
        boolean pending = false;
        if (download.status == 2) {
            pending = true;
        } else {
            // Progress in hundredths of a percent, spread over all blocks
            int alst = 0;
            if (download.currentBlockSize > 0) {
                alst = (int) ((float) download.currentSize / download.currentBlockSize * 10000.0F);
            }
            if (download.blockNum > 1) {
                // With several blocks, each finished block counts 10000 and the current block's
                // share is added before dividing by blockNum; finishBlock -1, the reset value,
                // means no finished blocks. E.g. currentSize 50 of 200 gives 2500, and with
                // blockNum 4 and finishBlock 1, (2500 + 2*10000)/4 = 5625.
                int blst = download.finishBlock + 1;
                alst = (alst + blst * 10000) / download.blockNum;
            }
            if (alst != 0) {
                pending = true;
            }
        }
        return pending;
    }

    public static int count() {
        if (downloads != null) {
            return downloads.size();
        }
        return 0;
    }

    /**
     * Starts DownloadBackup's task with the live list.
     */
    public static void notifyUpdate(Context context) {
        DownloadBackup.startBackupTask(context, downloads);
    }

    /**
     * Same test as countDownloading but stops at the first record at status 1; unlike it, it reads
     * the list without a null check.
     */
    public static boolean isAnyDownloading() {
        int i = downloads.size() - 1;
        for (;;) {
            if (i >= 0) {
                if (downloads.get(i).status == 1) {
                    return true;
                }
            } else {
                return false;
            }
            i--;
        }
    }

    /**
     * Sends type 6: the service stops and removes every download with its files (clear all).
     */
    public static void stopAll(Context context) {
        Intent fast_intent = new Intent("com.sysato.phone.download.services.IDownloadService").setClass(context, DownloadService.class);
        fast_intent.putExtra("type", 6);
        context.startService(fast_intent);
    }

    /**
     * Sends the same type 10 that pauseAll sends, without changing any record first.
     */
    public static void syncAll(Context context) {
        Intent fast_intent = new Intent("com.sysato.phone.download.services.IDownloadService").setClass(context, DownloadService.class);
        fast_intent.putExtra("type", 10);
        context.startService(fast_intent);
    }
}
