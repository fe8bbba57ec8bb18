/*
 * Row click handler for MyFollowActivity's list. It hands the row's tagged VideoItem to
 * openUserDetail, with the activity as the starting context.
 */
package com.sysato.kankan.activity.account;

import android.view.View;
import android.widget.AdapterView;

import com.sysato.kankan.model.VideoItem;

class MyFollowItemClickListener implements AdapterView.OnItemClickListener {
    final MyFollowActivity activity;

    MyFollowItemClickListener(MyFollowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only rows tagged with a VideoItem open a profile.
        VideoItem item = (VideoItem) view.getTag();
        if (item != null) {
            activity.openUserDetail(activity, item);
        }
    }
}
