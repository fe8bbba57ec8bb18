package com.sysato.kankan.activity.detail.cache;

import android.view.View;
import android.widget.TextView;

import com.sysato.download.files.DownloadManager;
import com.sysato.kankan.view.detail.EpisodeGridListener;
import com.sysato.phone.R;

class BtnsItemBinder implements EpisodeGridListener {
	final BtnsCacheActivity activity;

	BtnsItemBinder(BtnsCacheActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onEpisodeClick(View v) {
		// The tag holds a 1-based episode number while addDownload takes the episode's id, as the
		// list and text pickers pass it: tag 1 is the id of episodes[0].
		int pos = ((Integer)v.getTag()).intValue() - 1;
		Object err = DownloadManager.addDownload(this.activity, this.activity.video, this.activity.video.episodes[pos].id);
		// A non-null result from addDownload disables the button.
		v.setEnabled(err == null);
		this.activity.showAtView(v);
		((TextView) v).setTextColor(this.activity.getResources().getColor(R.color.detail_episode_cl_bl));
	}
}
