/*
 * Runs the general settings screen: cache cleanup and size, download path, network and
 * notification toggles, skin, language, help, update check, about and exit. onCreate chooses the
 * theme, registers one receiver for three broadcast actions, sets the layout, binds rows to
 * listeners and starts a thread running the cache size task. onResume calls refreshSettings, so
 * every row reflects AppPrefs and CacheManager again. Skin type 0 means light and any other value
 * means dark, in both applySkin and refreshSettings. A single ProgressDialog lives in a field:
 * showProgress creates it, dismissProgress drops it, and onDestroy dismisses it after
 * unregistering the receiver.
 */
package com.sysato.kankan.activity.more;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sysato.kankan.AppPrefs;
import com.sysato.kankan.activity.BaseLayoutActivity;
import com.sysato.kankan.cache.CacheManager;
import com.sysato.kankan.dialog.ListDialog;
import com.sysato.kankan.dialog.MessageDialog;
import com.sysato.kankan.helper.NetAnalysisDialog;
import com.sysato.kankan.view.more.SettingItemView;
import com.sysato.phone.R;
import com.bravovio.cache.CachePaths;

import java.io.File;
import java.text.DecimalFormat;

public class MoreSystemSettingActivity extends BaseLayoutActivity {
	private static final String TAG = MoreSystemSettingActivity.class.getName();
	ScrollView scrollView;

	SettingItemView cacheItem;
	SettingItemView cachePageItem;
	SettingItemView cachePathItem;
	SettingItemView autoAnalyseNetItem;
	SettingItemView analyseNetItem;
	SettingItemView wifiOnlyItem;
	SettingItemView notificationItem;
	SettingItemView networkItem;
	SettingItemView lightSkinItem;
	SettingItemView darkSkinItem;
	SettingItemView languageItem;
	SettingItemView helpItem;
	SettingItemView checkUpdateItem;
	SettingItemView aboutItem;
	private TextView logoutButton;

	/**
	 * Created lazily by showProgress and set back to null by dismissProgress, so these methods
	 * never hold more than one at a time.
	 */
	private ProgressDialog progressDialog;

	boolean busy = false;

	private BroadcastReceiver receiver = new SystemSettingReceiver(this);

	/**
	 * The toggle rows have two listeners each: the *ContentListener fields go on the arrows, and
	 * the others go on the rows.
	 */
	private View.OnClickListener notificationContentListener = new SystemSettingToggleSwitchClick(this);

	/**
	 * Shared by both the light and the dark skin rows.
	 */
	private View.OnClickListener skinListener = new SkinChangeListener(this);

	private View.OnClickListener notificationListener = new SoundItemClickForwarder(this);

	private View.OnClickListener networkContentListener = new DisplayToggleListener(this);

	private View.OnClickListener networkListener = new VideoItemClickForwarder(this);

	private View.OnClickListener wifiOnlyContentListener = new NotifyToggleListener(this);

	private View.OnClickListener wifiOnlyListener = new SubtitleItemClickForwarder(this);

	private View.OnClickListener languageListener = new ThemeDialogListener(this);

	private View.OnClickListener cachePathListener = new SystemSettingDialog39Click(this);

	private View.OnClickListener cachePageListener = new SystemSettingCleanClick(this);

	private View.OnClickListener cacheListener = new SystemSettingClearCacheClick(this);

	private View.OnClickListener autoAnalyseNetListener = new SystemSettingToggleClick(this);

	private View.OnClickListener analyseNetListener = new SystemSettingNotifyClick(this);

	private View.OnClickListener helpListener = new SystemSettingHelpClick(this);

	private View.OnClickListener checkUpdateListener = new SystemSettingUpdateClick(this);

	private View.OnClickListener aboutListener = new SystemSettingAboutClick(this);

	private View.OnClickListener logoutListener = new SystemSettingExitClick(this);

	/**
	 * Adds up file lengths under dir, recursing into subdirectories. A missing dir gives 0, and a
	 * directory whose listFiles returns null adds nothing. It runs on the calling thread and
	 * touches every file, so its cost grows with the size of the tree.
	 */
	private long getDirectorySize(File dir) {
		long size = 0;
		if (dir.exists()) {
			File[] files = dir.listFiles();
			if (files != null) {
				for (File file : files) {
					if (file.isDirectory()) {
						size += getDirectorySize(file);
					} else {
						size += file.length();
					}
				}
			}
		}
		return size;
	}

	/**
	 * Picks a unit by binary thresholds and prints two decimals. For example, 500 gives "500.00B",
	 * 1536 gives 1536/1024 = 1.5, shown as "1.50K", and 5,242,880 gives "5.00M". Anything from
	 * 1,073,741,824 up is shown in G.
	 */
	String formatSize(long size) {

		DecimalFormat format = new DecimalFormat("#.00");

		final long KB = 1024;
		final long MB = (1024 * KB);
		final long GB = (1024 * MB);

		if (size < KB)
			return format.format((double) size) + "B";
		else if (size < MB)
			return format.format(size / 1024D) + "K";
		else if (size < GB)
			return format.format(size / 1024D / 1024D) + "M";
		else
			return format.format(size / 1024D / 1024D / 1024D) + "G";
	}

	/**
	 * One Runnable is reused for every cache measurement thread.
	 */
	private Runnable cacheSizeTask = new PathRefreshTask(this);

	/**
	 * Closes the loading dialog 4 of an update check and measures the cache again.
	 */
	final void refreshCache() {
		hideLoading();
		// Each call starts a new Thread on the same Runnable, so calls that overlap can run it
		// concurrently.
		new Thread(cacheSizeTask).start();
	}

	/**
	 * Walks the whole cache directory on the calling thread and returns the formatted total, such
	 * as "1.50K".
	 */
	final String getCacheSize() {
		File cacheFile = new File(CachePaths.getCacheDir());
		return formatSize(getDirectorySize(cacheFile));
	}

	/**
	 * Stores the choice first and then repaints: 0 applies the light theme and any other value the
	 * dark one.
	 */
	final void applySkin(int skinType) {
		AppPrefs.setSkinType(this, skinType);
		if (skinType == 0)
			applyLightTheme();
		else
			applyDarkTheme();
	}

	/**
	 * Only looks up and wires views, so it must run after setBodyLayout. The auto-analyse row gets
	 * a listener on its arrow only, while the light and dark rows share skinListener.
	 */
	private void bindViews() {
		scrollView = (ScrollView) findViewById(R.id.ScrollView1);

		cacheItem = (SettingItemView) findViewById(R.id.setting_pic);

		cachePageItem = (SettingItemView) findViewById(R.id.setting_page);

		cachePathItem = (SettingItemView) findViewById(R.id.setting_path);

		autoAnalyseNetItem = (SettingItemView) findViewById(R.id.setting_auto_analyse_net);

		analyseNetItem = (SettingItemView) findViewById(R.id.setting_analyse_net);

		wifiOnlyItem = (SettingItemView) findViewById(R.id.setting_3g);

		networkItem = (SettingItemView) findViewById(R.id.setting_network);

		notificationItem = (SettingItemView) findViewById(R.id.setting_notification);

		lightSkinItem = (SettingItemView) findViewById(R.id.setting_light);

		darkSkinItem = (SettingItemView) findViewById(R.id.setting_dark);

		languageItem = (SettingItemView) findViewById(R.id.setting_language);

		helpItem = (SettingItemView) findViewById(R.id.setting_help);

		checkUpdateItem = (SettingItemView) findViewById(R.id.setting_check_update);

		aboutItem = (SettingItemView) findViewById(R.id.setting_about);

		logoutButton = (TextView) findViewById(R.id.setting_logout);

		cacheItem.setOnClickListener(cacheListener);

		cachePageItem.setOnClickListener(cachePageListener);

		cachePathItem.setOnClickListener(cachePathListener);

		wifiOnlyItem.setOnClickListener(wifiOnlyListener);
		wifiOnlyItem.arrow.setOnClickListener(wifiOnlyContentListener);

		networkItem.setOnClickListener(networkListener);
		networkItem.arrow.setOnClickListener(networkContentListener);

		notificationItem.setOnClickListener(notificationListener);
		notificationItem.arrow.setOnClickListener(notificationContentListener);

		lightSkinItem.setOnClickListener(skinListener);

		darkSkinItem.setOnClickListener(skinListener);

		languageItem.setOnClickListener(languageListener);

		autoAnalyseNetItem.arrow.setOnClickListener(autoAnalyseNetListener);

		analyseNetItem.setOnClickListener(analyseNetListener);

		helpItem.setOnClickListener(helpListener);

		checkUpdateItem.setOnClickListener(checkUpdateListener);

		aboutItem.setOnClickListener(aboutListener);

		logoutButton.setOnClickListener(logoutListener);
	}

	/**
	 * Re-reads every setting on each call. This method only ever disables cachePageItem, and does
	 * so when CacheManager reports no cached pages.
	 */
	final void refreshSettings() {

		if (!CacheManager.hasCachedPages(this)) {
			cachePageItem.setEnabled(false);
		}
		cachePathItem.detail.setText(AppPrefs.getDownloadPath(this));

		autoAnalyseNetItem.arrow.setSelected(NetAnalysisDialog.isAutoShowSetting());

		networkItem.arrow.setSelected(AppPrefs.isNotifyNetwork(this));

		// Selected means downloads are allowed off Wi-Fi, which is the inverse of the stored
		// only-Wi-Fi flag.
		wifiOnlyItem.arrow.setSelected(!AppPrefs.isOnlyWifiDownload(this));

		notificationItem.arrow.setSelected(AppPrefs.isNotifyPush(this));

		// Exactly one skin arrow shows; the other is set to GONE rather than just invisible.
		int skinType = AppPrefs.getSkinType(this);
		if (skinType == 0) {
			lightSkinItem.arrow.setVisibility(View.VISIBLE);
			darkSkinItem.arrow.setVisibility(View.GONE);
		} else {
			lightSkinItem.arrow.setVisibility(View.GONE);
			darkSkinItem.arrow.setVisibility(View.VISIBLE);
		}

		int language = AppPrefs.getSettingLanguage(getApplicationContext());
		String[] languages = getResources().getStringArray(R.array.language);
		// A stored index outside the array falls back to the first name. For example, index 4 with
		// three names shows languages[0].
		if (language >= 0 && language < languages.length)
			languageItem.arrowNum.setText(languages[language]);
		else
			languageItem.arrowNum.setText(languages[0]);
	}

	@Override
	public void applyLightTheme() {
		super.applyLightTheme();
	}

	/**
	 * Same as the three-argument form, with no cancel listener.
	 */
	public void showProgress(int message, boolean cancelable) {
		showProgress(message, cancelable, null);
	}

	/**
	 * Reuses one dialog. The title, indeterminate flag, cancelable flag and cancel listener are
	 * set only when it is first created. Later calls change only the message until dismissProgress
	 * clears the field.
	 */
	public void showProgress(int message, boolean cancelable, DialogInterface.OnCancelListener l) {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setTitle(R.string.app_name);
			progressDialog.setMessage(getString(message));
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(cancelable);
			progressDialog.setOnCancelListener(l);
		} else {
			progressDialog.setMessage(getString(message));
		}
		progressDialog.show();
	}

	@Override
	public void applyDarkTheme() {
		super.applyDarkTheme();
	}

	@Override
	protected Dialog createLoadingDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case 4:
			dialog = createDialog(R.string.update_data, true);
			break;
		default:
			dialog = super.createLoadingDialog(id);
			break;
		}
		return dialog;
	}

	/**
	 * Resets each row's texts from resources, then calls refreshLayout on every SettingItemView
	 * that is a direct child of the scroll view's first child. Rows nested deeper are not reached.
	 */
	public void setTitleOptions() {
		cacheItem.content.setText(R.string.setting_clean_cache);
		cachePageItem.content.setText(R.string.setting_clean_page);
		cachePathItem.content.setText(R.string.setting_change_catch_path);
		languageItem.content.setText(R.string.setting_select_language);
		darkSkinItem.content.setText(R.string.setting_skin_dark);
		lightSkinItem.content.setText(R.string.setting_skin_light);
		networkItem.content.setText(R.string.setting_notify_network);
		networkItem.detail.setText(R.string.setting_notify_network_content);
		wifiOnlyItem.content.setText(R.string.setting_only_wifi_download);
		wifiOnlyItem.detail.setText(R.string.setting_only_wifi_download_content);
		notificationItem.content.setText(R.string.setting_notify_push);
		notificationItem.detail.setText(R.string.setting_notify_push_content);
		helpItem.content.setText(R.string.help);
		checkUpdateItem.content.setText(R.string.update);
		aboutItem.content.setText(R.string.about);
		logoutButton.setText(R.string.exit_application);
		ViewGroup rows = (ViewGroup) scrollView.getChildAt(0);
		for (int i = 0; i < rows.getChildCount(); i++) {
			if (rows.getChildAt(i) instanceof SettingItemView) {
				((SettingItemView) rows.getChildAt(i)).refreshLayout();
			}
		}
	}

	/**
	 * An IllegalArgumentException from dismiss is swallowed, and finally clears the field either
	 * way, so the next showProgress builds a fresh dialog.
	 */
	public void dismissProgress() {
		if (progressDialog != null) {
			try {
				progressDialog.dismiss();
			} catch (IllegalArgumentException e) {

			} finally {
				progressDialog = null;
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The theme is set before setBodyLayout, so the layout inflated next uses it.
		if (AppPrefs.isDaySkin(this)) {
			setTheme(R.style.style_setting_white_skin_theme);
		} else {
			setTheme(R.style.style_setting_black_skin_theme);
		}
		getWindow().setFormat(PixelFormat.RGBA_8888);

		// One receiver covers all three actions; onDestroy unregisters it.
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.sysato.phone.intent.action.finish_clean_download_video");
		filter.addAction("com.sysato.phone.intent.action.select_dir");
		filter.addAction("com.sysato.phone.intent.action.new_version");
		registerReceiver(receiver, filter);

		setBodyLayout(R.layout.activity_new_setting);
		setTitleResId(R.string.setting);

		bindViews();

		// The cache size is first measured here, on its own thread; refreshCache starts the same
		// task again later.
		new Thread(cacheSizeTask).start();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		MessageDialog messageDialog;
		ListDialog listDialog;
		switch (id) {
		case 2:
			messageDialog = new MessageDialog(this);
			dialog = messageDialog;
			messageDialog.setTitle(R.string.no_need_update);
			messageDialog.setBigButton(R.string.dialog_ok, false);
			break;
		case 3:
			// Id 3 builds a dialog only when AppPrefs.adConfig is set, using its versionName and
			// description as the text. Otherwise dialog stays null and null is returned for this
			// id.
			if (AppPrefs.adConfig != null) {
				messageDialog = new MessageDialog(this);
				dialog = messageDialog;

				String title = AppPrefs.adConfig.versionName;
				String message = AppPrefs.adConfig.description;
				messageDialog.setTitleText(title + "\n\n" + message);
				messageDialog.setConfirmText(R.string.update);
				messageDialog.setCancelText(R.string.no);
				messageDialog.setCallback(new SystemSettingUpdateListener(this));
			}
			break;
		case 7:
			messageDialog = new MessageDialog(this);
			dialog = messageDialog;
			messageDialog.setTitle(R.string.setting_open_external_player_message);
			messageDialog.setBigButton(R.string.dialog_ok, false);
			break;
		case 9:
			listDialog = new ListDialog(this, R.array.skin, null);
			dialog = listDialog;

			listDialog.setTitle(R.string.setting_skin);
			// The skin and language listeners receive the dialog they serve as well as this
			// activity.
			listDialog.setOnItemClickListener(new SystemSettingChoiceListener(this, listDialog));
			break;
		// Ids 36 and 37 both build the same language list.
		case 36:
		case 37:
			listDialog = new ListDialog(this, R.array.language, null);
			dialog = listDialog;
			listDialog.setTitle(R.string.setting_language);
			listDialog.setOnItemClickListener(new SystemSettingLanguageChoiceListener(this, listDialog));
			break;
		case 39:
			listDialog = new ListDialog(this, R.array.download_path, null);
			dialog = listDialog;
			listDialog.setTitle(R.string.setting_catch_path);
			listDialog.setOnItemClickListener(new SdCardDirListener(this));
			break;
		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}
	
	@Override
	public void onDestroy() {
		// Unregisters the receiver before dismissing the progress dialog, and both happen before
		// super.onDestroy.
		unregisterReceiver(receiver);
		dismissProgress();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Runs on every resume, so settings changed through dialogs or other screens show up
		// again.
		refreshSettings();
		layout.refreshSkin();
		layout.postInvalidate();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}
}
