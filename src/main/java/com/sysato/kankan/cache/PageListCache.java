package com.sysato.kankan.cache;

import android.content.Context;

import com.sysato.kankan.model.VideoItem;
import com.sysato.kankan.model.VideoListResult;
import com.sysato.kankan.helper.DataCallback;

import java.util.ArrayList;

class PageListCache extends BaseCache<ArrayList<VideoItem>> {
    DataCallback callback;
    String key;
    boolean hasMore;
    int pageIndex;
    int loadedCount;

    public PageListCache(String key) {
        this.key = key;
        this.data = new ArrayList();
        this.lastLoadTime = 0;
        this.pageIndex = 0;
        this.hasMore = true;
        this.loadedCount = -1;
        this.pendingRequestId = -1;
    }

    void applyResponse(int request_id, VideoListResult result) {
        if (request_id == this.pendingRequestId) {
            this.pendingRequestId = -1;
            VideoItem[] videos = result == null ? null : result.videos;
            this.pageIndex++;
            if (videos != null) {
                for (VideoItem item : videos) {
                    ((ArrayList) this.data).add(item);
                }
                this.loadedCount = Math.max(this.loadedCount, 0) + videos.length;
            }
            // a short page means the list is exhausted
            if (videos != null && videos.length < 20) {
                this.hasMore = false;
            }
            this.lastLoadTime = System.currentTimeMillis();
        }
    }

    final void load(Context context) {
        if (this.pendingRequestId < 0) {
            this.pendingRequestId = fetchFromNetwork(context);
        }
    }

    @Override
    public int fetchFromNetwork(Context context) {
        return FollowCacheManager.startTask(context, this.key, this.pageIndex, this.callback);
    }

    public void setCallback(DataCallback l) {
        this.callback = l;
    }

    @Override
    public boolean isEmpty() {
        return this.loadedCount == 0;
    }

    @Override
    public void clear() {
        this.pendingRequestId = -1;
        if (this.data != null) {
            ((ArrayList) this.data).clear();
        }
        this.pageIndex = 0;
        this.loadedCount = 0;
    }
}
