package com.sysato.kankan.activity.detail;

import android.view.View;

import com.sysato.kankan.helper.VideoUtils;
import com.sysato.kankan.view.detail.OnItemClickListener;

class EpisodeItemClickListener implements OnItemClickListener {
    final VideoDetailActivity activity;

    EpisodeItemClickListener(VideoDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        // The row's view id, which EpisodeTextAdapter sets to the episode id, goes to playVideo
        // unchanged; TaggedPositionClickListener looks the id up from its tag.
        VideoUtils.playVideo(activity, activity.video, position);
    }
}
