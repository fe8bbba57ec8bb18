/*
 * Fills the seek info panel from seekPreviewPosition and segmentPosition.
 */
package com.sysato.kankan.activity.player;

import android.view.View;
import com.sysato.kankan.helper.VideoUtils;

/**
 * Shows the seek target and its distance from the position while seeking; seekPreviewPosition -1 hides it.
 */
class UpdateSeekInfoTask implements Runnable {
	UpdateSeekInfoTask(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.seekPreviewPosition < 0) {
			activity.seekInfo.setVisibility(View.GONE);
			return;
		}
		// For example, a preview at 90 with the position at 120 gives -30, shown as "-" and the
		// clock of 30; an offset of 0 shows "+".
		int offset = activity.seekPreviewPosition - activity.segmentPosition;
		activity.seekPositionView.setText(VideoUtils.formatClock(activity.seekPreviewPosition));
		activity.seekOffsetView.setText((offset < 0 ? "-" : "+") + VideoUtils.formatClock(Math.abs(offset)));
		activity.seekInfo.setVisibility(View.VISIBLE);
	}

	final PlayerActivity activity;
}
