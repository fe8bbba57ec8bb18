/*
 * A click listener whose onClick does nothing. It keeps a MyFeedActivity reference.
 */
package com.sysato.kankan.activity.account;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {

	@SuppressWarnings("unused")
	final MyFeedActivity activity;

	
	NoOpClickListener(MyFeedActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		
	}
}
