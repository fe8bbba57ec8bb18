/*
 * Loads the category list on a task, hands it to CategoryCacheManager and broadcasts
 * get_category_finish with a success flag. An empty or missing episode array is treated the same
 * as a failed request.
 */
package com.sysato.kankan.helper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sysato.kankan.api2.KankanApi;
import com.sysato.kankan.api2.exception.ApiException;
import com.sysato.kankan.model.Season;
import com.sysato.kankan.cache.CategoryCacheManager;
import com.bravovio.task.Task;

class CategoryTask extends Task {

	public CategoryTask(Context context) {
		super(context);
	}

	@Override
	public void work() {
		Season season = null;
		try {
			season = KankanApi.getInstance().getCategories();
			if (season != null) {
				if (season.episodes == null || season.episodes.length <= 0) {
					season = null;
				}
			}
		} catch (ApiException e) {
		}

		// Each run reports its task id to the cache manager once, through onResponse on success or
		// cancelRequest otherwise.
		if (season != null) {
			CategoryCacheManager.onResponse(mTaskId, season);
		} else {
			CategoryCacheManager.cancelRequest(mTaskId);
		}

		Intent intent = new Intent("com.sysato.phone.intent.action.get_category_finish");
		Bundle b = new Bundle();
		b.putBoolean("success", season != null);
		intent.putExtras(b);
		mContext.sendBroadcast(intent);
	}

}
