/*
 * Builds the truecolor-kankan videos URL from the tagged Item's id and passes it to handleUrl; for
 * example, id 7 gives a URL ending in /videos/7. A view with no tag is ignored.
 */
package com.sysato.kankan.activity.detail;

import android.view.View;

import com.sysato.kankan.model.Item;

class VideoLinkClickListener implements View.OnClickListener {

    final VideoDetailActivity activity;

    VideoLinkClickListener(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Object data = v.getTag();
        if(data != null) {
            Item item = (Item) data;
            activity.handleUrl("truecolor-kankan://videos/" + item.id);
        }
    }
}
