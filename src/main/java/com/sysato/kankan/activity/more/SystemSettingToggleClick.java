package com.sysato.kankan.activity.more;

import android.view.View;

import com.sysato.kankan.helper.NetAnalysisDialog;

/**
 * Auto analyze toggle clicked.<br/>
 */
class SystemSettingToggleClick implements View.OnClickListener {
	
	/**
	 * The parent activity.
	 */
	final MoreSystemSettingActivity activity;
	
	/**
	 * The only constructor.
	 * @param activity The parent activity.
	 */
	SystemSettingToggleClick(MoreSystemSettingActivity activity) {
		this.activity = activity;
	}
	
	
	@Override
	public void onClick(View v) {
		
		// The selection is flipped first and the new state is saved, so the view and the setting
		// stay in step.
		v.setSelected(!v.isSelected());
		NetAnalysisDialog.setAutoShow(v.isSelected());
		
	}
	
}
