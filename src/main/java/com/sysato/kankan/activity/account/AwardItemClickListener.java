/*
 * Shows a medal tip for the AwardItem tagged on the clicked medal view, using one MedalPopupWindow
 * kept on the activity.
 */
package com.sysato.kankan.activity.account;

import android.view.View;

import com.sysato.kankan.model.AwardItem;
import com.sysato.kankan.view.user.MedalPopupWindow;

class AwardItemClickListener implements View.OnClickListener {

	final MyAwardsActivity activity;

	AwardItemClickListener(MyAwardsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The popup is created on the first click and reused for every later click.
		if (this.activity.userViewHolder == null) {
			this.activity.userViewHolder = new MedalPopupWindow(this.activity);
		}
		AwardItem item = (AwardItem) v.getTag();
		this.activity.userViewHolder.showMedalTip(v, item);
	}

}
