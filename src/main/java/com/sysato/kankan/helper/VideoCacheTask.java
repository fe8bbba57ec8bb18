/*
 * Loads the videos for one numeric category and passes them to VideoCacheManager, calling
 * cancelRequest with the category and task id on failure. The get_video_cache broadcast carries
 * success and category; VideoListTask sends the same action with type-based extras instead.
 */
package com.sysato.kankan.helper;

import android.content.Context;
import android.content.Intent;

import com.sysato.kankan.api2.KankanApi;
import com.sysato.kankan.api2.exception.ApiException;
import com.sysato.kankan.model.SegmentGroup;
import com.sysato.kankan.cache.VideoCacheManager;
import com.bravovio.task.Task;

class VideoCacheTask extends Task {
	private int category;

	public VideoCacheTask(Context context, int category) {
		super(context);
		this.category = category;
	}

	@Override
	public void work() {

		SegmentGroup segmentGroup = null;
		try {
			segmentGroup = KankanApi.getInstance().getCategoryVideos(category);
		} catch (ApiException e) {
		}

		if (segmentGroup != null) {
			VideoCacheManager.onResponse(category, mTaskId, segmentGroup);
		} else {
			VideoCacheManager.cancelRequest(category, mTaskId);
		}

		Intent intent = new Intent("com.sysato.phone.intent.action.get_video_cache");
		// Extras go straight onto the Intent rather than through a Bundle; both ways end up in the
		// same extras.
		intent.putExtra("success", segmentGroup != null);
		intent.putExtra("category", category);
		mContext.sendBroadcast(intent);
	}
}
