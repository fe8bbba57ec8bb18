/*
 * Moves the current user's cached follow feeds into the activity's feed adapter. run reads the
 * list from FollowFeedCache and sets a load state when there is nothing to show. Otherwise it
 * copies each FeedItem into new objects, along with its FeedItemInfo and VideoItem, and hands the
 * copies to feedAdapter.setItems.
 */
package com.sysato.kankan.activity.account;

import java.util.ArrayList;

import com.sysato.kankan.AppPrefs;
import com.sysato.kankan.cache.FollowFeedCache;
import com.sysato.kankan.model.FeedItem;
import com.sysato.kankan.model.FeedItemInfo;
import com.sysato.kankan.model.VideoItem;

class LoadListTask implements Runnable {
    final AccountLoginActivity activity;

    LoadListTask(AccountLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The user id comes from AppPrefs at run time, so the task loads feeds for whoever is
        // logged in when it runs.
        ArrayList<FeedItem> datas = FollowFeedCache.getFollowFeeds(activity, AppPrefs.getUserId(activity));
        if (datas != null) {
            // An empty list with no more pages sets state 0 and stops. An empty list while more
            // pages remain falls through, and setItems receives an empty list.
            if (datas.size() == 0) {
                if (!FollowFeedCache.hasMoreFollowFeeds(AppPrefs.getUserId(activity))) {
                    activity.feedAdapter.setLoadState(0);
                    return;
                }
            }
            // The adapter gets fresh FeedItem, FeedItemInfo and VideoItem objects, so later
            // changes made to those objects do not reach the cached ones.
            ArrayList<FeedItem> temps = new ArrayList<FeedItem>();
            int size = datas.size();
            for (int i = 0; i < size; i++) {
                FeedItem data = new FeedItem();
                FeedItem item = datas.get(i);
                data.id = item.id;
                // Nullable fields are copied only when non-null, so a null in the cache leaves the
                // new object's default value in place.
                if (item.title != null) {
                    data.title = item.title;
                }
                data.createdAt = item.createdAt;
                if (item.contentText != null) {
                    data.contentText = item.contentText;
                }
                if (item.subtitle != null) {
                    data.subtitle = item.subtitle;
                }
                data.type = item.type;
                if (item.url != null) {
                    data.url = item.url;
                }
                // contentObject is rebuilt field by field, or left null when the cached item has
                // none.
                if (item.contentObject != null) {
                    data.contentObject = new FeedItemInfo();
                    data.contentObject.level = item.contentObject.level;
                    if (item.contentObject.image != null) {
                        data.contentObject.image = item.contentObject.image;
                    }
                    data.contentObject.count = item.contentObject.count;
                    if (item.contentObject.line1 != null) {
                        data.contentObject.line1 = item.contentObject.line1;
                    }
                    if (item.contentObject.line2 != null) {
                        data.contentObject.line2 = item.contentObject.line2;
                    }
                    if (item.contentObject.detail != null) {
                        data.contentObject.detail = item.contentObject.detail;
                    }
                    data.contentObject.score = item.contentObject.score;
                    if (item.contentObject.starPkOperation != null) {
                        data.contentObject.starPkOperation = item.contentObject.starPkOperation;
                    }
                    if (item.contentObject.rateText != null) {
                        data.contentObject.rateText = item.contentObject.rateText;
                    }
                    data.contentObject.order = item.contentObject.order;
                    if (item.contentObject.title != null) {
                        data.contentObject.title = item.contentObject.title;
                    }
                } else {
                    data.contentObject = null;
                }
                // item.user is read without a null check, so every cached item needs a user.
                data.user = new VideoItem();
                data.user.index = item.user.index;
                data.user.duration = item.user.duration;
                data.user.rank = item.user.rank;
                if (item.user.videoId != null) {
                    data.user.videoId = item.user.videoId;
                }
                if (item.user.pageUrl != null) {
                    data.user.pageUrl = item.user.pageUrl;
                }
                data.user.locked = item.user.locked;
                if (item.user.name != null) {
                    data.user.name = item.user.name;
                }
                if (item.user.coverUrl != null) {
                    data.user.coverUrl = item.user.coverUrl;
                }
                if (item.user.description != null) {
                    data.user.description = item.user.description;
                }
                data.user.size = item.user.size;
                temps.add(data);
            }
            activity.feedAdapter.setItems(temps);
        } else {
            // With no list at all, state 0 is set when the adapter holds no data and state 3 when
            // rows are already shown, so a failed reload keeps the existing rows.
            if (activity.feedAdapter.getDataCount() == 0) {
                activity.feedAdapter.setLoadState(0);
            } else {
                activity.feedAdapter.setLoadState(3);
            }
        }
    }
}
