package com.sysato.kankan.activity.more;

import com.sysato.kankan.dialog.ListDialog;
import com.sysato.kankan.dialog.OnItemClickListener;

/**
 * The choice change listener.<br/>
 */
class SystemSettingChoiceListener implements OnItemClickListener {
	

	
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
	SystemSettingChoiceListener(final MoreSystemSettingActivity activity, final ListDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	
	/**
	 * Item click, set settings.
	 */
	@Override
	public void onItemClick(int which) {
		
		// The row index is passed directly as the skin, and it is applied before the dialog is
		// dismissed.
		activity.applySkin(which);
		
		dialog.dismiss();
		
	}

}
