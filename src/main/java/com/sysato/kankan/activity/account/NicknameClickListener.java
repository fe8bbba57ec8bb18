/*
 * Confirms the nickname edit by calling the EditNicknameActivity's onSeekComplete when the done
 * button is clicked.
 */
package com.sysato.kankan.activity.account;

import android.view.View;

// 输入待修改的昵称，点击完成按钮，确认修改
class NicknameClickListener implements View.OnClickListener {

	final EditNicknameActivity activity;

	NicknameClickListener(EditNicknameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onSeekComplete();
	}
}
