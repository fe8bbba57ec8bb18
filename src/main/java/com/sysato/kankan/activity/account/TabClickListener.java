/*
 * Switches MyFollowAndFollowersActivity between its two tabs. It records the new tab, updates both
 * buttons and empties the list into load state 1. It then asks the new tab's cache for the
 * signed-in user.
 */
package com.sysato.kankan.activity.account;

import android.view.View;

import com.sysato.kankan.AppPrefs;
import com.sysato.kankan.cache.FollowCacheManager;
import com.sysato.kankan.cache.ListCacheManager;
import com.sysato.kankan.model.VideoItem;

import java.util.ArrayList;

/**
 * The button tag is the tab index (0 follows, 1 followers). Choosing the shown tab does nothing.
 */
class TabClickListener implements View.OnClickListener {
    final MyFollowAndFollowersActivity activity;

    TabClickListener(MyFollowAndFollowersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The tag must be an Integer, since unboxing a missing tag throws.
        int tab = (Integer) v.getTag();
        if (tab == activity.currentTab) {
            return;
        }
        // currentTab changes before any request, so answers still arriving for the old tab fail
        // their callbacks' tab check and are dropped.
        activity.currentTab = tab;
        activity.tabView.followButton.setSelected(tab == 0);
        activity.tabView.followedButton.setSelected(tab == 1);
        activity.listAdapter.setItems(new ArrayList<VideoItem>());
        activity.listAdapter.setLoadState(1);
        String userId = AppPrefs.getUserId(activity.getApplicationContext());
        // Pages already cached are shown at once; otherwise the tab's callback shows them.
        if (tab == 0) {
            // A non-null result means the cache already holds pages; the posted task reads them
            // again on the handler and fills the rows.
            if (FollowCacheManager.loadPages(activity.getApplicationContext(), userId, activity.followCallback) != null) {
                activity.handler.post(activity.followTask);
            }
        } else {
            if (ListCacheManager.getList(activity.getApplicationContext(), userId, activity.followersCallback) != null) {
                activity.handler.post(activity.followersTask);
            }
        }
    }
}
