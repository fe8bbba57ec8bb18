package com.sysato.kankan.activity.detail;

import android.view.View;

import com.sysato.kankan.model.ParcelItem;
import com.sysato.kankan.helper.VideoUtils;

class TagClickListener implements View.OnClickListener {

    final VideoDetailActivity activity;

    TagClickListener(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The view's tag must be a ParcelItem. Its type (the site) is passed to playVideo together with -1.
        ParcelItem item = (ParcelItem) v.getTag();
        VideoUtils.playVideo(activity, activity.video, -1, item.type);
    }
}
