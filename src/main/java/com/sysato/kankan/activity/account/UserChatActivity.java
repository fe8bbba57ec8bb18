/*
 * Shows a chat with one user taken from the launching intent's user_info extra, and closes at once
 * if the extras or that parcel are missing. onCreate registers a receiver for send,
 * incoming-message and socket connect and disconnect broadcasts, then builds the list and input
 * views. It posts the loader runnable and calls followUser with the last stored message id.
 * Handler messages rebuild the list from UserDataDao: 38 and 37 reload after a send, and 1
 * re-enables sending after a failure toast.
 */
package com.sysato.kankan.activity.account;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.sysato.kankan.AppPrefs;
import com.sysato.kankan.MyListView;
import com.sysato.kankan.activity.BaseLayoutActivity;
import com.sysato.kankan.chat.ChatClient;
import com.sysato.kankan.model.HistoryRecord;
import com.sysato.kankan.model.VideoItem;
import com.sysato.kankan.db.UserDataDao;
import com.sysato.kankan.helper.UserSession;
import com.sysato.phone.R;

import java.util.ArrayList;

// 用户聊天
public class UserChatActivity extends BaseLayoutActivity {

	UserChatAdapter adapter;

	/**
	 * Holds the latest list read from UserDataDao; each reload replaces it rather than appending
	 * to it.
	 */
	ArrayList<HistoryRecord> messages; // 用于存放历史记录

	VideoItem userInfo;

	MyListView listView;

	EditText inputEdit;

	TextView sendButton;

	TextView socketStatusView;

	boolean scrolling = false;

	private BroadcastReceiver receiver = new UserChatReceiver(this);

	Runnable refreshRunnable = new UserChatLoader(this);

	@Override
	protected void handleMessage(Message message) {
		switch (message.what) {
		case 38: {
			inputEdit.setText("");
			sendButton.setEnabled(true);
			// Reads this user's messages with the chat's videoId, passing
			// adapter.getCurrentItemId() as the third argument. An empty result sets load state 0
			// instead of replacing the items.
			messages = UserDataDao
					.getMessages(AppPrefs.getUserId(getApplicationContext()),
							userInfo.videoId, adapter.getCurrentItemId());
			if (messages.size() > 0) {
				adapter.setItems(messages);
			} else {
				adapter.setLoadState(0);
			}
			UserSession.followUser(getApplicationContext(), userInfo.videoId,
					UserDataDao.getLastMessageId());
			// Selects the last row of the reloaded list; when the list is empty this passes -1.
			listView.setSelection(messages.size() - 1);
			break;
		}
		case 37:
			inputEdit.setText("");
			sendButton.setEnabled(true);
			// Math.max keeps the page at least 10 rows and otherwise as large as what the adapter
			// already holds. For example, 25 loaded rows reload 25 and 3 reload 10, so the refresh
			// does not shrink the list.
			messages = UserDataDao.getMessagesPage(
					AppPrefs.getUserId(getApplicationContext()),
					userInfo.videoId, Math.max(adapter.getDataCount(), 10),
					true);
			if (messages.size() > 0) {
				adapter.setItems(messages);
			} else {
				adapter.setLoadState(0);
			}
			listView.setSelection(messages.size() - 1);
			break;
		case 1:
			sendButton.setEnabled(true);
			Toast.makeText(getApplicationContext(), R.string.send_failure,
					Toast.LENGTH_SHORT).show();
			break;
		}
	}

	@Override
	public void applyLightTheme() {
		listView.applyLightTheme();
		socketStatusView
				.setBackgroundResource(R.drawable.sub_title_bar_bg_light);
		socketStatusView.setTextColor(getResources().getColor(
				R.color.sub_title_text_color_wh));
		super.applyLightTheme();
	}

	@Override
	public void applyDarkTheme() {
		listView.applyDarkTheme();
		socketStatusView.setTextColor(getResources().getColor(
				R.color.sub_title_text_color_bl));
		socketStatusView
				.setBackgroundResource(R.drawable.sub_title_bar_bg_dark);
		super.applyDarkTheme();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		Bundle bundle = getIntent().getExtras();

		// These early returns come before registerReceiver, so a closed screen leaves no receiver
		// registered.
		if (bundle == null) {
			finishWithTransition();
			return;
		}

		userInfo = (VideoItem) bundle.getParcelable("user_info");
		if (userInfo == null) {
			finishWithTransition();
			return;
		}

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.sysato.phone.intent.action.send_message");
		filter.addAction("com.sysato.phone.intent.action.get_one_message");
		filter.addAction("com.sysato.phone.intent.action.connet_socket");
		filter.addAction("com.sysato.phone.intent.action.disconnet_socket");
		registerReceiver(receiver, filter);

		setBodyLayout(R.layout.qx_latyout_reflashlistview);

		inputEdit = (EditText) findViewById(R.id.message);

		sendButton = (TextView) findViewById(R.id.send);
		sendButton.setOnClickListener(sendClickListener);

		socketStatusView = (TextView) findViewById(R.id.connect2socket);
		// The connection banner is hidden only if the socket is already connected when the screen
		// opens.
		if (ChatClient.getInstance().isSocketConnected())
			socketStatusView.setVisibility(View.GONE);

		listView = (MyListView) findViewById(R.id.list);

		adapter = new UserChatAdapter(this, getApplicationContext(), 0);

		adapter.setEmptyMessageRes(-1);
		listView.setListAdapter(adapter);
		listView.setRefreshListener(new UserChatRefreshListener(this));

		// Posting the loader defers the first load until onCreate has returned and all views are
		// in place.
		handler.post(refreshRunnable);
		setTitleText(userInfo.coverUrl);

		UserSession.followUser(getApplicationContext(), userInfo.videoId,
				UserDataDao.getLastMessageId());
	}

	/**
	 * Although declared after onCreate, this field is initialized at construction, before onCreate
	 * runs, so sendButton gets a non-null listener.
	 */
	private View.OnClickListener sendClickListener = new UserChatSendClickListener(
			this);

	@Override
	protected void onDestroy() {
		unregisterSafely(receiver);
		super.onDestroy();
	}

	View.OnClickListener scrollListener = new UserChatItemClickListener(this);
}
