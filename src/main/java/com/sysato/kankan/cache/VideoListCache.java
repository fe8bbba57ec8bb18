package com.sysato.kankan.cache;

import android.content.Context;

import com.sysato.kankan.model.SegmentGroup;
import com.sysato.kankan.model.SegmentGroupResult;
import com.sysato.kankan.model.VideoInfo;

import java.util.ArrayList;

class VideoListCache extends BaseCache<ArrayList<VideoInfo>> {
    CacheKey key;
    int pageIndex;
    int total;
    public boolean hasMore;

    VideoListCache(CacheKey key) {
        this.key = key;
        this.data = new ArrayList();
        this.lastLoadTime = 0;
        this.pageIndex = 0;
        this.total = -1;
        this.pendingRequestId = -1;
        this.hasMore = true;
    }

    void applyVideoResponse(int request_id, SegmentGroup result) {
        if (request_id == this.pendingRequestId) {
            this.pendingRequestId = -1;
            this.total = result == null ? 0 : result.segmentCount;
            VideoInfo[] items = result == null ? null : result.segments;
            this.pageIndex++;
            if (items != null) {
                for (VideoInfo item : items) {
                    ((ArrayList) this.data).add(item);
                }
            }
            this.lastLoadTime = System.currentTimeMillis();
        }
    }

    void applyPageResponse(int request_id, SegmentGroupResult result) {
        if (request_id == this.pendingRequestId) {
            this.pendingRequestId = -1;
            this.total = result == null ? 0 : result.segmentCount;
            VideoInfo[] items = result == null ? null : result.segments;
            this.pageIndex++;
            if (items != null) {
                for (VideoInfo item : items) {
                    ((ArrayList) this.data).add(item);
                }
                this.hasMore = ((ArrayList) this.data).size() < this.total;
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
        return VideoCacheManager.startRequest(context, this.key, this.pageIndex);
    }

    @Override
    public boolean isEmpty() {
        return this.total < 0;
    }

    @Override
    public void clear() {
        this.pendingRequestId = -1;
        ((ArrayList) this.data).clear();
        this.pageIndex = 0;
        this.total = -1;
        this.hasMore = true;
    }

    int getTotalCount() {
        return this.total;
    }
}
