package com.sysato.kankan.activity.detail;

import android.view.View;
import android.widget.AdapterView;

import com.sysato.kankan.model.VideoItem;

/**
 * Opens user detail for a tapped feed row. This only happens when the adapter exists and its load
 * state is 3, and it passes the tag carried by the row view.
 */
class FeedItemClickListener implements AdapterView.OnItemClickListener {
    final DetailFeedActivity activity;

    FeedItemClickListener(DetailFeedActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.feedAdapter != null && activity.feedAdapter.getLoadState() == 3) {
            VideoItem videoItem = (VideoItem) view.getTag();
            activity.openUserDetail(activity, videoItem);
        }
    }
}
