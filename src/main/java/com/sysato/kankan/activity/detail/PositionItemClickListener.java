package com.sysato.kankan.activity.detail;

import android.view.View;

import com.sysato.kankan.helper.VideoUtils;
import com.sysato.kankan.view.detail.OnEpisodeClickListener;

class PositionItemClickListener implements OnEpisodeClickListener {
    final VideoDetailActivity activity;

    PositionItemClickListener(VideoDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        // The row's view id, which EpisodeAdapter sets to the episode id, goes to playVideo
        // unchanged, as in EpisodeItemClickListener.
        VideoUtils.playVideo(activity, activity.video, position);
    }
}
