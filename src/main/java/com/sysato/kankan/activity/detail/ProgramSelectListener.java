/*
 * Tag-click callback that forwards the clicked VideoItem to openUserDetail. The activity is both
 * the receiver of that call and its first argument.
 */
package com.sysato.kankan.activity.detail;

import com.sysato.kankan.model.VideoItem;
import com.sysato.kankan.view.detail.OnTagClickListener;

class ProgramSelectListener implements OnTagClickListener {
    final VideoDetailActivity activity;

    ProgramSelectListener(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTagClick( VideoItem itemInfo) {
        activity.openUserDetail(activity, itemInfo);
    }
}
