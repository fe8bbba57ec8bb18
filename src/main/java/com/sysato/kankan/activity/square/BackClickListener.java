/*
 * Plays or opens whatever item is tagged on the clicked view.
 */
package com.sysato.kankan.activity.square;

import android.view.View;

import com.sysato.kankan.helper.VideoUtils;
import com.sysato.kankan.model.CategoryInfo2;
import com.sysato.kankan.model.VideoInfo;

/**
 * The play button of a result row; SquareAdapter tags it with the row's item.
 */
class BackClickListener implements View.OnClickListener {
    final SquareActivity activity;

    BackClickListener(SquareActivity instance) {
        activity = instance;
    }

    @Override
    public void onClick(View v) {
        Object item = v.getTag();
        // A category item opens its URL and a video plays at once; any other tag, null included,
        // does nothing.
        if (item instanceof CategoryInfo2) {
            activity.handleUrl(((CategoryInfo2) item).url);
        } else if (item instanceof VideoInfo) {
            VideoUtils.playVideo(activity, (VideoInfo) item);
        }
    }
}
