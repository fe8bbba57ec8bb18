/*
 * Opens dialog 17 through the activity's showDialog when the app's network flag is set. Otherwise
 * it shows a short no-network toast and opens nothing.
 */
package com.sysato.kankan.activity.account;

import android.view.View;
import android.widget.Toast;

import com.sysato.phone.R;
import com.bravovio.AppConfig;

class EditProfileDialog17Listener implements View.OnClickListener {

	final EditProfileActivity activity;

	EditProfileDialog17Listener(EditProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (AppConfig.networkAvailable) {
			this.activity.showDialog(17);
		} else {
			Toast.makeText(this.activity, R.string.no_network, Toast.LENGTH_SHORT).show();
		}
	}
}
