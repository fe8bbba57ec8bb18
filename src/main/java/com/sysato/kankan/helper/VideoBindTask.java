/*
 * Fetches a video by id, stores it in ItemCacheManager and reports it both to an optional
 * FeedCallback and through a get_video_info broadcast. The two constructors pick the reporting
 * style: one takes a callback and never marks a rebind, the other takes a rebind flag and leaves
 * the callback null.
 */
package com.sysato.kankan.helper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sysato.kankan.api2.KankanApi;
import com.sysato.kankan.api2.exception.ApiException;
import com.sysato.kankan.model.VideoInfo;
import com.sysato.kankan.cache.ItemCacheManager;
import com.bravovio.task.Task;

class VideoBindTask extends Task {
	private int videoId;
	private FeedCallback listener;
	private boolean rebind;

	public VideoBindTask(Context context, int videoId, FeedCallback listener) {
		super(context);
		this.videoId = videoId;
		this.listener = listener;
		this.rebind = false;
	}

	public VideoBindTask(Context context, int videoId, boolean rebind) {
		super(context);
		this.videoId = videoId;
		this.rebind = rebind;
	}

	@Override
	public void work() {
		VideoInfo vi = null;
		try {
			vi = KankanApi.getInstance().getVideo(videoId);
		} catch (ApiException e) {
		}

		Intent intent = new Intent("com.sysato.phone.intent.action.get_video_info");
		Bundle bundle = new Bundle();
		bundle.putInt("task_id", mTaskId);
		bundle.putInt("video_id", videoId);
		bundle.putBoolean("success", vi != null);
		bundle.putBoolean("is_rebind", rebind);
		
		if(vi != null){
			ItemCacheManager.put(vi);
		}
		
		intent.putExtras(bundle);
		if(listener != null){
			// The callback runs inside work() before the broadcast is sent, with null as the video
			// when the fetch failed.
			listener.onResult(null, 0, vi);
		}
		mContext.sendBroadcast(intent);
	}
}
