/*
 * Fetches search suggestions for one word and broadcasts get_search_candidates. Both branches
 * include search_word so each answer can be matched to its word; only success adds the candidate
 * object.
 */
package com.sysato.kankan.helper;

import android.content.Context;
import android.content.Intent;

import com.sysato.kankan.api2.KankanApi;
import com.sysato.kankan.api2.exception.ApiException;
import com.sysato.kankan.model.AppEvent;
import com.bravovio.task.Task;

class SearchCandidatesTask extends Task {
	private String searchWord;

	public SearchCandidatesTask(Context context, String word) {
		super(context);
		this.searchWord = word;
	}

	@Override
	public void work() {
		AppEvent searchCandidates = null;

		try {
			searchCandidates = KankanApi.getInstance().getSearchSuggestions(searchWord);
		} catch (ApiException e) {
		}

		// Success needs both a response and its own isSuccess() flag; an ApiException or a
		// response reporting failure take the same false branch.
		if (searchCandidates != null && searchCandidates.isSuccess()) {
			Intent intent = new Intent("com.sysato.phone.intent.action.get_search_candidates");
			intent.putExtra("success", true);
			intent.putExtra("search_word", searchWord);
			intent.putExtra("search_candidates", searchCandidates);
			mContext.sendBroadcast(intent);
		} else {
			Intent intent = new Intent("com.sysato.phone.intent.action.get_search_candidates");
			intent.putExtra("success", false);
			intent.putExtra("search_word", searchWord);
			mContext.sendBroadcast(intent);
		}
	}

}
