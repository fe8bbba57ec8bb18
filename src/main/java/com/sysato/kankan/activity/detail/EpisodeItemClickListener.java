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
        // The grid position goes to playVideo unchanged, unlike TaggedPositionClickListener, which
        // converts its tag first.
        VideoUtils.playVideo(activity, activity.video, position);
    }
}
