/*
 * Entry point for loading people data. Each method returns what the static caches already hold, or
 * null after queuing a background task under the other tag. That task's result arrives later by
 * broadcast and, for details, also through the optional callback. DetailLoadTask and
 * PeopleListLoadTask fill the caches.
 */
package com.sysato.kankan.helper;

import android.content.Context;
import android.util.SparseArray;

import com.sysato.kankan.model.AppDetail;
import com.sysato.kankan.model.DetailExtraInfo;
import com.sysato.kankan.model.VideoInfo;
import com.bravovio.task.TaskExecutor;

/**
 * 人物信息和剧组人员信息加载器
 */
public class PeopleLoader {

    private static String defaultTag = "other";
    /**
     * Keyed by video id; detailCache below is keyed by person detail id.
     */
    static SparseArray<DetailExtraInfo> peopleCache = new SparseArray<DetailExtraInfo>();
    static SparseArray<AppDetail> detailCache = new SparseArray<AppDetail>();

    /**
     * 请求人物的详细信息，已缓存时直接返回缓存。
     */
    public static AppDetail loadDetail(Context context, int detailId) {
        // A cache hit returns at once, without starting a task or sending a broadcast.
        AppDetail result = detailCache.get(detailId);
        if (result == null) {
            DetailLoadTask task = new DetailLoadTask(context, detailId, null);
            TaskExecutor.execute(defaultTag, task);
        }
        return result;
    }


    public static AppDetail loadDetail(Context context, int detailId, DetailCallback callback) {
        AppDetail result = detailCache.get(detailId);
        if (result == null) {
            DetailLoadTask task = new DetailLoadTask(context, detailId, callback);
            TaskExecutor.execute(defaultTag, task);
        }
        return result;
    }


    // 请求视频相关人员的简要信息
    public static DetailExtraInfo loadSimplePeople(Context context, VideoInfo info) {
        // info must be non-null, because its videoId is read before anything else.
        DetailExtraInfo simplePerson = peopleCache.get(info.videoId);
        if (simplePerson == null) {
            PeopleListLoadTask task = new PeopleListLoadTask(context, info);
            TaskExecutor.execute(defaultTag, task);
        }
        return simplePerson;
    }

    public static void sendStarFlower(Context context, int videoId, boolean isUserBehavior) {
        // The id is sent as the flower target; the outcome comes back only as a send_star_flower
        // broadcast.
        SendFlowerTask task = new SendFlowerTask(context, videoId, isUserBehavior);
        TaskExecutor.execute(defaultTag, task);
    }
}
