/*
 * Handles a pick in the feed-visibility dialog. With network it sends the choice to UserSession,
 * where position 0 means not public and any other position means public. It then stores the
 * position in userPublicSetting and sends handler message 36. Offline it only shows a toast.
 */
package com.sysato.kankan.activity.account;

import android.widget.Toast;

import com.sysato.kankan.dialog.OnItemClickListener;
import com.sysato.kankan.helper.UserSession;
import com.sysato.phone.R;
import com.bravovio.AppConfig;

// 修改用户“是否公开”弹出选择框
class FeedPublicChooser implements OnItemClickListener {

	final EditProfileActivity activity;

	FeedPublicChooser(EditProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(int position) {
		if (AppConfig.networkAvailable) {
			UserSession.setFeedsPublic(activity.getApplicationContext(),
					position == 0 ? false : true);
			activity.userPublicSetting = position;
			activity.handler.sendEmptyMessage(36);
		} else
			Toast.makeText(activity, R.string.no_network,
					Toast.LENGTH_SHORT).show();
	}
}
