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
        // The tag holds a one-based episode number while playVideo takes the episode's id, as the
        // list sections pass it: tag 3 plays the id of episodes[2].
        int position = (Integer) view.getTag() - 1;
        view.setSelected(true);
        VideoUtils.playVideo(activity, activity.video, activity.video.episodes[position].id);
    }
}
