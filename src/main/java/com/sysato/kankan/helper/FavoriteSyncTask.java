/*
 * Merges the local favorite states with the server and replays the returned change log into the
 * local video store. It then always starts the favorite update check. An ApiException leaves the
 * log null, which skips the replay and the update_favorite broadcast, but the update check still
 * runs.
 */
package com.sysato.kankan.helper;

import android.content.Context;
import android.content.Intent;

import com.sysato.kankan.api2.KankanApi;
import com.sysato.kankan.api2.exception.ApiException;
import com.sysato.kankan.model.DeletedVideoInfo;
import com.sysato.kankan.model.ItemListResponse;
import com.sysato.kankan.db.VideoDao;
import com.bravovio.task.Task;

class FavoriteSyncTask extends Task {

    public FavoriteSyncTask(Context context) {
        super(context);
    }

    @Override
    protected void work() {
    	ItemListResponse collectionLog = null;
        try {
            KankanApi api = KankanApi.getInstance();
            collectionLog = api.mergeFavorites(VideoDao.serializeVideoStates());
        } catch (ApiException e) {
            // do nothing
        }

        // The broadcast is sent only when the log has at least one entry.
        if (collectionLog != null && collectionLog.tracks != null && collectionLog.tracks.length > 0) {
            for (DeletedVideoInfo log : collectionLog.tracks) {
                if (log.isDeleted == 0) {
                    // An entry with isDeleted 0 is added only when the video is not stored yet;
                    // the video is fetched by id and saved with the server's updatedAt cast to
                    // int.
                    if (!VideoDao.hasVideo(log.videoId)) {
                        VideoDao.saveVideoWithTime(TaskFactory.getVideoById(log.videoId), (int)log.updatedAt);
                    }
                }
                else if (log.isDeleted == 1) {
                    VideoDao.deleteVideo(log.videoId);
                }
            }

            Intent intent = new Intent("com.sysato.phone.intent.action.update_favorite");
            mContext.sendBroadcast(intent);
        }

        // 开始检查视频更新信息
        UpdateHelper.checkVideoUpdates(mContext);
    }
}
