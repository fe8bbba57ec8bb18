package com.sysato.kankan.activity.player;

import com.sysato.kankan.db.DownloadRecord;
import com.sysato.phone.R;

/**
 * While a download plays, shows its progress until the needed segment is on disk, then starts playback.
 */
class DownloadProgressTask implements Runnable {
	DownloadProgressTask(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		DownloadRecord record = activity.downloadRecord;
		if (!activity.playingDownload || record == null) {
			return;
		}
		if (activity.playState == 2 || activity.playState == 3) {
			return;
		}
		activity.loadingText.setText(activity.getString(R.string.downloading) + " " + activity.getDownloadStatusText(record));
		activity.handler.removeCallbacks(this);
		// Starts again from the files once more of them is on disk; startPlayback posts this task
		// again while it still has to wait.
		if (activity.segmentIndex <= record.finishBlock && record.finishBlock != startedBlock) {
			startedBlock = record.finishBlock;
			activity.sendShowMessage(false);
		} else {
			activity.handler.postDelayed(this, 1000L);
		}
	}

	private int startedBlock = -1;
	final PlayerActivity activity;
}
