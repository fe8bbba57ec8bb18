/*
 * Fetches a video through getYaoVideo and broadcasts get_shake_video with a success flag and the
 * video as a parcelable, which is null on failure. Unlike the other tasks it catches every
 * Exception, not only ApiException.
 */
package com.sysato.kankan.helper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sysato.kankan.api2.KankanApi;
import com.sysato.kankan.model.VideoInfo;
import com.bravovio.task.Task;

public class ShakeVideoTask extends Task {

	public ShakeVideoTask(Context context) {
		mContext = context;
	}

	@Override
	protected void work() {
		VideoInfo result = null;

		try {
			result = KankanApi.getInstance().getYaoVideo();
		} catch (Exception e) {
		}

		Intent intent = new Intent("com.sysato.phone.intent.action.get_shake_video");
		Bundle bundle = new Bundle();
		bundle.putBoolean("success", result != null);
		bundle.putParcelable("video_info", result);
		intent.putExtras(bundle);
		mContext.sendBroadcast(intent);
	}

}
