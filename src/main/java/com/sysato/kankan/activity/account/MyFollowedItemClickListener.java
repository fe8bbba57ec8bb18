/*
 * Item-click handler for the followed list that opens the user detail screen for the VideoItem
 * tagged on the tapped row.
 */
package com.sysato.kankan.activity.account;

import android.view.View;
import android.widget.AdapterView;

import com.sysato.kankan.model.VideoItem;

class MyFollowedItemClickListener implements AdapterView.OnItemClickListener {
    final MyFollowedActivity activity;

    MyFollowedItemClickListener(MyFollowedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VideoItem item = (VideoItem) view.getTag();
        // A row with no VideoItem tag opens nothing.
        if (item != null) {
            activity.openUserDetail(activity, item);
        }
    }
}
