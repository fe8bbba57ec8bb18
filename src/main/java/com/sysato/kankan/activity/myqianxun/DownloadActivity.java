/*
 * Shows the user's downloads in a list and lets them pause, start, restart, play, delete or open
 * the episodes of each entry. onCreate sets the theme, handles notification extras, registers a
 * receiver for five download broadcasts, builds the adapter with the saved filter index and posts
 * refreshTask. While resumed, periodicRefresh is posted after refreshInterval and removed in
 * onPause. Context-menu actions go through DownloadManager and then broadcast update_channel.
 * Dialogs are built by numeric id, and message 30 advances the batch-delete progress dialog (id
 * 38) until DownloadManager.count() reaches zero.
 */
package com.sysato.kankan.activity.myqianxun;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.sysato.download.files.DownloadManager;
import com.sysato.kankan.AppPrefs;
import com.sysato.kankan.db.DownloadDatabaseMigrator;
import com.sysato.kankan.db.DownloadRecord;
import com.sysato.kankan.dialog.MessageDialog;
import com.sysato.kankan.helper.NotificationHelper;
import com.sysato.kankan.helper.TextViews;
import com.sysato.kankan.view.AnchoredPopup;
import com.sysato.phone.R;
import com.bravovio.AppConfig;
import com.bravovio.util.PreferenceUtil;

import java.util.ArrayList;

/**
 * 下载列表Activity
 */
public class DownloadActivity extends MySysatoActivity {
	private static final String TAG2 = DownloadActivity.class.getName();

	ListView listView = null;
	DownloadListAdapter adapter = null;
	String selectedName = null;
	/**
	 * Set by context item 14 just before showDialog(14), then read in onPrepareDialog to put the
	 * record's name into the confirmation title.
	 */
	DownloadRecord selectedRecord = null;
	/**
	 * Built once in onCreateDialog(38) and reused, then advanced and dismissed from handleMessage
	 * on message 30.
	 */
	ProgressDialog progressDialog;// 批量删除dialog

	private BroadcastReceiver downloadReceiver = new DownloadReceiver(this);
	/**
	 * Posted to the handler once from registerReceivers during onCreate.
	 */
	private Runnable refreshTask = new SdcardInfoUpdater2(this);

	/**
	 * Attached to titleText in initTabs, while clearClickListener below is attached to backText.
	 */
	private View.OnClickListener scanClickListener = new DownloadAddClickListener(this);
	private View.OnClickListener clearClickListener = new StartDownloadClickListener(this);
	private View.OnCreateContextMenuListener contextMenuListener = new DownloadContextMenuListener2(
			this);
	private AdapterView.OnItemClickListener itemClickListener = new DownloadItemListener(
			this);
	View.OnClickListener buttonClickListener = new DownloadPlayClickListener(this);
	/**
	 * Posted in onResume with refreshInterval (in milliseconds, so 1000 is one second) and removed
	 * in onPause, so it does not run while the screen is paused.
	 */
	Runnable periodicRefresh = new AdapterRefreshTask(this);
	private SortListener sortChangeListener = new SortSelectListener(this);
	/** 排序POPUP面板 */
	protected SortBar sortMenu;

	/** 下载刷新间隔 */
	static long refreshInterval = 1000;

	/**
	 * Entries with groupCount of at most 1 get the series title and episode title joined by a
	 * space, while grouped entries show only the series title. Unlike onPrepareDialog, no check is
	 * made for an empty episodeTitle.
	 */
	String formatTitle(DownloadRecord downloadRecord) {
		if (downloadRecord.groupCount <= 1) {
			return String.format("%s %s", downloadRecord.title, downloadRecord.episodeTitle);
		}
		return downloadRecord.title;
	}

	// 状态
	private static String getStatusText(Context context, DownloadRecord record) {
		// Maps status 0 to 3 to their string resources, and any other status value returns the
		// empty string.
		String statusText = "";
		switch (record.status) {
		case 0:
			statusText = context.getString(R.string.download_pause);
			break;
		case 1:
			statusText = context.getString(R.string.download_start);
			break;
		case 2:
			statusText = context.getString(R.string.download_finished);
			break;
		case 3:
			statusText = context.getString(R.string.download_failed);
			break;
		}
		return statusText;
	}

	/**
	 * A null record does nothing. Otherwise videoId and title go to DownloadEpisodesActivity,
	 * which opens with a right-in/left-out slide.
	 */
	void openEpisodes(DownloadRecord record) {
		if (record != null) {
			Intent intent = new Intent(this, DownloadEpisodesActivity.class);
			intent.putExtra("video_id", record.videoId);
			intent.putExtra("video_title", record.title);
			startActivity(intent);
			overridePendingTransition(R.anim.right_in, R.anim.left_out);
		}
	}

	// 进度以万分之一为单位
	static String getProgressText(Context context, final DownloadRecord record) {
		// v runs from 0 to 10000. A finished record (status 2) gives 10000, and a zero totalSize
		// gives 0. A negative totalSize falls back to blocks: finishBlock 4 of blockNum 10 gives 5
		// * 10000 / 10 = 5000, and blockNum of 0 or less leaves 0. Otherwise bytes are compared,
		// with 10000L forcing long arithmetic so large sizes cannot overflow int: 512000 of
		// 2048000 gives 2500.
		int v = 0;
		if (record.status == 2) {
			v = 10000;
		} else if (record.totalSize == 0) {
			v = 0;
		} else if (record.totalSize < 0) {
			if (record.blockNum > 0) {
				v = (record.finishBlock + 1) * 10000 / record.blockNum;
			}
		} else {
			v = (int) (record.totalDownloadedSize * 10000L / record.totalSize);
		}
		// The size shown is totalSize once finished and totalDownloadedSize before that. The
		// percent is split into whole and fractional parts, so v 2500 passes 25 and 0.
		String progress = context.getString(R.string.file_size,
				getStatusText(context, record),
				formatSize(record.status == 2 ? record.totalSize
						: record.totalDownloadedSize), v / 100, v % 100);
		return progress;
	}

	/**
	 * The index into this array is how many times formatSize divided by 1024.
	 */
	private static final String[] SIZE_UNITS = { "B", "K",
			"M", "G" };

	private static String formatSize(int bytesCount) {
		StringBuilder s = new StringBuilder();
		int remain = 0, index = 0;
		// The loop runs only while the value is strictly above 1024, so exactly 1024 bytes prints
		// as "1024B". It stops at index 3, so anything larger stays in G. Example: 3500000 becomes
		// 3417 remainder 992, then 3 remainder 345, which gives index 2.
		while (bytesCount > 1024) {
			remain = bytesCount % 1024;
			bytesCount /= 1024;
			index++;
			if (index == SIZE_UNITS.length - 1)
				break;
		}
		s.append(bytesCount);
		// Only the first decimal is always printed, and a second one only when it is non-zero:
		// 2150 gives 2 with remainder 102, shown as "2.09K".
		if (index > 0) {
			s.append('.');
			// The remainder is truncated to hundredths and comes only from the last division, so
			// earlier remainders are dropped: 345 * 100 / 1024 = 33, so 3500000 prints "3.33M".
			int dec = remain * 100 / 1024;
			s.append(dec / 10);
			if (dec % 10 > 0)
				s.append(dec % 10);
		}
		s.append(SIZE_UNITS[index]);
		return s.toString();
	}

	// 注册下载相关的广播接收
	private void initViews() {
		// The receiver registered here is unregistered in onDestroy.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.sysato.phone.intent.action.download_update");
		intentFilter.addAction("com.sysato.phone.intent.action.finish_clean_download_video");
		intentFilter.addAction("com.sysato.phone.intent.action.update_channel");
		intentFilter.addAction("com.sysato.phone.intent.action.sync_download_sdcard_data");
		intentFilter.addAction("com.sysato.phone.intent.action.get_video_info");
		registerReceiver(downloadReceiver, intentFilter);
	}

	private void initTabs() {
		// Needs the layout inflated by showPageLayout in onCreate. The adapter is also stored as
		// the inherited pagerAdapter. filterIndex is restored from the "last_download_type"
		// preference, defaulting to 0, before the first load.
		listView = (ListView) findViewById(R.id.data_list);
		adapter = new DownloadListAdapter(this, this);
		listView.setAdapter(adapter);
		listView.setOnCreateContextMenuListener(contextMenuListener);
		listView.setOnItemClickListener(itemClickListener);
		pagerAdapter = adapter;
		filterIndex = PreferenceUtil.getInt(this,
				"last_download_type", 0);
		adapter.loadData(filterIndex, null);
		listView.setSelection(0);
		backText.setOnClickListener(clearClickListener);
		// This only shows backText; onResume later sets it visible or invisible from the same two
		// flags.
		if (AppConfig.networkAvailable && AppConfig.thirdPartyInited) {
			backText.setVisibility(View.VISIBLE);
		}
		titleText.setOnClickListener(scanClickListener);
	}

	/**
	 * Text for dialog 30. A null list yields the no_scan string, an empty list yields "", and
	 * otherwise the titles are joined with newlines and no trailing newline.
	 */
	private String getAllDownloadNames() {
		ArrayList<DownloadRecord> list = DownloadDatabaseMigrator
				.getDownloadList();
		if (list == null) {
			return getString(R.string.no_scan);
		}
		StringBuilder buffer = new StringBuilder();
		for (int i = 0; i < list.size(); i++) {
			buffer.append(formatTitle(list.get(i)));
			if (i != list.size() - 1) {
				buffer.append("\n");
			}
		}
		return buffer.toString();
	}

	/**
	 * 删除重复的下载纪录
	 */
	final boolean removeDuplicateDownloads() {
		// Pairwise scan keeping the first of each videoId/episode pair; records with a negative
		// episode are never treated as duplicates. After list.remove(j), size and j are
		// decremented so the element shifted into position j is still compared. Returns true
		// whenever the list is non-null, whether or not anything was removed.
		ArrayList<DownloadRecord> list = DownloadDatabaseMigrator
				.getDownloadList();
		if (list != null) {
			int size = list.size();
			for (int i = 0; i < size; i++) {
				for (int j = i + 1; j < size; j++) {
					DownloadRecord current = list.get(i);
					DownloadRecord next = list.get(j);
					if (current.videoId == next.videoId && current.episode == next.episode
							&& current.episode >= 0) {
						list.remove(j);
						size--;
						j--;
					}
				}
			}
			return true;
		}
		return false;
	}

	@Override
	protected void handleMessage(Message msg) {
		// Progress is the remaining count subtracted from the max set when dialog 38 was built: a
		// max of 5 with 2 left shows 3. Once the count is 0, dialog 38 is dismissed. Every
		// message, handled or not, is then passed to super.
		switch (msg.what) {
		case 30:
			adapter.refresh();
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.setProgress(progressDialog.getMax()
						- DownloadManager.count());
			}
			if (progressDialog != null && progressDialog.isShowing()
					&& DownloadManager.count() == 0) {
				dismissDialog(38);
			}
			break;
		}
		super.handleMessage(msg);
	}

	@Override
	public void applyLightTheme() {
		super.applyLightTheme();
		// Only the first of the four drawable slots of actionButton gets the sort icon.
		// applyDarkTheme below does the same with the dark resources.
		listView.setDivider(getResources().getDrawable(
				R.drawable.list_divide_line_light));
		TextViews.setDrawables(getApplicationContext(), actionButton,
				new int[] { R.drawable.sort_icon_light, -1, -1, -1 });
	}

	@Override
	protected void showPopup(View view) {
		// The popup is anchored to the view's window rectangle, and it is built only on the first
		// call together with sortMenu. The filter index and sort listener are therefore set once.
		// The theme is re-applied on every show so the popup follows the current themeMode (1
		// meaning dark).
		if (menuPopup == null) {
			int[] field = new int[2];
			view.getLocationInWindow(field);
			Rect rect = new Rect(field[0], field[1], field[0] + view.getWidth(),
					field[1] + view.getHeight());
			menuPopup = new AnchoredPopup(this, view, rect);
			if (sortMenu == null) {
				sortMenu = new SortBar(this, this);
				if (themeMode == 1) {
					sortMenu.applyDarkTheme();
				} else {
					sortMenu.applyLightTheme();
				}
			}
			menuPopup.setContent(sortMenu);
			sortMenu.selectIndex(filterIndex);
			sortMenu.setListener(sortChangeListener);
		}
		if (themeMode == 1) {
			menuPopup.applyDarkTheme();
		} else {
			menuPopup.applyLightTheme();
		}
		menuPopup.show();
	}

	@Override
	public void applyDarkTheme() {
		super.applyDarkTheme();
		listView.setDivider(getResources().getDrawable(
				R.drawable.list_divide_line_dark));
		TextViews.setDrawables(getApplicationContext(), actionButton,
				new int[] { R.drawable.sort_icon_dark, -1, -1, -1 });
	}

	@Override
	protected Dialog createLoadingDialog(int dialog) {
		Dialog dialog2 = null;
		// Ids 9 and 7 get the scanning and deleting texts, and every other id is left to the
		// superclass.
		switch (dialog) {
		case 9:
			dialog2 = createDialog(R.string.scaning, true);
			break;
		case 7:
			dialog2 = createDialog(R.string.deleting, false);
			break;
		default:
			dialog2 = super.createLoadingDialog(dialog);
			break;
		}
		return dialog2;
	}

	protected void registerReceivers() {
		// Registers no receiver itself; it only posts refreshTask to the handler.
		handler.post(refreshTask);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Returns false when nothing is selected. Items 11 and 13 need the network and otherwise
		// show a toast and return true. Start, stop, restart and play each broadcast
		// update_channel afterwards. Item 14 stores the record for dialog 14, item 15 returns the
		// superclass result after opening the episodes, and unknown ids go to super.
		if (adapter != null && adapter.selectedItem != null) {
			switch (item.getItemId()) {
			case 12:
				DownloadRecord record3 = (DownloadRecord) adapter.selectedItem;
				DownloadManager
						.stopDownload(this, record3.videoId, record3.episode);
				sendBroadcast(new Intent(
						"com.sysato.phone.intent.action.update_channel"));
				break;
			case 14:
				selectedRecord = (DownloadRecord) adapter.selectedItem;
				showDialog(14);
				break;
			case 13:// 重新下载
				if (!AppConfig.networkAvailable) {// 判断网络连接状态
					Toast.makeText(this, R.string.no_network_redownload_tip,
							Toast.LENGTH_SHORT).show();
					return true;
				}
				DownloadRecord record4 = (DownloadRecord) adapter.selectedItem;
				DownloadManager
						.restartDownload(this, record4.videoId,
								record4.episode, false);
				sendBroadcast(new Intent(
						"com.sysato.phone.intent.action.update_channel"));
				break;
			case 15:
				DownloadRecord record2 = (DownloadRecord) adapter.selectedItem;
				openEpisodes(record2);
				return super.onContextItemSelected(item);
			case 9:
				DownloadRecord record = (DownloadRecord) adapter.selectedItem;
				playEpisode(record.videoId, record.episode, record.source);
				sendBroadcast(new Intent(
						"com.sysato.phone.intent.action.update_channel"));
				break;
			case 11:
				if (!AppConfig.networkAvailable) {// 判断网络连接状态
					Toast.makeText(this, R.string.no_network_redownload_tip,
							Toast.LENGTH_SHORT).show();
					return true;
				}
				DownloadRecord record1 = (DownloadRecord) adapter.selectedItem;
				DownloadManager.startDownload(this, record1.videoId,
						record1.episode);
				sendBroadcast(new Intent(
						"com.sysato.phone.intent.action.update_channel"));
				break;
			default:
				return super.onContextItemSelected(item);
			}
			return true;
		}
		return false;
	}

	@Override
	public void onContextMenuClosed(Menu menu) {
		// Clears the selection so a later menu action cannot act on a record from an earlier menu.
		adapter.selectedItem = null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		/**
		 * 设置主题
		 */
		if (AppPrefs.isDaySkin(this)) {
			// setTheme must be called before showPageLayout inflates the layout for the chosen
			// skin to apply.
			this.setTheme(R.style.function_white_skin_theme);
		} else {
			this.setTheme(R.style.function_black_skin_theme);
		}
		showPageLayout(R.layout.my_sysato_activity_download);
		selectTab(2);
		actionButton.setText(R.string.sort);
		// 处理从notification打开下载项
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			boolean open = bundle.getBoolean("show_download",
					false);
			int notificationId = bundle.getInt("notification_id", -1);
			// A notification tap passes show_download. Its notification is cancelled, with -1 as
			// the default id, and the last channel is set to 2.
			if (open) {
				NotificationHelper.cancelNotification(this, notificationId);
				AppPrefs.setLastChannel(this, 2);
			}
		}
		// The order matters: the receiver is registered first, the list needs the inflated layout,
		// and the refresh task is posted last.
		initViews();
		initTabs();
		registerReceivers();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		MessageDialog dialog = null;
		// Dialog 14 gets its generic title here; onPrepareDialog fills in the record name each
		// time it is shown. Dialog 38 takes its max from DownloadManager.count() at the moment it
		// is built.
		switch (id) {
		case 13:
			dialog = new MessageDialog(this);
			dialog.setTitle(R.string.clear_download);
			dialog.setCancelable(false);
			dialog.setCallback(new ProgressCallback(this));
			return dialog;
		case 30:
			dialog = new MessageDialog(this);
			dialog.setMessageText(getAllDownloadNames());
			dialog.setConfirmText(R.string.reduction);
			dialog.setCancelText(R.string.delete);
			dialog.setBigButton(R.string.dialog_cancel, true);
			dialog.setCallback(new DownloadActionCallback(this));
			return dialog;
		case 29:
			dialog = new MessageDialog(this);
			dialog.setTitle(R.string.no_scan);
			dialog.setBigButton(R.string.dialog_ok, false);
			return dialog;
		case 14:
			dialog = new MessageDialog(this);
			dialog.setTitle(R.string.clear_one_download);
			dialog.setCancelable(false);
			dialog.setCallback(new DeleteItemCallback(this));
			return dialog;
		case 38:
			if (progressDialog == null) {
				progressDialog = new ProgressDialog(this);
			}
			progressDialog.setMessage(getString(R.string.deleting));
			progressDialog.setIndeterminate(false);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);// 进度条风格
			progressDialog.setProgress(0);
			progressDialog.setMax(DownloadManager.count());
			progressDialog.setCancelable(false);
			return progressDialog;
		case 31:
			dialog = new MessageDialog(this);
			dialog.setTitle(R.string.network_error);
			dialog.setBigButton(R.string.dialog_ok, false);
			return dialog;
		default:
			return super.onCreateDialog(id);
		}
	}

	@Override
	protected void onDestroy() {
		// Releases the receiver registered in initViews.
		unregisterSafely(downloadReceiver);
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Bundle bundle = intent.getExtras();
		// Repeats the notification handling from onCreate for when a new intent reaches this
		// running activity.
		if (bundle != null) {
			boolean open = bundle.getBoolean("show_download",
					false);
			int notificationId = bundle.getInt("notification_id", -1);
			if (open) {
				NotificationHelper.cancelNotification(this, notificationId);
				AppPrefs.setLastChannel(this, 2);
			}
		}
	}

	@Override
	protected void onPause() {
		handler.removeCallbacks(periodicRefresh);// 如果暂停窗口则清除机制
		super.onPause();
	}

	@Deprecated
	@Override
	protected void onPrepareDialog(int id, Dialog aDialog) {
		// For id 14 the title uses the series title alone, adding the episode title only for
		// single-entry groups with a non-empty episodeTitle. A null selectedRecord leaves the
		// title as it was. super runs only when the dialog is non-null.
		if (aDialog != null) {
			switch (id) {
			case 14:
				MessageDialog dialog = (MessageDialog) aDialog;
				if (selectedRecord != null) {
					String name = selectedRecord.title;
					if (selectedRecord.groupCount <= 1
							&& !TextUtils.isEmpty(selectedRecord.episodeTitle)) {
						name = String.format("%s %s", selectedRecord.title,
								selectedRecord.episodeTitle);
					}
					dialog.setTitleText(getResources().getString(
							R.string.clear_one_download, name));
				}
				break;
			}
			super.onPrepareDialog(id, aDialog);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The adapter is refreshed on each return to the screen, and periodicRefresh is restarted,
		// matching its removal in onPause.
		if (adapter != null) {
			adapter.refresh();
		}
		if (AppConfig.networkAvailable && AppConfig.thirdPartyInited) {
			backText.setVisibility(View.VISIBLE);
		} else {
			backText.setVisibility(View.INVISIBLE);
		}
		handler.postDelayed(periodicRefresh, refreshInterval);
	}

}
