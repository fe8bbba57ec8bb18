/*
 * Opens DoubanListActivity for the current video, passing its id as the video_id extra, and asks
 * for a result under request code 15.
 */
package com.sysato.kankan.activity.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sysato.phone.R;

class DoubanListClickListener implements View.OnClickListener {

    final VideoDetailActivity activity;

    DoubanListClickListener(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent doubanListIntent = new Intent(activity, DoubanListActivity.class);
        Bundle doubanBundle = new Bundle();
        doubanBundle.putInt("video_id", activity.video.videoId);
        doubanListIntent.putExtras(doubanBundle);
        activity.startActivityForResult(doubanListIntent, 15);
        // Android applies overridePendingTransition to the activity start made just before it, so
        // this call must follow startActivityForResult.
        activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }
}
