/*
 * Fetches feedback newer than a stored id and broadcasts it in get_feedback_finish.
 * last_feedback_id holds the largest index received so far; current_feedback_id is the id sent to
 * the API, and it moves up to last_feedback_id only when the task is built with updateCurrent.
 */
package com.sysato.kankan.helper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sysato.kankan.api2.KankanApi;
import com.sysato.kankan.api2.exception.ApiException;
import com.sysato.kankan.model.Subtitle;
import com.sysato.kankan.model.SubtitleList;
import com.bravovio.task.Task;
import com.bravovio.util.PreferenceUtil;

class FetchFeedbacksTask extends Task {
	boolean updateCurrent;

	public FetchFeedbacksTask(Context context, boolean updateCurrent) {
		super(context);
		this.updateCurrent = updateCurrent;
	}

	@Override
	public void work() {
		SubtitleList result = null;
		try {
			int oId = PreferenceUtil.getInt(mContext, "last_feedback_id", 0);

			// Copying before reading means an updateCurrent run asks from the latest known index;
			// otherwise the previous baseline is reused.
			if (updateCurrent) {
				PreferenceUtil.putInt(mContext, "current_feedback_id", oId);
			}
			int id = PreferenceUtil.getInt(mContext, "current_feedback_id", 0);

			result = KankanApi.getInstance().getFeedbacks(id);
			if (result != null) {
				if (result.subtitles != null) {
					// Starts from the stored value so the saved index never decreases; e.g. stored
					// 5 and indices 6, 9, 3 give 9, which is written back.
					int latestId = oId;
					for (Subtitle fb : result.subtitles) {
						if (fb.index > latestId) {
							latestId = fb.index;
						}
					}
					if (latestId != oId) {
						PreferenceUtil.putInt(mContext, "last_feedback_id",
								latestId);
					}
				}
			}

		} catch (ApiException e) {
		}

		Intent intent = new Intent("com.sysato.phone.intent.action.get_feedback_finish");
		Bundle bundle = new Bundle();
		bundle.putInt("task_id", mTaskId);
		bundle.putBoolean("success", result != null);
		bundle.putParcelable("feedback_result", result);
		intent.putExtras(bundle);
		mContext.sendBroadcast(intent);
	}

}
