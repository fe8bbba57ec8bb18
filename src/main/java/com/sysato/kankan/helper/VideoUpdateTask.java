/*
 * Checks locally stored favorites for new episodes. It sends the stored list to the server,
 * refreshes each returned video that is still stored, and collects those whose latest episode is
 * past the one recorded. Found updates raise a notification when push notifications are enabled,
 * and trigger an update_channel broadcast. A finish_update broadcast is sent on every path,
 * including an empty list and any exception.
 */
package com.sysato.kankan.helper;

import android.content.Context;
import android.content.Intent;

import com.sysato.kankan.AppPrefs;
import com.sysato.kankan.api2.KankanApi;
import com.sysato.kankan.model.EpisodeInfo;
import com.sysato.kankan.model.SegmentGroup;
import com.sysato.kankan.model.VideoInfo;
import com.sysato.kankan.db.FavoriteEntry;
import com.sysato.kankan.db.VideoDao;
import com.sysato.phone.R;
import com.bravovio.task.Task;

import java.util.ArrayList;

class VideoUpdateTask extends Task {

	public VideoUpdateTask(Context context) {
		super(context);
	}

	@Override
	public void work() {
		Intent intent = null;
		try {
			final KankanApi api = KankanApi.getInstance();

			ArrayList<FavoriteEntry> favorites = VideoDao.getVideoHistoryList();
			if (favorites == null || favorites.isEmpty()) {
				intent = new Intent("com.sysato.phone.intent.action.finish_update");
				mContext.sendBroadcast(intent);
				return;
			}

			// The full favorites list goes to the server, and only returned videos that are still
			// stored are processed.
			SegmentGroup segments = api.getVideoUpdates(favorites);

			if (segments != null) {
				// 数据库中更新收藏信息，同时找出下载更新的
				ArrayList<VideoInfo> updatedVideos = new ArrayList<VideoInfo>();
				for (VideoInfo video : segments.segments) {
					if (VideoDao.hasVideo(video.videoId)) {
						FavoriteEntry entry = UpdateHelper.findItemById(favorites, video.videoId);
						// 存在
						int latestEpisode = video.episodeCount;
						if (video.latestEpisodes != null) {
							// 如果最新剧集信息用数组表示行数据存在，则使用首个
							EpisodeInfo firstAlbum = video.latestEpisodes[0];
							// When latestEpisodes is present, the id of its first entry replaces
							// episodeCount.
							latestEpisode = firstAlbum.id;
						}

						int videoType = VideoInfo.parseCategory(entry.videoType);
						// Types 3 and 4 are compared against extraInfo and the others against
						// episodeNum. For example, episodeNum 10 and a latest episode of 12 marks
						// the video updated.
						int gappedEpisode = videoType == 3 || videoType == 4 ? entry.extraInfo : entry.episodeNum;
						if (latestEpisode > gappedEpisode) {
							// 数据库中记录最新剧集
							// 然后在记录更新列表
							VideoDao.markVideoUpdated(video);
							updatedVideos.add(video);
						}
						else {
							VideoDao.updateVideo(video);
						}
					}
				}

				// 发送通知
				if (!updatedVideos.isEmpty()) {

					if (AppPrefs.isNotifyPush(mContext)) {
						// 通知标签
						String tickerText = mContext.getString(R.string.video_updated_notify_title);

						String title = null;
						String content = null;
						int updatesNumber = updatedVideos.size();
						// A single update uses its message as both title and body. Several updates
						// get a count title and one line per video, with the final newline
						// removed.
						if (updatesNumber == 1) {
							title = content = UpdateHelper.buildUpdateMessage(mContext, updatedVideos.get(0));
						}
						else {
							title = mContext.getString(R.string.video_updated_notify_content, updatesNumber);

							StringBuilder sb = new StringBuilder();
							// 折叠消息
							for (int i = 0; i < updatesNumber; ++i) {
								sb.append(UpdateHelper.buildUpdateMessage(mContext, updatedVideos.get(i))).append('\n');
							}
							sb.deleteCharAt(sb.length() - 1);
							content = sb.toString();
						}

						NotificationHelper.showFavoriteNotification(mContext, tickerText, title, content);
					}
					// Sent whenever updates were found, even when notifications are off.
					intent = new Intent("com.sysato.phone.intent.action.update_channel");
					mContext.sendBroadcast(intent);
				}
			}
		}
		catch (Exception e) {
			// do nothing
		}
		intent = new Intent("com.sysato.phone.intent.action.finish_update");
		mContext.sendBroadcast(intent);
	}
}
