package com.sysato.kankan.activity.more;

import android.content.Intent;

import com.sysato.kankan.dialog.ListDialog;
import com.sysato.kankan.dialog.OnItemClickListener;
import com.sysato.phone.R;

/**
 * The language choice listener.<br/>
 */
class SystemSettingLanguageChoiceListener implements OnItemClickListener {
	

	
	/**
	 * The parent activity.
	 */
	final MoreSystemSettingActivity activity;
	
	/**
	 * The dialog.
	 */
	final ListDialog dialog;
	
	/**
	 * Create a listener.
	 * @param activity The parent activity
	 * @param dialog The dialog.
	 */
	SystemSettingLanguageChoiceListener(final MoreSystemSettingActivity activity, final ListDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	
	/**
	 * Item click, set settings.
	 */
	@Override
	public void onItemClick(int which) {
		
		// The language is set first, so the title, the settings and the broadcast all use it. The
		// broadcast lets MoreActivityReceiver retitle its page.
		activity.setLanguage(which);
		dialog.dismiss();
		activity.setTitleResId(R.string.setting);
		activity.refreshSettings();
		activity.setTitleOptions();
		activity.sendBroadcast(new Intent("com.sysato.phone.intent.action.change_language"));
		
	}

}
