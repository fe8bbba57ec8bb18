package com.sysato.kankan.activity.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sysato.phone.R;

/**
 * Opens DetailFeedActivity for the current video. The video's id travels as the "video_id" extra,
 * and the slide-in animation is applied. activity.video must already be set when the click
 * arrives.
 */
class OpenDetailFeedListener implements View.OnClickListener {
    final VideoDetailActivity activity;

    OpenDetailFeedListener(VideoDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, DetailFeedActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("video_id", activity.video.videoId);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }
}
