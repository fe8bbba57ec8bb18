/*
 * Wraps a single UserFeedsLoader for the followed-activity list. It forwards cancellations and
 * task results to the loader and starts the task with the last item id as cursor. hasMoreUserFeeds
 * reads the loader's totalCount, which onResponse sets one above the stored count while pages
 * still carry rows.
 */
package com.sysato.kankan.cache;

import android.content.Context;
import android.content.Intent;

import com.sysato.kankan.helper.UserSession;
import com.sysato.kankan.model.FeedItem2;
import com.sysato.kankan.model.RowResponse;
import com.bravovio.AppConfig;

import java.util.ArrayList;

/**
 * 获取用户关注的动态列表
 * 
 */
public class UserFeedsCache {
    /**
     * The canonical name of this class, as a public string.
     */
    public final static String className = UserFeedsCache.class.getCanonicalName();

    private static UserFeedsLoader userFeedsLoader = new UserFeedsLoader();

    /**
     * 获取或加载首页动态集合
     */
    public static ArrayList<FeedItem2> getUserFeeds(Context context) {
        if (userFeedsLoader == null)
            userFeedsLoader = new UserFeedsLoader();

        return userFeedsLoader.getOrLoad(context);
    }

    /**
     * 清空所有数据
     */
    public static void clearAll() {
        userFeedsLoader.clear();
    }

    /**
     * 取消此次数据请求
     */
    public static void requestPage(int id) {
        if (null != userFeedsLoader) {
            userFeedsLoader.cancelRequest(id);
        }
    }

    /**
     * 设置返回数据并加载
     */
    public static void setUserFeedsResponse(int requestId, RowResponse rowResponse) {
        if (null != userFeedsLoader) {
            userFeedsLoader.onResponse(requestId, rowResponse);
        }
    }

    /**
     * 创建启动多线程加载数据
     */
    static int startUserFeedsTask(Context context, long lastItemId) {
        // When offline, a failure broadcast is sent and -1 is returned. The loader keeps -1 as
        // "nothing pending" and can retry.
        if (!AppConfig.networkAvailable) {
            Intent intent = new Intent("com.sysato.phone.intent.action.get_user_feeds_finish");
            intent.putExtra("success", false);
            context.sendBroadcast(intent);
            return -1;
        }
        // The first request sends lastItemId 0; later ones send the id of the last row received.
        return UserSession.getUserFeeds(context, lastItemId).getTaskId();
    }

    /**
     * 加载数据
     */
    public static void loadUserFeeds(Context context) {
        if (userFeedsLoader != null)
            userFeedsLoader.ensureLoaded(context);
    }

    /**
     * 是否还有更多数据
     */
    public static boolean hasMoreUserFeeds() {
        // Before the first answer there may be more; after it, totalCount passes the stored count
        // only while the last page had rows.
        return userFeedsLoader.isEmpty() || userFeedsLoader.getTotalCount() > userFeedsLoader.data.size();
    }

    /**
     * 获取数据总数
     */
    public static int getTotalCount() {
        // -1 when there is no loader, or before the first non-null answer.
        return userFeedsLoader == null ? -1 : userFeedsLoader.getTotalCount();
    }
}
