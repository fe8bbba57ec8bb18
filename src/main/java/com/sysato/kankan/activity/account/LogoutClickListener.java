/*
 * Logs the user out. It first broadcasts the unlogin action, which AccountLoginReceiver answers by
 * finishing its activity. It then clears the session, videos, badges and stored messages and
 * disconnects the chat client. Finally it replaces the profile screen with AccountUnLoginActivity.
 */
package com.sysato.kankan.activity.account;

import android.content.Intent;
import android.view.View;

import com.sysato.kankan.chat.ChatClient;
import com.sysato.kankan.db.UserDataDao;
import com.sysato.kankan.db.VideoDao;
import com.sysato.kankan.helper.UserSession;

// 注销事件
class LogoutClickListener implements View.OnClickListener {

	final EditProfileActivity activity;

	LogoutClickListener(EditProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.sendBroadcast(new Intent("com.sysato.phone.intent.action.unlogin"));
		UserSession.logout(activity);
		VideoDao.clearVideos();
		UserSession.clearBadges();
		ChatClient.getInstance().disconnect();
		UserDataDao.clearMessages();
		activity.startActivityWithAnim(activity,
				AccountUnLoginActivity.class);
		activity.finish();
	}
}
