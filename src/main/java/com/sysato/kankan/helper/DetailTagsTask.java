/*
 * Asks the API for tag autocomplete results for a video and keyword, then broadcasts the video id
 * with either the result or a failure flag.
 */
package com.sysato.kankan.helper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sysato.kankan.api2.KankanApi;
import com.sysato.kankan.model.MixedListResult;
import com.bravovio.task.Task;

class DetailTagsTask extends Task {

	private int videoId;
	private String keyword;

	public DetailTagsTask(Context mContext, int videoId, String query) {
		this.mContext = mContext;
		this.videoId = videoId;
		this.keyword = query;
	}

	@Override
	protected void work() {

		MixedListResult intent = null;

		try {
			intent = KankanApi.getInstance().autoCompleteTag(videoId, keyword);
		} catch (Exception e) {
		}

		Intent intent1 = new Intent("com.sysato.phone.intent.action.auto_detail_tags");
		Bundle bundle = new Bundle();
		bundle.putInt("video_id", videoId);

		// The result is attached only when it is non-null and reports success; otherwise receivers
		// get only success false and the video id.
		if (intent != null && intent.isSuccess()) {
			bundle.putBoolean("success", true);
			bundle.putParcelable("detail_tags", intent);
		} else {
			bundle.putBoolean("success", false);
		}

		intent1.putExtras(bundle);
		mContext.sendBroadcast(intent1);

	}

}
