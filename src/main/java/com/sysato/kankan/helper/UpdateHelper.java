/*
 * Entry points for online-update work. Each of the five public starters wraps one task (favorite
 * sync, favorite update check, feedback, app version check, config fetch) and queues it on the
 * "other" TaskExecutor queue; the first three return the task to the caller. The package-private
 * helpers serve those tasks. The favorite sync task queues the update check itself when it ends,
 * and the version check relies on hasNewVersion.
 */
package com.sysato.kankan.helper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.sysato.kankan.AppPrefs;
import com.sysato.kankan.model.AdSettings;
import com.sysato.kankan.model.EpisodeInfo;
import com.sysato.kankan.model.VideoInfo;
import com.sysato.kankan.db.FavoriteEntry;
import com.sysato.phone.R;
import com.bravovio.family.DialogHelper;
import com.bravovio.task.Task;
import com.bravovio.task.TaskExecutor;

import java.util.ArrayList;

/**
 * 封装与线上更新相关的功能
 * 
 */
public class UpdateHelper {
    private static final String TAG = UpdateHelper.class.getName();

    /**
     * 同步收藏，然后检查更新
     */
    public static Task syncFavorites(Context context) {

    	final Task task = new FavoriteSyncTask(context);
    	// Sync and the update check share the "other" queue, so the sync's own call to
    	// checkVideoUpdates queues behind any work already there.
    	TaskExecutor.execute("other", task);
    	return task;
    }

    /**
     * 检查收藏的剧的更新信息
     */
    public static Task checkVideoUpdates(Context context) {

    	final Task task = new VideoUpdateTask(context);
    	TaskExecutor.execute("other", task);
    	return task;
    }

    /**
     * 提交用户反馈
     */
    public static Task submitFeedback(Context context, int type, String title, String content, String imageUrl) {
    	final Task task = new FeedbackTask(context, type, title, content, imageUrl);
    	TaskExecutor.execute("other", task);
    	return task;
    }

    /**
     * 检查App版本
     */
    public static void checkAppVersion(Context context) {
    	final Task task = new CheckVersionTask(context);
    	TaskExecutor.execute("other", task);
    }

    /**
     * 同步APPConfig
     */
    public static void syncAppConfig(Context context) {
    	final Task task = new FetchConfigTask(context);
    	TaskExecutor.execute("other", task);
    }

    /**
     * 比较两个版本号的大小
     * 
     * @return 版本号1大于版本号2则返回true
     */
    public static boolean isVersionGreater(String v1, String v2) {
        boolean result = false;
        // If either string is empty, the result is false.
        if (TextUtils.isEmpty(v1) || TextUtils.isEmpty(v2)) {
            // do nothing
        }
        else {
            // 版本字符串的格式如同1.0.2
            String[] a1 = v1.split("\\.");
            String[] a2 = v2.split("\\.");
            // Parts are compared as integers up to the shorter length. For example, "1.10" against
            // "1.9" gives 10 > 9, which is true. When all shared parts match, the longer string
            // wins, so "1.0.1" beats "1.0" and so does "1.0.0".
            int l = Math.min(a1.length, a2.length);
            for (int i = 0; i < l; ++i) {
                int x1 = VideoUtils.parseInt(a1[i]);
                int x2 = VideoUtils.parseInt(a2[i]);
                if (x1 == x2) {
                    continue;
                }
                else {
                    return x1 > x2;
                }
            }

            return a1.length > a2.length;
        }

        return result;
    }

    /**
     * 打开更新页面
     */
    public static void openUpdatePage(Activity activity, AdSettings adConfig) {
        // Without a download URL nothing happens. Market-installed builds open the store page for
        // this package, and others open a market: URL directly. If no activity handles the intent,
        // or the URL is not a market one, the update dialog is shown with the URL and description.
        if (adConfig != null && !TextUtils.isEmpty(adConfig.downloadUrl)) {
            if (AppPrefs.isFromMarket(activity)) {
                try {
                    final Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + activity.getPackageName()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                    return;
                }
                catch (ActivityNotFoundException e) {
                }

            }
            else if (adConfig.downloadUrl.startsWith("market")) {
                try {
                    final Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(adConfig.downloadUrl));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                    return;
                }
                catch (ActivityNotFoundException e) {
                }
            }

            DialogHelper.showUpdate(activity, adConfig.downloadUrl, adConfig.description, activity.getString(R.string.update_notification));
        }
    }

    /**
     * Linear search by videoId that returns the first match, or null when there is none.
     */
    static FavoriteEntry findItemById(ArrayList<FavoriteEntry> entries, int id) {
        for (FavoriteEntry entry : entries) {
            if (entry.videoId == id) {
                return entry;
            }
        }

        return null;
    }

    /**
     * Uses the title of the first latest episode when there is one; otherwise the episode count is
     * formatted through play_episode.
     */
    static String buildUpdateMessage(Context context, VideoInfo video) {
        EpisodeInfo[] episodes = video.latestEpisodes;
        if (episodes != null && episodes.length > 0) {
            return video.title + context.getString(R.string.update_to, episodes[0].title);
        }
        else {
            return video.title + context.getString(R.string.update_to, context.getString(R.string.play_episode, video.episodeCount));
        }
    }

    static boolean hasNewVersion(Context context, int newVersionCode, String newVersionName) {
        boolean result = false;

        // With no positive code and no name there is nothing to compare.
        if (newVersionCode <= 0 && (newVersionName == null || newVersionName.length() <= 0)) {
            return false;
        }

        try {
            String packageName = context.getPackageName();
            int verionCode = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
            // A positive code takes priority and is compared with the installed versionCode.
            // Otherwise the names are compared part by part, the same way isVersionGreater does;
            // if the package is not found, the result is false.
            if (newVersionCode > 0) {
                result = newVersionCode > verionCode;
            } else {
                String versionName = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
                String[] a1 = newVersionName.split("\\.");
                String[] a2 = versionName.split("\\.");
                int l = Math.min(a1.length, a2.length);
                for (int i = 0; i < l; ++i) {
                    int x1 = VideoUtils.parseInt(a1[i]);
                    int x2 = VideoUtils.parseInt(a2[i]);
                    if (x1 == x2) {
                        continue;
                    } else {
                        return x1 > x2;
                    }
                }

                result =  a1.length > a2.length;
            }
        }
        catch (PackageManager.NameNotFoundException e) {
        }

        return result;
    }
}
