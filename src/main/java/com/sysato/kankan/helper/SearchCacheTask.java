/*
 * Runs a search for a word and type through the API. A successful result goes to SearchCache under
 * this task's id, otherwise requestPage is called, and in both cases the outcome is broadcast.
 */
package com.sysato.kankan.helper;

import android.content.Context;
import android.content.Intent;

import com.sysato.kankan.api2.KankanApi;
import com.sysato.kankan.api2.exception.ApiException;
import com.sysato.kankan.model.FeedResult;
import com.sysato.kankan.cache.SearchCache;
import com.bravovio.task.Task;

class SearchCacheTask extends Task {

	private String searchWord;
	private int searchType;

	public SearchCacheTask(Context context, String searchWord, int searchType) {
		super(context);
		this.searchWord = searchWord;
		this.searchType = searchType;
	}

	@Override
	public void work() {

		FeedResult result = null;
		try {
			result = KankanApi.getInstance().search(searchWord, searchType);
		} catch (ApiException e) {
		}

		// Success needs a non-null result that reports success. Both branches send the same action
		// with the search word, so receivers can tell which search finished.
		if (result != null && result.isSuccess()) {
			SearchCache.handleResponse(searchWord, mTaskId, result);
			Intent intent = new Intent(
					"com.sysato.phone.intent.action.get_search_cache");
			intent.putExtra("success", true);
			intent.putExtra("search_word", searchWord);
			mContext.sendBroadcast(intent);
		} else {
			SearchCache.requestPage(searchWord, mTaskId);
			Intent intent = new Intent(
					"com.sysato.phone.intent.action.get_search_cache");
			intent.putExtra("success", false);
			intent.putExtra("search_word", searchWord);
			mContext.sendBroadcast(intent);
		}

	}

}
