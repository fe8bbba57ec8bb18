/*
 * Fetches the squares list for one id through the API singleton and saves a non-null result with
 * AppResultCache. It then always broadcasts the outcome with the result, the id and a success
 * flag.
 */
package com.sysato.kankan.helper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sysato.kankan.api2.KankanApi;
import com.sysato.kankan.api2.exception.ApiException;
import com.sysato.kankan.model.ChapterList;
import com.bravovio.task.Task;

class AppResultTask extends Task {

	private int resultId = 0;

	public AppResultTask(Context context, int id) {
		super(context);
		this.resultId = id;
	}

	@Override
	public void work() {

		ChapterList result = null;

		try {
			// An ApiException is swallowed, which leaves result null, so the broadcast reports
			// failure.
			result = KankanApi.getInstance().getSquares(resultId);
		} catch (ApiException e) {
		}

		if (result != null) {
			AppResultCache.saveAppResult(result, resultId);
		}

		// Id 0 gets the finish action for the top-level list, and any other id gets the sub-list
		// action.
		Intent intent = new Intent(resultId == 0 ? "com.sysato.phone.intent.action.get_app_finish"
				: "com.sysato.phone.intent.action.get_spp_sub_finish");
		Bundle bundle = new Bundle();
		bundle.putParcelable("app_result", result);
		bundle.putInt("app_result_id", resultId);
		bundle.putBoolean("success", result != null);
		intent.putExtras(bundle);
		mContext.sendBroadcast(intent);

	}

}
