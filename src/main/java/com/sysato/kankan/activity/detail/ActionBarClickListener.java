package com.sysato.kankan.activity.detail;

import android.view.View;

class ActionBarClickListener implements View.OnClickListener {
	final VideoDetailActivity activity;

	ActionBarClickListener(VideoDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Any click on this view ends tag editing.
		activity.tagsSection.tagsView.stopEditing(activity);
	}
}
