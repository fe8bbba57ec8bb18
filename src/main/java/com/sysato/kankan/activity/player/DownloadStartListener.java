package com.sysato.kankan.activity.player;

import android.widget.Toast;

import com.sysato.download.files.DownloadManager;
import com.sysato.kankan.dialog.ConfirmCancelListener;
import com.sysato.kankan.helper.VideoUtils;
import com.sysato.kankan.model.VideoInfo;
import com.sysato.phone.R;

class DownloadStartListener implements ConfirmCancelListener {
	
	DownloadStartListener(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		// Progress is saved before the download task is added, so the current position survives
		// the switch to the downloaded files.
		activity.saveProgress();
		activity.clearPauseFlag(1);
		activity.downloadRecord = DownloadManager.addDownload(activity,
				activity.videoInfo, activity.episodeId, activity.siteType);
		activity.buildDownloadUrls();
		// Playback restarts from the files at the whole-episode position, split again from
		// segment 0.
		activity.segmentPosition += activity.segmentOffset;
		activity.segmentOffset = 0;
		activity.segmentIndex = 0;
		activity.playingDownload = true;
		activity.refreshPlaybackState();
		activity.handler.post(activity.updateProgressTask);
		activity.handler.post(activity.updateSiteTask);
		activity.showMessage(R.string.downloading);
		activity.sendShowMessage(false);
		String s = VideoUtils.getEpisodeTitle(activity, (VideoInfo) activity.videoInfo,
				activity.episodeId);
		Toast.makeText(activity, activity.getString(R.string.download_add, new Object[] { s }), 0).show();
	}

	@Override
	public void onCancel() {
		// Playback resumes only when it was paused for the dialog (state 3), and in any other
		// state the player is left as is.
		if (activity.playState == 3) {
			activity.clearPauseFlag(1);
			activity.sendMessage32();
		}
	}

	final PlayerActivity activity;
}
