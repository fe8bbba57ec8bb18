package com.sysato.kankan.activity.more;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sysato.kankan.AppPrefs;

/**
 * The settings receiver for global broadcasts.
 */
class SystemSettingReceiver extends BroadcastReceiver {
	
	
	/**
	 * The parent activity.
	 */
	final MoreSystemSettingActivity activity;
	
	/**
	 * Create with parent activity.
	 * @param activity The parent activity.
	 */
	SystemSettingReceiver(MoreSystemSettingActivity activity) {
		this.activity = activity;
	}
	
	
	/**
	 * On receive broadcast.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		
		String action = intent.getAction();
		
		// got selected path
		if("com.sysato.phone.intent.action.select_dir".equals(action)) {
			
			Bundle b = intent.getExtras();
			String path = b.getString("select_dir");
			
			// The path is saved before it is shown, so the preference and the label hold the same
			// value.
			AppPrefs.setDownloadPath(activity, path);
			activity.cachePathItem.detail.setText(path);
			activity.cachePathItem.refreshLayout();
		}
		
		// download videos cleaned.
		else if("com.sysato.phone.intent.action.finish_clean_download_video".equals(action)) {
			
			activity.refreshCache();
		}
		
		// check version
		else if("com.sysato.phone.intent.action.new_version".equals(action)) {
			
			// The cache is refreshed on every new_version broadcast, even when no check is
			// pending.
			activity.refreshCache();
			
			// busy is set by the update click. Clearing it first means only the first version
			// broadcast after a check shows dialog 3 or 2.
			if(activity.busy) {
				activity.busy = false;
				if(AppPrefs.adLoaded) {
					activity.showDialog(3);
				}
				else {
					activity.showDialog(2);
				}
			}
		
		} 
	}
	
	
}
