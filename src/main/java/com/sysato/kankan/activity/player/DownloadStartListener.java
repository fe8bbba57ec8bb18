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
		// Progress is saved before the download task is added and the play state is reset, so the
		// current position survives the reset.
		activity.saveProgress();
		activity.clearDownloadState();
		activity.downloadTask = DownloadManager.addDownload(activity,
				activity.videoInfo, activity.episodeIndex, activity.siteType);
		activity.resetPlayState();
		// Playback restarts from the first URL with no failures, going back to the backup URL list
		// and index and dropping any pending list or extra.
		activity.urlCursor = 0;
		activity.failCount = 0;
		activity.switching = true;
		activity.urlList = activity.backupUrlList;
		activity.pendingIndex = activity.backupIndex;
		activity.pendingList = null;
		activity.pendingExtra = null;
		activity.refreshPlaybackState();
		// Restart the periodic progress and status updates against the rebuilt state.
		activity.handler.post(activity.progressUpdater);
		activity.handler.post(activity.statusUpdater);
		activity.showMessage(R.string.downloading);
		activity.handler.post(activity.hideTask);
		String s = VideoUtils.getEpisodeTitle(activity, (VideoInfo) activity.videoInfo,
				activity.episodeIndex);
		Toast.makeText(activity, activity.getString(R.string.download_add, new Object[] { s }), 0).show();
	}

	@Override
	public void onCancel() {
		// Playback resumes only when downloadState is 2, and in any other state the player is left
		// as is.
		if (activity.downloadState == 2) {
			activity.clearPauseFlag(1);
			activity.resumePlayback();
		}
	}

	final PlayerActivity activity;
}
