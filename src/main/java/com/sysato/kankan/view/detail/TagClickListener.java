/*
 * Click handler for tag views: it takes the VideoItem stored as the view's tag and hands it to the
 * owner's rotateListener. Clicks on views without a tag, or while no listener is set, are ignored.
 */
package com.sysato.kankan.view.detail;

import android.view.View;

import com.sysato.kankan.model.VideoItem;

class TagClickListener implements View.OnClickListener {
    final TagUserFeedsView owner;

    TagClickListener(TagUserFeedsView view) {
        owner = view;
    }

    @Override
    public void onClick(View v) {
        VideoItem tag = (VideoItem) v.getTag();
        if (tag != null && owner.rotateListener != null) {
            owner.rotateListener.onTagClick(tag);
        }
    }

}
