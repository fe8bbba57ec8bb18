package com.sysato.kankan.activity.more;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.sysato.kankan.model.AppInfo;
import com.sysato.phone.R;
import com.bravovio.family.DialogHelper;

/**
 * Item click to open a recommended app, or show its download dialog.<br/>
 */
class RecommendItemClick implements AdapterView.OnItemClickListener {
	
	/**
	 * The parent activity.
	 */
	final MoreRecommendActivity activity;
	
	/**
	 * Create a listener with parent activiy.
	 * @param activity The parent activity.
	 */
	RecommendItemClick(MoreRecommendActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Get an AppInfo in list and start its intent; on failure show the download dialog.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// getItem returns null for loading, action and empty rows, so clicks on them do nothing.
		AppInfo app = (AppInfo) activity.adapter.getItem(position);
        if(app != null) {
        	try {
        		Intent intent = Intent.parseUri(app.intentUri, 0);
        		// The selector is cleared and URI grant flags are removed, so the stored URI
        		// cannot redirect the target or pass URI permissions.
        		intent.setSelector(null);
        		intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
        		ComponentName target = intent.resolveActivity(activity.getPackageManager());
        		// An unresolved intent, or one that resolves inside this app, counts as not
        		// installed.
        		if(target == null || activity.getPackageName().equals(target.getPackageName())) {
        			throw new ActivityNotFoundException();
        		}
        		// The resolved component is pinned so the started activity is the one that was
        		// checked.
        		intent.setComponent(target);
        		activity.startActivity(intent);
        	} catch(Exception e) {
        		// Any failure, parse errors included, falls back to the download dialog.
        		DialogHelper.showUpdateDialog(activity, app.downloadUrl, null, activity.getString(R.string.app_notification, app.name));
        	}
        }
	}
	
}
