/*
 * Handles rightView: calls VideoUtils.placeholder with the activity and 2, then opens
 * DownloadActivity through an explicit intent.
 */
package com.sysato.kankan.activity.detail.cache;

import android.content.Intent;
import android.view.View;

import com.sysato.kankan.activity.myqianxun.DownloadActivity;
import com.sysato.kankan.helper.VideoUtils;

class DownloadClickListener implements View.OnClickListener {
	final DetailCacheActivity activity;
	
	DownloadClickListener(DetailCacheActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		VideoUtils.placeholder(this.activity, 2);
	
		Intent intent = new Intent();
		intent.setClass(this.activity, DownloadActivity.class);
		// The new activity starts on top of this one, leaving this page on the back stack.
		this.activity.startActivity(intent);// downloading
	}

}
