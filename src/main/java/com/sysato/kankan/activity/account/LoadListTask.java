package com.sysato.kankan.activity.account;

import java.util.ArrayList;

import com.sysato.kankan.UserStore;
import com.sysato.kankan.cache.FollowFeedCache;
import com.sysato.kankan.model.FeedItem;
import com.sysato.kankan.model.FeedItemInfo;
import com.sysato.kankan.model.VideoItem;

/**
 * Copies the cached follow feeds for the current user into the activity's adapter.
 */
class LoadListTask implements Runnable {
    final AccountLoginActivity activity;

    LoadListTask(AccountLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Null and empty results differ. For null, the state depends on the adapter's current row
        // count. An empty list stops here only when no more pages remain.
        ArrayList<FeedItem> datas = FollowFeedCache.getFollowFeeds(activity, UserStore.getUserName(activity));
        if (datas != null) {
            // An empty list with pages still pending falls through and sets an empty item list.
            if (datas.size() == 0) {
                if (!FollowFeedCache.hasMoreFollowFeeds(UserStore.getUserName(activity))) {
                    activity.feedAdapter.setLoadState(0);
                    return;
                }
            }
            ArrayList<FeedItem> temps = new ArrayList<FeedItem>();
            int size = datas.size();
            for (int i = 0; i < size; i++) {
                // Each item is rebuilt as new FeedItem, FeedItemInfo and VideoItem objects.
                // Strings and other field values are shared with the cached item, not duplicated.
                FeedItem data = new FeedItem();
                FeedItem item = datas.get(i);
                data.id = item.id;
                if (item.title != null) {
                    data.title = item.title;
                }
                data.time = item.time;
                if (item.content != null) {
                    data.content = item.content;
                }
                if (item.subtitle != null) {
                    data.subtitle = item.subtitle;
                }
                data.type = item.type;
                if (item.url != null) {
                    data.url = item.url;
                }
                // A null info stays null in the copy.
                if (item.info != null) {
                    data.info = new FeedItemInfo();
                    data.info.level = item.info.level;
                    if (item.info.imageUrl != null) {
                        data.info.imageUrl = item.info.imageUrl;
                    }
                    data.info.count = item.info.count;
                    if (item.info.subtitle != null) {
                        data.info.subtitle = item.info.subtitle;
                    }
                    if (item.info.description != null) {
                        data.info.description = item.info.description;
                    }
                    if (item.info.detail != null) {
                        data.info.detail = item.info.detail;
                    }
                    data.info.score = item.info.score;
                    if (item.info.pkState != null) {
                        data.info.pkState = item.info.pkState;
                    }
                    if (item.info.rateText != null) {
                        data.info.rateText = item.info.rateText;
                    }
                    data.info.order = item.info.order;
                    if (item.info.title != null) {
                        data.info.title = item.info.title;
                    }
                } else {
                    data.info = null;
                }
                // Every copy gets a new VideoItem, so the cached item's video must be non-null
                // here.
                data.video = new VideoItem();
                data.video.index = item.video.index;
                data.video.duration = item.video.duration;
                data.video.rank = item.video.rank;
                if (item.video.videoId != null) {
                    data.video.videoId = item.video.videoId;
                }
                if (item.video.imageUrl != null) {
                    data.video.imageUrl = item.video.imageUrl;
                }
                data.video.locked = item.video.locked;
                if (item.video.name != null) {
                    data.video.name = item.video.name;
                }
                if (item.video.title != null) {
                    data.video.title = item.video.title;
                }
                if (item.video.description != null) {
                    data.video.description = item.video.description;
                }
                data.video.size = item.video.size;
                temps.add(data);
            }
            activity.feedAdapter.setItems(temps);
        } else {
            // With no result, already-shown rows are kept. Only the load state changes, and it
            // differs for an empty adapter and a filled one.
            if (activity.feedAdapter.getDataCount() == 0) {
                activity.feedAdapter.setLoadState(0);
            } else {
                activity.feedAdapter.setLoadState(3);
            }
        }
    }
}
