/*
 * Queues a download for a tapped text entry using the list's position as given; the entry stays
 * enabled only when addDownload returns null, and gets a dim background before the capture
 * animation.
 */
package com.sysato.kankan.activity.detail.cache;

import android.view.View;

import com.sysato.download.files.DownloadManager;
import com.sysato.kankan.view.detail.OnItemClickListener;
import com.sysato.phone.R;

class TextsItemBinder implements OnItemClickListener {
	final TextsCacheActivity activity;

	TextsItemBinder(TextsCacheActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(View v, int pos) {
		Object err = DownloadManager.addDownload(this.activity, this.activity.video, pos);
		v.setEnabled(err == null);
		v.setBackgroundColor(this.activity.getResources().getColor(R.color.transparent20_black));
		this.activity.showAtView(v);
	}

}
