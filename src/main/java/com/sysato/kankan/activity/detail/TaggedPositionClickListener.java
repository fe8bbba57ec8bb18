package com.sysato.kankan.activity.detail;

import android.view.View;

import com.sysato.kankan.helper.VideoUtils;
import com.sysato.kankan.view.detail.EpisodeGridListener;

class TaggedPositionClickListener implements EpisodeGridListener {
    final VideoDetailActivity activity;

    TaggedPositionClickListener(VideoDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onEpisodeClick(View view) {
        // The tag holds a one-based episode number as an Integer. Subtracting 1 gives the index
        // playVideo takes: tag 3 plays index 2.
        int position = (Integer) view.getTag() - 1;
        view.setSelected(true);
        VideoUtils.playVideo(activity, activity.video, position);
    }
}
