/*
 * Submits a score for a video through the API and broadcasts the returned rating together with
 * this task's id.
 */
package com.sysato.kankan.helper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sysato.kankan.api2.KankanApi;
import com.sysato.kankan.api2.exception.ApiException;
import com.sysato.kankan.model.RatingResult;
import com.bravovio.task.Task;

class SetScoreTask extends Task {

	int scoreKey;
	int scoreSubKey;

	public SetScoreTask(Context context, int scoreKey, int scoreSubKey) {
		super(context);
		this.scoreKey = scoreKey;
		this.scoreSubKey = scoreSubKey;
	}

	@Override
	public void work() {
		RatingResult ratingResult = null;
		try {
			ratingResult = KankanApi.getInstance().scoreVideo(scoreKey,
					scoreSubKey);
		} catch (ApiException e) {
		}
		Intent intent = new Intent("com.sysato.phone.intent.action.set_score_finish");
		Bundle bundle = new Bundle();
		bundle.putInt("task_id", mTaskId);
		// Success means only that a result came back; the result's own status is not checked, and
		// new_score is null on failure.
		bundle.putBoolean("success", ratingResult != null);
		bundle.putParcelable("new_score", ratingResult);
		intent.putExtras(bundle);
		mContext.sendBroadcast(intent);
	}

}
