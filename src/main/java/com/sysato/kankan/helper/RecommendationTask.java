/*
 * Fetches the recommendation configuration on a task and broadcasts get_recommendation_finish with
 * the task id and a success flag. No cache is touched; the parcelable result is the only way the
 * data reaches receivers, and it is attached only on success.
 */
package com.sysato.kankan.helper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sysato.kankan.api2.KankanApi;
import com.sysato.kankan.api2.exception.ApiException;
import com.sysato.kankan.model.AppListResult;
import com.bravovio.task.Task;

class RecommendationTask extends Task {

	public RecommendationTask(Context context) {
		super(context);
	}

	@Override
	public void work() {
		AppListResult result = null;
		try {
			result = KankanApi.getInstance().getRecommendationConfig();
		} catch (ApiException e) {
		}

		Intent intent = new Intent("com.sysato.phone.intent.action.get_recommendation_finish");
		Bundle bundle = new Bundle();
		bundle.putInt("task_id", mTaskId);
		bundle.putBoolean("success", result != null);
		if (result != null) {
			bundle.putParcelable("recommendation_result", result);
		}
		intent.putExtras(bundle);
		mContext.sendBroadcast(intent);
	}

}
