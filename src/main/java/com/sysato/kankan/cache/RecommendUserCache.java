/*
 * Keeps one RecommendUserLoader per user key in a static table. Only getRecommendUsers creates
 * loaders. requestPage, handleResponse and hasMoreRecommendUsers act only on an existing loader,
 * so an answer for an unseen key is dropped. clearAll empties each loader and then removes them
 * all.
 */
package com.sysato.kankan.cache;

import android.content.Context;
import android.content.Intent;

import com.sysato.kankan.helper.UserSession;
import com.sysato.kankan.model.Clip;
import com.sysato.kankan.model.RecommendUser;
import com.bravovio.AppConfig;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * 获取推荐用户信息
 * 
 */
public class RecommendUserCache {

    private static Hashtable<String, RecommendUserLoader> recommendLoaders = new Hashtable<String, RecommendUserLoader>();

    public static ArrayList<RecommendUser> getRecommendUsers(Context context, String userKey) {
        RecommendUserLoader l;

        l = recommendLoaders.get(userKey);
        if (l == null) {
            l = new RecommendUserLoader(userKey);

            recommendLoaders.put(userKey, l);
        }

        // Unchecked cast of whatever the inherited getOrLoad returns.
        return (ArrayList<RecommendUser>) l.getOrLoad(context);
    }

    public static void clearAll() {
        RecommendUserLoader l;

        for (String key : recommendLoaders.keySet()) {
            l = recommendLoaders.get(key);
            l.clear();
        }
        // Afterwards, getRecommendUsers builds a new loader with hasMore true and pageIndex 0.
        recommendLoaders.clear();
    }

    public static void requestPage(String key, int id) {
        RecommendUserLoader l;

        l = recommendLoaders.get(key);

        if (l != null)
            l.cancelRequest(id);
    }

    /**
     * 请求多任务返回
     */
    public static void handleResponse(String username, int id, Clip data) {
        RecommendUserLoader l;

        l = recommendLoaders.get(username);
        if (l != null) {
            l.onResponse(id, data);
        }
    }

    public static boolean hasMoreRecommendUsers(String username) {
        RecommendUserLoader l;

        l = recommendLoaders.get(username);
        // Reports false when no loader exists for the name.
        return l == null ? false : l.hasMore;
    }

    /**
     * 开启多线程
     */
    static int startRecommendTask(Context context, String username, int pageIndex) {
        // A null username returns -1 without a broadcast. When offline, a failure broadcast is
        // sent and the method falls through to -1.
        if (username != null) {
            if (!AppConfig.networkAvailable) {
                Intent intent = new Intent("com.sysato.phone.intent.action.get_recommend_user");
                intent.putExtra("success", false);
                context.sendBroadcast(intent);
            } else
                return UserSession.getRecommendUsers(context).getTaskId();
        }
        return -1;
    }
}
