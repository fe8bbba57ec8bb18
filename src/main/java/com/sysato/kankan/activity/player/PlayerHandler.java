/*
 * Dispatches on msg.what to activity methods, with arg1 and obj carrying a site index, seek
 * position or script result where a request needs one. Codes the switch does not list are dropped.
 */
package com.sysato.kankan.activity.player;

import android.os.Handler;
import android.os.Message;

import com.bravovio.script.ScriptResult;

/**
 * The worker Handler of PlayerThread: runs the player's numbered requests off the main thread.
 */
class PlayerHandler extends Handler {
	PlayerHandler(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 0:
				activity.loadVideoSource();
				break;
			case 16:
				// arg1 is the site index to play, which case 17 sets to -1 for a download, and obj
				// the script result.
				activity.playSegment(msg.arg1, (ScriptResult) msg.obj);
				break;
			case 17:
				// Starts the current source again, e.g. after a decoder change.
				activity.stopPlayback();
				if (msg.arg1 == 1) {
					activity.showMessage(com.sysato.phone.R.string.loading_video_data);
				}
				// A playing download is restarted with site index -1 instead of the current site.
				activity.playSegment(activity.playingDownload ? -1 : activity.siteIndex, activity.scriptResult);
				break;
			case 18:
				activity.player.playIndex(activity.segmentIndex, activity.segmentPosition);
				break;
			case 19:
				activity.fallbackCheck();
				break;
			case 20:
				activity.playPreviousSegment();
				break;
			case 21:
				activity.playNextSegment();
				break;
			case 22:
				activity.switchSegment(msg.arg1);
				break;
			case 23:
				activity.onSegmentPrepared();
				break;
			case 24:
				activity.onSyncBuffer();
				break;
			case 25:
				activity.stopPlayer();
				break;
			case 32:
				activity.resumePlayback();
				break;
			case 33:
				activity.pausePlayback();
				break;
			case 34:
			// Codes 34 and 35 both seek to the position in arg1.
			case 35:
				activity.seekTo(msg.arg1);
				break;
			case 37:
				activity.stopPlayback();
				break;
			case 48:
				activity.releaseResources();
				break;
			case 49:
				// Follows the position once a second while playing.
				if (activity.playState == 2) {
					activity.segmentPosition = activity.player.getCurrentPosition();
					activity.handler.post(activity.updateProgressTask);
				}
				// Reposts itself whether playing or not, so one message 49 starts a loop that only
				// skips the position update while not playing.
				sendEmptyMessageDelayed(49, 1000L);
				break;
			default:
				break;
		}
	}

	final PlayerActivity activity;
}
