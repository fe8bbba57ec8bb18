/*
 * Loads the area, year and tag filter galleries for one content type and hands them to
 * FilterCache. The three API calls run in sequence inside one try, so an ApiException in any of
 * them leaves images null. A get_filter_cache broadcast then reports success and the type.
 */
package com.sysato.kankan.helper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sysato.kankan.api2.KankanApi;
import com.sysato.kankan.api2.exception.ApiException;
import com.sysato.kankan.model.Gallery;
import com.sysato.kankan.cache.FilterCache;
import com.bravovio.task.Task;

class FilterCacheTask extends Task {
	private String type;

	public FilterCacheTask(Context context, String type) {
		super(context);
		this.type = type;
	}

	@Override
	public void work() {
		Gallery[] images = null;

		try {
			KankanApi api = KankanApi.getInstance();

			Gallery typeAreaImages = api.getAllAreas(type);
			Gallery typeYearImages = api.getAllYears(type);
			Gallery typeTagImages = api.getAllTags(type);
			images = new Gallery[] {
					typeYearImages,
					typeAreaImages,
					typeTagImages,
			};
		} catch (ApiException e) {
		}

		// The cache is fed only when all three are non-null, in the order year, area, tag,
		// as ChannelsActivity reads them.
		if (images != null && images[0] != null && images[1] != null
				&& images[2] != null) {
			FilterCache.onFilterResponse(type, mTaskId, images[0].images,
					images[1].images, images[2].images);
		} else {
			// When any gallery is missing, requestPage gets the same type and task id instead of
			// onFilterResponse.
			FilterCache.requestPage(type, mTaskId);
		}

		Intent intent = new Intent("com.sysato.phone.intent.action.get_filter_cache");
		Bundle bundle = new Bundle();
		bundle.putBoolean("success", images != null);
		bundle.putString("type", type);
		intent.putExtras(bundle);
		mContext.sendBroadcast(intent);
	}
}
