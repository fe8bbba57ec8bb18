/*
 * Click handler for a short-video item. It reads the ShortVideoItem stored as the view's tag and
 * asks the activity to handle a videos URI ending in that item's id.
 */
package com.sysato.kankan.activity;

import android.view.View;

import com.sysato.kankan.models.api.ShortVideosModel;

class ShortVideoClickListener implements View.OnClickListener {
    final DiscoveryActivity activity;
    ShortVideoClickListener(DiscoveryActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        ShortVideosModel.ShortVideoItem info = (ShortVideosModel.ShortVideoItem) v.getTag();
        activity.handleUrl("truecolor-kankan://videos/"+info.id);
    }
}
