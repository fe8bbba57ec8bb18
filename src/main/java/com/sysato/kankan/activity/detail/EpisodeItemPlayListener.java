/*
 * Starts playback of one episode of the activity's current episode data when its play control is
 * clicked.
 */
package com.sysato.kankan.activity.detail;

import android.view.View;

import com.sysato.kankan.model.EpisodeInfoItem;
import com.sysato.kankan.helper.VideoUtils;

class EpisodeItemPlayListener implements View.OnClickListener {
    final EpisodeDetailActivity activity;

    EpisodeItemPlayListener(EpisodeDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if(this.activity.episodeAdapter != null) {
            // The clicked view's tag must be an EpisodeInfoItem, as EpisodeListAdapter sets on
            // playable rows. Only its episodeId is passed, and the activity's episodeData supplies
            // the rest.
            VideoUtils.playVideo(this.activity, this.activity.episodeData, ((EpisodeInfoItem)view.getTag()).episodeId);
        }
    }
}
