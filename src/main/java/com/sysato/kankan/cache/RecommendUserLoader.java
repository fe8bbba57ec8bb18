/*
 * Collects recommended users for one key. onResponse accepts only the pending task's answer,
 * counts the page, appends the users, and marks the end of the list after a page of fewer than 20.
 * fetchFromNetwork here does not check hasMore; that flag is only read through
 * RecommendUserCache.hasMoreRecommendUsers.
 */
package com.sysato.kankan.cache;

import android.content.Context;

import com.sysato.kankan.model.Clip;
import com.sysato.kankan.model.RecommendUser;

import java.util.ArrayList;

/**
 * 推荐用户列表
 * 
 */
class RecommendUserLoader extends BaseCache<ArrayList<RecommendUser>> {

    String userKey;
    int pageIndex;
    boolean hasMore;
    int itemCount;

    /**
     * itemCount starts at -1 so isEmpty() is false until clear() or the first response sets it to 0.
     */
    public RecommendUserLoader(String userKey) {
        this.userKey = userKey;
        this.data = new ArrayList<RecommendUser>();
        this.lastLoadTime = 0;
        this.pageIndex = 0;
        this.hasMore = true;
        this.itemCount = -1;
        this.pendingRequestId = -1;
    }

    /**
     *
     * @param clip 返回的clip数据
     */
    void onResponse(int requestId, Clip clip) {
        // Answers from cancelled or superseded tasks are dropped.
        if (requestId != pendingRequestId)
            return;

        pendingRequestId = -1;

        RecommendUser[] recommendUsers = clip == null ? null : clip.items;
        // The index advances on every accepted answer, including a null clip.
        pageIndex++;
        // Any accepted answer, even a null one, moves itemCount from -1 to 0 or above. An empty
        // first answer therefore makes isEmpty() true.
        if (itemCount < 0)
            itemCount = 0;
        if (recommendUsers != null) {
            for (RecommendUser user : recommendUsers)
                data.add(user);
            itemCount += recommendUsers.length;
        }

        // 返回不足一页，没有更多数据
        if (recommendUsers != null && recommendUsers.length >= 0 && recommendUsers.length < 20)
            hasMore = false;

        lastLoadTime = System.currentTimeMillis();
    }

    @Override
    public int fetchFromNetwork(Context context) {
        // userKey and pageIndex are handed over, but startRecommendTask forwards neither to the
        // task.
        return RecommendUserCache.startRecommendTask(context, userKey, pageIndex);
    }

    @Override
    public boolean isEmpty() {
        return itemCount == 0;
    }

    @Override
    public void clear() {
        pendingRequestId = -1;

        data.clear();
        pageIndex = 0;
        // hasMore is not reset here.
        itemCount = 0;
    }
}
