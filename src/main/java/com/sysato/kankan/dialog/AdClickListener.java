/*
 * Click handler for the finish ad image: passes the ad's link to the activity callback when the
 * link is non-empty, then always dismisses the owning dialog.
 */
package com.sysato.kankan.dialog;

import android.text.TextUtils;
import android.view.View;

import com.sysato.kankan.activity.BaseActivity2;
import com.sysato.kankan.models.api.FinishAdModel.Ad;

class AdClickListener implements View.OnClickListener {
	final BaseDialog dialog;
	final Ad ad;
	final BaseActivity2 callback;
	
	AdClickListener(BaseDialog dialog, Ad ad, BaseActivity2 callback) {
		this.dialog = dialog;
		this.ad = ad;
		this.callback = callback;
	}

	@Override
	public void onClick(View v) {
		if (!TextUtils.isEmpty(ad.url)) {
			callback.handleUrl(ad.url);
		}
		dialog.dismiss();
	}
}
