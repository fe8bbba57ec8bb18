/*
 * Callback receiving a clicked app view and its AppInfo2.
 */
package com.sysato.kankan.view;

import android.view.View;

import com.sysato.kankan.model.AppInfo2;

public interface OnAppClickListener {
	void onAppClick(View v, AppInfo2 info);
}
