/*
 * Receives the VideoItem stored as the tag of a clicked tag view.
 */
package com.sysato.kankan.view.detail;

import com.sysato.kankan.model.VideoItem;

public interface OnTagClickListener {
    public void onTagClick(VideoItem item);
}
