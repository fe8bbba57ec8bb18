/*
 * Wraps a single HomeCollectionLoader for the home collection list, passing cancellations and task
 * results to it and starting the network task it asks for. With only one loader there is no key,
 * and reset clears the same instance that later calls keep using.
 */
package com.sysato.kankan.cache;

import android.content.Context;
import android.content.Intent;

import com.sysato.kankan.helper.TaskFactory;
import com.sysato.kankan.model.ReplyList;
import com.bravovio.AppConfig;

/**
 * 精选推荐列表
 *
 */
public class HomeCollectionCache {
    private static HomeCollectionLoader collectionsLoader = new HomeCollectionLoader();

    /**
     * 清空数据
     */
    public static void reset() {
        collectionsLoader.clear();
    }

    /**
     * 取消此次数据请求
     */
    public static void requestPage(int id) {
        collectionsLoader.cancelRequest(id);
    }

    /**
     * 加载返回数据
     */
    public static void onCollectionsResponse(int id, ReplyList data) {
        collectionsLoader.onResponse(id, data);
    }

    /**
     * 开启多线程获取数据
     */
    static int startCollectionsTask(Context context) {
        // When offline, a failure broadcast is sent and -1 is returned instead of a task id.
        if (!AppConfig.networkAvailable) {
            Intent intent = new Intent("com.sysato.phone.intent.action.get_home_collections_finish");
            intent.putExtra("success", false);
            context.sendBroadcast(intent);
            return -1;
        }
        // This task id is what onCollectionsResponse must pass back for the loader to accept the
        // data.
        return TaskFactory.createHomeCollectionsTask(context).getTaskId();
    }

    public static boolean isEmpty() {
        // Delegates to the loader's isEmpty, which HomeCollectionLoader inherits without
        // overriding.
        return collectionsLoader.isEmpty();
    }
}
