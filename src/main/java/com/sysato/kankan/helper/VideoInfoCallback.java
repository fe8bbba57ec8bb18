/*
 * Turns the short-video detail reply into a broadcast on the get_video_info action with the
 * requested video_id and a success flag; success is true only for a non-null TinyVideoModel reply
 * whose isSuccess holds.
 */
package com.sysato.kankan.helper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sysato.kankan.model.VideoInfo;
import com.sysato.kankan.cache.ItemCacheManager;
import com.sysato.kankan.models.api.TinyVideoModel;
import com.bravovio.web.Response2;
import com.bravovio.web.ResponseListener;

final class VideoInfoCallback implements ResponseListener {
	final int videoId;
	final Activity activity;
	
	VideoInfoCallback(int videoId, Activity activity) {
		this.videoId = videoId;
		this.activity = activity;
	}

	@Override
	public void onResponse(Response2 response) {
		Intent intent = new Intent("com.sysato.phone.intent.action.get_video_info");
		Bundle bundle = new Bundle();
		bundle.putInt("video_id", videoId);
		if (response != null && response.data instanceof TinyVideoModel) {
			TinyVideoModel tinyVideoModel = (TinyVideoModel) response.data;
			if (tinyVideoModel.isSuccess()) {
				bundle.putBoolean("success", true);
				// Builds a minimal VideoInfo from the reply and caches it before the broadcast is
				// sent, since the broadcast itself carries only the id and the flag.
				VideoInfo video = new VideoInfo();
				TinyVideoModel.Data data = tinyVideoModel.data;
				video.title = data.title;
    			video.imageUrl = data.imageUrl;
    			video.videoId = data.id;
    			video.videoType = "shorts";
    			video.category = 5;
    			ItemCacheManager.put(video);
			} else {
				bundle.putBoolean("success", false);
			}
		} else {
			bundle.putBoolean("success", false);
		}
		intent.putExtras(bundle);
		activity.sendBroadcast(intent);
	}
}
