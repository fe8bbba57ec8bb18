package com.sysato.kankan.activity.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sysato.phone.R;

/**
 * Opens the episode list for the current video. It reads activity.video when the click
 * arrives, so that field must already be set.
 */
class EpisodeEntryClickListener implements View.OnClickListener {
    final VideoDetailActivity activity;

    EpisodeEntryClickListener(VideoDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, EpisodeDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("video_id", activity.video.videoId);
        intent.putExtras(bundle);
        // The screen is started for a result with request code 15, so the activity's result
        // handling must check that same code.
        activity.startActivityForResult(intent, 15);
        activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }
}
