/*
 * Queues a download when a list entry is tapped, passing the list's position straight to
 * addDownload; the entry stays enabled only if addDownload returns null, then it is animated and
 * restyled.
 */
package com.sysato.kankan.activity.detail.cache;

import android.view.View;

import com.sysato.download.files.DownloadManager;
import com.sysato.kankan.view.detail.OnEpisodeClickListener;
import com.sysato.phone.R;

class ListsItemBinder implements OnEpisodeClickListener {
	final ListsCacheActivity activity;

	ListsItemBinder(ListsCacheActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(View v, int pos) {
		Object err = DownloadManager.addDownload(this.activity, this.activity.video, pos);
		v.setEnabled(err == null);
		this.activity.showAtView(v);
		v.setBackgroundResource(R.drawable.list_enabled_shape);
	}

}
