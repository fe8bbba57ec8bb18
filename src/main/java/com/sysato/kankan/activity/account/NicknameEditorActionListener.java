/*
 * Lets the keyboard's done action confirm the nickname edit the same way as the button, by calling
 * onSeekComplete. It returns true only for IME_ACTION_DONE, so other editor actions keep their
 * default handling.
 */
package com.sysato.kankan.activity.account;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

// 输入待修改的昵称，点击完成按钮，确认修改
class NicknameEditorActionListener implements TextView.OnEditorActionListener {

	final EditNicknameActivity activity;

	NicknameEditorActionListener(EditNicknameActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		boolean handled = false;
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			activity.onSeekComplete();
			handled = true;
		}
		return handled;
	}
}
