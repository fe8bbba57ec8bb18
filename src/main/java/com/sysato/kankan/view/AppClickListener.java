/*
 * Forwards a click to the owning AppGroupView's appClickListener, passing the clicked view and its
 * tag cast to AppInfo2.
 */
package com.sysato.kankan.view;

import android.view.View;

import com.sysato.kankan.model.AppInfo2;

class AppClickListener implements View.OnClickListener {
	final AppGroupView owner;

	AppClickListener(AppGroupView appGroupView) {
		owner = appGroupView;
	}
	
	@Override
	public void onClick(View v) {
		owner.appClickListener.onAppClick(v, (AppInfo2)v.getTag());
	}
}
