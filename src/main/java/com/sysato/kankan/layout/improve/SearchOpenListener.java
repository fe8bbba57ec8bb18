/*
 * Click listener that, on any click, builds an explicit Intent for SearchActivity and starts it
 * from the context stored in the SearchView given to the constructor.
 */
package com.sysato.kankan.layout.improve;

import android.content.Intent;
import android.view.View;

import com.sysato.kankan.activity.SearchActivity;

class SearchOpenListener implements View.OnClickListener {

	final SearchView searchView;
	
	SearchOpenListener(SearchView searchView) {
		this.searchView = searchView;
	}

	@Override
	public void onClick(View v) {
		Intent it = new Intent();
		it.setClass(this.searchView.context, SearchActivity.class);
		this.searchView.context.startActivity(it);
	}

}
