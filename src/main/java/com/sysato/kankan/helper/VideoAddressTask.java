/*
 * Fetches full video data by id but keeps only its play addresses, copying them onto the caller's
 * VideoInfo before broadcasting get_video_address_finish with the task id, success flag and, on
 * success, the video id.
 */
package com.sysato.kankan.helper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sysato.kankan.api2.KankanApi;
import com.sysato.kankan.api2.exception.ApiException;
import com.sysato.kankan.model.VideoInfo;
import com.bravovio.task.Task;

class VideoAddressTask extends Task {
	private VideoInfo video;

	public VideoAddressTask(Context context, VideoInfo video) {
		super(context);
		this.video = video;
	}

	@Override
	public void work() {
		VideoInfo result = null;
		try {
			result = KankanApi.getInstance().getVideo(video.videoId);
		} catch (ApiException e) {
		}

		Intent intent = new Intent("com.sysato.phone.intent.action.get_video_address_finish");
		Bundle bundle = new Bundle();
		bundle.putInt("task_id", mTaskId);
		bundle.putBoolean("success", result != null);
		if (result != null) {
			// Other fields of the fetched VideoInfo are dropped; only playAddresses is carried
			// over.
			video.playAddresses = result.playAddresses;
			bundle.putInt("video_id", result.videoId);
		}
		intent.putExtras(bundle);
		mContext.sendBroadcast(intent);
	}

}
