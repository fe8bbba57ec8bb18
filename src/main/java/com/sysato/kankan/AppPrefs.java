/*
 * Keeps the app's settings and the signed-in user's profile in shared preferences through
 * PreferenceUtil, and mirrors a few of them in static fields for fast reads. The static fields
 * hold only their initial values until init runs. On a version change, init migrates some settings
 * and clears the cache. It then writes defaults back for several settings, creates the download
 * and app directories, and loads the first-run, tips, skin, VIP and token state. applyUserInfo and
 * applyAppConfig copy server results into preferences, clearUserData undoes the user part on
 * sign-out, and isVipActive combines the stored user id with VIP timing fields on Kankan that
 * UserProfileReceiver fills in.
 */
package com.sysato.kankan;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.sysato.kankan.model.AdSettings;
import com.sysato.kankan.model.AppConfig;
import com.sysato.kankan.model.UserInfo;
import com.sysato.kankan.db.DownloadDatabaseMigrator;
import com.sysato.kankan.helper.UpdateHelper;
import com.sysato.kankan.helper.UserSession;
import com.sysato.kankan.helper.VideoSources;
import com.sysato.kankan.helper.VideoUtils;
import com.sysato.phone.R;
import com.bravovio.AppEnv;
import com.bravovio.ad.AdManager;
import com.bravovio.thirdparty.ThirdPartyLogin;
import com.bravovio.util.PreferenceUtil;
import com.bravovio.web.HttpConnectUtils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class AppPrefs {
	
	/**
	 * Current session token, also installed as the Access-Token default HTTP header; only
	 * setAccessToken keeps the two in step.
	 */
	public static String accessToken;
	/**
	 * Set together with screenHeight by setScreenSize; both stay zero until it is called.
	 */
	public static int screenWidth;
	public static int screenHeight;
	/**
	 * Cached copy of the first_run preference; init loads it and setFirstRun updates both the
	 * field and the preference.
	 */
	public static boolean firstRun = false;
	
	/**
	 * True when the stored last_version differed from AppEnv.appVersion at init, including when
	 * none was stored yet, because equals(null) is false.
	 */
	public static boolean versionChanged = false;
	/**
	 * Cached show_tips preference, loaded by init and updated by setShowTips.
	 */
	public static boolean showTips = false;
	public static boolean adLoaded = false;
	public static boolean startupDone = false;
	/**
	 * Snapshot of setting_skin_type taken in init; setSkinType writes only the preference, so this
	 * field keeps the old value until init runs again.
	 */
	public static int skinType = 0;
	public static AdSettings adConfig = null;
	/**
	 * Snapshot of user_is_vip taken in init; setVip and clearUserData change only the preference,
	 * not this field.
	 */
	public static boolean isVip = false;
	public static boolean hasPendingUpdate = false;

	/**
	 * Order matters here: last_version is compared before setLastVersion overwrites it, and
	 * first_run is read only after the migration block has run.
	 */
	public static void init(Context context) {

		final String lastVersion = getLastVersion(context);
		versionChanged = !AppEnv.appVersion.equals(lastVersion);
		// migrate settings once after the app version changed
		if (versionChanged) {
			// Installs whose last version is below 2.3.5, as judged by
			// UpdateHelper.isVersionGreater, get the download database flagged for both an update
			// pass and a fix pass.
			if (UpdateHelper.isVersionGreater("2.3.5", lastVersion)) {
				DownloadDatabaseMigrator.setNeedUpdateDatabase(context, true);
				DownloadDatabaseMigrator.setNeedFixDatabase(context, true);
			}
			// Each upgrade re-enables new-version notifications, and storing the current version
			// makes this block run only once per version.
			setNotifyNewVersion(context, true);
			setLastVersion(context, AppEnv.appVersion);
			String orientationMode = PreferenceUtil.getString(context, "setting_screen_orientation", 
					"0");
			// Any stored orientation other than "1" becomes "2", so "0" or "2" both end as "2"; a
			// stored "1" is written back unchanged.
			if (!orientationMode.equals("1")) {
				PreferenceUtil.putString(context, "setting_screen_orientation", "2");
			} else {
				PreferenceUtil.putString(context, 
						"setting_screen_orientation", orientationMode);	
			}
			VideoSources.demoteSource(context, "qqlive");
			// The cache directory's contents are deleted on a separate thread so init doesn't wait
			// on file I/O; the directory itself is kept.
			File file = context.getCacheDir();
			new Thread(new CacheClearTask(file)).start();
			// user_line is reset to 1 on each version change.
			PreferenceUtil.putInt(context, "user_line", 1);
		}

		firstRun = isFirstRun(context);
		showTips = isShowTips(context);
		
		// Reading with a default and writing the result back stores the default the first time, so
		// later reads of these keys see the same value whatever default they pass.
		PreferenceUtil.putBoolean(context, "enable_soft_decoder", 
				PreferenceUtil.getBoolean(context, "enable_soft_decoder", true));
		
		PreferenceUtil.putBoolean(context, "setting_notify_network", 
				PreferenceUtil.getBoolean(context, "setting_notify_network", true));
		
		PreferenceUtil.putBoolean(context, "setting_only_wifi_download", 
				PreferenceUtil.getBoolean(context, "setting_only_wifi_download", true));
		
		PreferenceUtil.putString(context, "setting_browser_style",
				PreferenceUtil.getString(context, "setting_browser_style", "0"));
		PreferenceUtil.putString(context, "setting_toplist_style",
				PreferenceUtil.getString(context, "setting_toplist_style", "2"));
		PreferenceUtil.putString(context, "source_priority_type", 
				PreferenceUtil.getString(context, "source_priority_type", "0"));
		// A null path means none was chosen yet; the default under AppEnv.storageRoot is stored,
		// so getDownloadPath returns it later too.
		String downloadDir = PreferenceUtil.getString(context, "download_path", null);
		if (downloadDir == null) {
			downloadDir = getDownloadDir();
			PreferenceUtil.putString(context, "download_path", downloadDir);
		}
		// The download directory and the app directory are each created only when they aren't
		// already an existing directory.
		File file = new File(downloadDir);
		if (!(file.exists() && file.isDirectory()))
			file.mkdirs();
		file = new File(VideoUtils.getAppDirectory());
		if (!(file.exists() && file.isDirectory()))
			file.mkdirs();
		skinType = getSkinType(context);
		// On first run the language setting is set to 0, replacing the -1 that getSettingLanguage
		// returns when nothing is stored.
		if (firstRun)
			setSettingLanguage(context, 0);
		isVip = PreferenceUtil.getBoolean(context, "user_is_vip", false);
		// Loads the saved session token, then installs or removes the Access-Token header through
		// setAccessToken.
		setAccessToken(UserSession.getToken(context));
	}
	
	/**
	 * Default download location under AppEnv.storageRoot, used by init and as the fallback in
	 * getDownloadPath.
	 */
	public static String getDownloadDir() {
		return AppEnv.storageRoot + "kankan/download/";
	}

	/**
	 * Returns null when AppEnv.externalRoot is null, so callers must check the result before
	 * building paths from it.
	 */
	public static String getExternalDownloadDir() {
		return AppEnv.externalRoot != null ? AppEnv.externalRoot + "download/" : null;
	}

	public static void setScreenSize(int width, int height) {
		screenWidth = width;
		screenHeight = height;
	}

	/**
	 * Copies a server-side profile into preferences; a null userInfo changes nothing. last_user_id
	 * is written alongside user_id and, unlike user_id, is not cleared by clearUserData, so it
	 * outlives sign-out.
	 */
	public static void applyUserInfo(Context context, UserInfo userInfo) {
		if (userInfo != null) {
			PreferenceUtil.putString(context, "user_id", userInfo.id);
			PreferenceUtil.putString(context, "last_user_id", userInfo.id);
			PreferenceUtil.putString(context, "user_nickname", 
					userInfo.nickname == null ? userInfo.id : userInfo.nickname);
			PreferenceUtil.putString(context, "user_image", userInfo.imageUrl);
			PreferenceUtil.putInt(context, "user_level", userInfo.level);
			PreferenceUtil.putInt(context, "user_gender", userInfo.gender);
			PreferenceUtil.putInt(context, "user_age", userInfo.age);
			// Each third-party id is bound through ThirdPartyLogin and also stored under its own
			// key, so getUserInfoJson can report it.
			ThirdPartyLogin.bindAccount(0, context, userInfo.weiboId);
			ThirdPartyLogin.bindAccount(2, context, userInfo.qq);
			ThirdPartyLogin.bindAccount(1, context, userInfo.facebookId);
			PreferenceUtil.putString(context, "user_weibo_id", userInfo.weiboId);
			PreferenceUtil.putString(context, "user_qq_id", userInfo.qq);
			PreferenceUtil.putString(context, "user_facebook_id", userInfo.facebookId);
			// The old follower count is read before it is overwritten. Stored 5 and new 7 sets
			// user_has_new_followed; a drop or no change leaves the flag as it was, since only
			// setHasNewFollowed or clearUserData clears it.
			int followed = PreferenceUtil.getInt(context, "user_followed", 0);
			if (followed < userInfo.followersCount)
				PreferenceUtil.putBoolean(context, "user_has_new_followed", true);
			PreferenceUtil.putInt(context, "user_follow", userInfo.followsCount);
			PreferenceUtil.putInt(context, "user_followed", userInfo.followersCount);
			PreferenceUtil.putString(context, "vip_background", userInfo.vipBackground);
		}
	}

	/**
	 * Copies server configuration into preferences and pushes the ad settings into AdManager; a
	 * null appConfig changes nothing.
	 */
	public static void applyAppConfig(Context context, AppConfig appConfig) {
		if (appConfig != null) {
			PreferenceUtil.putBoolean(context, "support_external_player", appConfig.supportExternalPlayer);
			PreferenceUtil.putBoolean(context, "from_market", appConfig.fromMarket);
			PreferenceUtil.putString(context, "ad_native_home_id", appConfig.adNativeHomeId);
			PreferenceUtil.putInt(context, "ad_native_home_pos", appConfig.adNativeHomePos);
			PreferenceUtil.putString(context, "ad_native_channel_id", appConfig.adNativeChannelId);
			PreferenceUtil.putInt(context, "ad_native_channel_pos", appConfig.adNativeChannelPos);
			PreferenceUtil.putString(context, "ad_alimama_home_key", appConfig.adAlimamaHomeKey);
			PreferenceUtil.putString(context, "ad_alimama_channel_key", appConfig.adAlimamaChannelKey);
			PreferenceUtil.putString(context, "pccw_package_name", appConfig.pccwPackageName);
			PreferenceUtil.putString(context, "pccw_download_url", appConfig.pccwDownloadUrl);
			PreferenceUtil.putInt(context, "pccw_version_code", appConfig.pccwVersionCode);
			PreferenceUtil.putString(context, "pccw_md5", appConfig.pccwMd5);
			AdManager.setEnabled(appConfig.adEnabled);
			// A bitrate of 0 or below leaves AdManager's current bitrate untouched.
			if (appConfig.priorBitrate > 0)
				AdManager.setPriorBitrate(appConfig.priorBitrate);
			// An empty or null profitHelperInfo keeps the stored text; getProfitHelperInfo falls
			// back to the string resource when nothing was ever stored.
			if (!TextUtils.isEmpty(appConfig.profitHelperInfo))
				setProfitHelperInfo(context, appConfig.profitHelperInfo);
		}
	}

	/**
	 * Deletes a directory tree depth-first. Children are always deleted, and deleteMe decides only
	 * whether the given file itself goes, so CacheClearTask passes false to empty the cache while
	 * keeping its directory. A missing file is ignored.
	 */
	static void deleteRecursive(File file, boolean deleteMe) {
		if (file.exists()) {
			if (file.isDirectory()) {
				for (File child: file.listFiles())
					deleteRecursive(child, true);
			}
			if (deleteMe)
				file.delete();
		}
	}

	/**
	 * Splits a comma-separated list of source names; null stays null, so callers must handle that
	 * case.
	 */
	private static String[] splitSources(String sources) {
		if (sources == null)
			return null;
		return sources.split(",");
	}

	public static void setFirstRun(Context context, boolean b) {
		firstRun = b;
		PreferenceUtil.putBoolean(context, "first_run", b);
	}
	
	/**
	 * Defaults to true, so a fresh install reports a first run until setFirstRun(false) is called.
	 */
	public static boolean isFirstRun(Context context) {
		return PreferenceUtil.getBoolean(context, "first_run", true);
	}
	
	public static void setShowTips(Context context, boolean b) {
		showTips = b;
		PreferenceUtil.putBoolean(context, "show_tips", b);
	}
	
	public static boolean isShowTips(Context context) {
		return PreferenceUtil.getBoolean(context, "show_tips", true);
	}
	
	public static void setStartTime(Context context, long time) {
		PreferenceUtil.putLong(context, "start_time", time);
	}
	
	public static long getStartTime(Context context) {
		// Returns -1 when no start time was stored.
		return PreferenceUtil.getLong(context, "start_time", -1);
	}
	
	public static void setStartActivity(Context context, int activity) {
		PreferenceUtil.putInt(context, "start_activity", activity);
	}
	
	public static void setMySysatoTab(Context context, int tab) {
		PreferenceUtil.putInt(context, "my_sysato_tab", tab);
	}

	public static int getMySysatoTab(Context context) {
		return PreferenceUtil.getInt(context, "my_sysato_tab", 0);
	}

	public static void setLastVolume(Context context, float volume) {
		PreferenceUtil.putFloat(context, "last_volume", volume);
	}
	
	public static float getLastVolume(Context context) {
		// Returns 6 when no volume was saved.
		return PreferenceUtil.getFloat(context, "last_volume", 6f);
	}
	
	public static void setLastBrightness(Context context, float brightness) {
		PreferenceUtil.putFloat(context, "last_brightness", brightness);
	}
	
	public static float getLastBrightness(Context context) {
		// Returns 0.4 when no brightness was saved.
		return PreferenceUtil.getFloat(context, "last_brightness", 0.4f);
	}
	
	public static void setLastDisplayMode(Context context, int displayMode) {
		PreferenceUtil.putInt(context, "last_display_mode", displayMode);
	}
	
	public static int getLastDisplayMode(Context context) {
		return PreferenceUtil.getInt(context, "last_display_mode", 0);
	}
	
	public static void setLastChannel(Context context, int lastChannel) {
		PreferenceUtil.putInt(context, "last_channel", lastChannel);
	}
	
	public static int getLastChannel(Context context) {
		return PreferenceUtil.getInt(context, "last_channel", 0);
	}
	
	public static void setLastChannelType(Context context, String type) {
		PreferenceUtil.putString(context, "last_channel_type", type);
	}
	
	public static String getLastChannelType(Context context) {
		// Returns null when no channel type was saved.
		return PreferenceUtil.getString(context, "last_channel_type", null);
	}
	
	public static void setLastChannelOrder(Context context, int order) {
		PreferenceUtil.putInt(context, "last_channel_order", order);
	}
	
	public static int getLastChannelOrder(Context context) {
		return PreferenceUtil.getInt(context, "last_channel_order", 0);
	}

	public static void setUserIsPublic(Context context, boolean isPublic) {
		PreferenceUtil.putBoolean(context, "user_ispublic", isPublic);
	}
	
	public static String getVipBackground(Context context) {
		return PreferenceUtil.getString(context, "vip_background", null);
	}
	
	/**
	 * Shares the user_center_ prefix with the int overload further down, so key "3" and order 3
	 * both map to user_center_3 and read each other's value.
	 */
	public static void setUserCenterValue(Context context, String key, long value) {
		PreferenceUtil.putLong(context, "user_center_" + key, value);
	}
	
	public static long getUserCenterValue(Context context, String key) {
		return PreferenceUtil.getLong(context, "user_center_" + key, 0);
	}
	
	/**
	 * Storing false turns the notice off; isNotifyDefinition returns true until this is called.
	 */
	public static void resetNotifyDefinition(Context context) {
		PreferenceUtil.putBoolean(context, "notify_definition", false);
	}
	
	public static boolean isNotifyDefinition(Context context) {
		return PreferenceUtil.getBoolean(context, "notify_definition", true);
	}
	
	public static boolean isNotifyPush(Context context) {
		return PreferenceUtil.getBoolean(context, "setting_notify_push", true);
	}
	
	/**
	 * Returns null on a fresh install, which makes init treat the start as a version change.
	 */
	private static String getLastVersion(Context context) {
		return PreferenceUtil.getString(context, "last_version", null);
	}
	
	private static void setLastVersion(Context context, String version) {
		PreferenceUtil.putString(context, "last_version", version);
	}
	
	/**
	 * An empty or null token removes the header rather than sending an empty one.
	 */
	public static void setAccessToken(String accessToken) {
		AppPrefs.accessToken = accessToken;
		if (!TextUtils.isEmpty(accessToken))
			HttpConnectUtils.addDefaultHeader("Access-Token", accessToken);
		else
			HttpConnectUtils.removeDefaultHeader("Access-Token");
	}
	
	/**
	 * A JSONException is swallowed, which leaves that field out of the object.
	 */
	private static void putJsonInt(JSONObject json, String name, int value) {
		try {
			json.put(name, value);
		} catch (JSONException e) {}
	}
	
	/**
	 * Null or empty values are skipped, so the JSON carries no blank keys. putJsonInt always
	 * writes, so gender and age appear as -1 when unknown.
	 */
	private static void putJsonString(JSONObject json, String name, String value) {
		if (TextUtils.isEmpty(value))
			return;

		try {
			json.put(name, value);
		} catch (JSONException e) {}
	}
	
	/**
	 * Builds a snapshot of the stored profile; for example, a profile with no stored strings
	 * yields {"gender":-1,"age":-1}.
	 */
	public static JSONObject getUserInfoJson(Context context) {
		JSONObject json = new JSONObject();
		putJsonInt(json, "gender", PreferenceUtil.getInt(context, "user_gender", -1));
		putJsonInt(json, "age", PreferenceUtil.getInt(context, "user_age", -1));
		putJsonString(json, "weibo_id", PreferenceUtil.getString(context, "user_weibo_id", null));
		putJsonString(json, "facebook_id", PreferenceUtil.getString(context, "user_facebook_id", null));
		putJsonString(json, "qq", PreferenceUtil.getString(context, "user_qq_id", null));
		putJsonString(json, "id", PreferenceUtil.getString(context, "user_id", null));
		putJsonString(json, "nickname", PreferenceUtil.getString(context, "user_nickname", null));
		putJsonString(json, "image_url", PreferenceUtil.getString(context, "user_image", null));
		return json;
	}
	
	public static String getUserInfoString(Context context) {
		return getUserInfoJson(context).toString();
	}
	
	/**
	 * VIP counts as active only for a signed-in user while AppEnv.vipEnabled is set.
	 * lastNetworkCheck is the check time in seconds and lastWelcomeTime the VIP seconds left at
	 * that moment, both set by UserProfileReceiver. Checked at 1000 with 300 seconds left, VIP
	 * stays active while the current second is below 1300. Zero seconds left always means
	 * inactive.
	 */
	public static boolean isVipActive(Context context) {
		if (getUserId(context) != null
				&& AppEnv.vipEnabled) {
	        long time = System.currentTimeMillis() / 1000;
	        return Kankan.lastNetworkCheck + Kankan.lastWelcomeTime > time 
	        		&& Kankan.lastWelcomeTime != 0;
		}
		return false;
	}

	public static boolean hasNewFollowed(Context context) {
		return PreferenceUtil.getBoolean(context, "user_has_new_followed", false);
	}

	public static void setHasNewFollowed(Context context, boolean b) {
		PreferenceUtil.putBoolean(context, "user_has_new_followed", b);
	}
	
	/**
	 * Resets the profile keys to null, -1 or 0, clears third-party bindings and zeroes Kankan's
	 * VIP timing, so isVipActive turns false at once. last_user_id and the static isVip field are
	 * left as they were.
	 */
	public static void clearUserData(Activity activity) {
		PreferenceUtil.putString(activity, "user_id", null);
		PreferenceUtil.putString(activity, "user_nickname", null);
		PreferenceUtil.putString(activity, "user_image", null);
		PreferenceUtil.putInt(activity, "user_level", -1);
		PreferenceUtil.putInt(activity, "user_gender", -1);
		PreferenceUtil.putInt(activity, "user_age", -1);
		PreferenceUtil.putLong(activity, "user_exerience", -1);
		PreferenceUtil.putLong(activity, "user_experience_in_level", -1);
		PreferenceUtil.putLong(activity, "user_experience_need_in_level", -1);
		PreferenceUtil.putInt(activity, "user_follow", 0);
		PreferenceUtil.putInt(activity, "user_followed", 0);
		PreferenceUtil.putBoolean(activity, "user_has_new_followed", false);
		Kankan.lastWelcomeTime = 0;
		Kankan.lastNetworkCheck = 0;
		PreferenceUtil.putBoolean(activity, "user_is_vip", false);
		PreferenceUtil.putString(activity, "vip_background", null);
		ThirdPartyLogin.clearAccounts(activity);
		PreferenceUtil.putString(activity, "user_weibo_id", null);
		PreferenceUtil.putString(activity, "user_qq_id", null);
		PreferenceUtil.putString(activity, "user_facebook_id", null);
	}
	
	public static void setUserImage(Context context, String image) {
		PreferenceUtil.putString(context, "user_image", image);
	}

	public static void setUserNickname(Context context, String nickname) {
		PreferenceUtil.putString(context, "user_nickname", nickname);
	}

	public static String getUserId(Context context) {
		return PreferenceUtil.getString(context, "user_id", null);
	}
	
	public static String getLastUserId(Context context) {
		return PreferenceUtil.getString(context, "last_user_id", null);
	}

	public static String getUserNickname(Context context) {
		return PreferenceUtil.getString(context, "user_nickname", null);
	}

	public static String getUserImage(Context context) {
		return PreferenceUtil.getString(context, "user_image", null);
	}

	public static int getUserGender(Context context) {
		return PreferenceUtil.getInt(context, "user_gender", -1);
	}

	public static int getUserAge(Context context) {
		return PreferenceUtil.getInt(context, "user_age", -1);
	}

	public static int getUserFollow(Context context) {
		return PreferenceUtil.getInt(context, "user_follow", 0);
	}

	public static int getUserFollowed(Context context) {
		return PreferenceUtil.getInt(context, "user_followed", 0);
	}
	
	public static int getUserIsShowCrown(Context context) {
		return PreferenceUtil.getInt(context, "user_is_show_crown", 0);
	}
	
	public static void setUserCenterValue(Context context, int order, long value) {
		PreferenceUtil.putLong(context, "user_center_" + order, value);
	}

	public static long getUserCenterValue(Context context, int order) {
		return PreferenceUtil.getLong(context, "user_center_" + order, 0);
	}
	
	public static String getProfitHelperInfo(Context context) {
		// Falls back to the bundled profit_helper_info string when the server never sent one.
		return PreferenceUtil.getString(context, "profit_helper_info", context.getString(R.string.profit_helper_info));
	}
	
	public static void setProfitHelperInfo(Context context, String info) {
		PreferenceUtil.putString(context, "profit_helper_info", info);
	}
	
	public static void setUserGender(Context context, int gender) {
		PreferenceUtil.putInt(context, "user_gender", gender);
	}
	
	public static void setUserAge(Context context, int age) {
		PreferenceUtil.putInt(context, "user_age", age);
	}
	
	public static void setVip(Context context, boolean vip) {
		PreferenceUtil.putBoolean(context, "user_is_vip", vip);
	}
	
	public static void setUserIsShowCrown(Context context, int isShowCrown) {
		PreferenceUtil.putInt(context, "user_is_show_crown", isShowCrown);
	}
	
	public static void setVipBackground(Context context, String background) {
		PreferenceUtil.putString(context, "vip_background", background);
	}
	
	public static boolean hasBufferPlayer(Context context) {
		return PreferenceUtil.getBoolean(context, "has_buffer_player", false);
	}

	public static void setUnreadMsg(Context context, int unreadMsg) {
		PreferenceUtil.putInt(context, "unread_msg", unreadMsg);
	}
	
	public static int getUnreadMsg(Context context) {
		return PreferenceUtil.getInt(context, "unread_msg", 0);
	}

	public static void setFeedsMaxId(Context context, long id) {
		PreferenceUtil.putLong(context, "feeds_max_id", id);
	}
	
	public static long getFeedsMaxId(Context context) {
		return PreferenceUtil.getLong(context, "feeds_max_id", 0L);
	}
	
	public static void setShowFeedIc(Context context, boolean isShow) {
		PreferenceUtil.putBoolean(context, "is_show_feed_ic", isShow);
	}
	
	public static boolean isShowFeedIc(Context context) {
		return PreferenceUtil.getBoolean(context, "is_show_feed_ic", false);
	}
	
	public static long getLastGetFeedTime(Context context) {
		// Defaults to the current time, so before the first setLastGetFeedTime the time elapsed
		// since the last fetch reads as zero.
		return PreferenceUtil.getLong(context, "last_get_feed_time", System.currentTimeMillis());
	}
	
	/**
	 * Always stamps the current time; the caller passes no value.
	 */
	public static void setLastGetFeedTime(Context context) {
		PreferenceUtil.putLong(context, "last_get_feed_time", System.currentTimeMillis());
	}
	
	/**
	 * The built-in order applies until source_priority is stored; either way, the result is the
	 * list split at commas.
	 */
	public static String[] getSourcePriority(Context context) {
		return splitSources(PreferenceUtil.getString(context, "source_priority",
				"qiyi,letv,pptv,m1905,pps,sohu,funshion,sina,ku6,56,mtudou,cntv,wasu,youku,bestv,bilibili,qqlive"));
	}
	
	public static int getSkinType(Context context) {
		return PreferenceUtil.getInt(context, "setting_skin_type", 0);
	}

	/**
	 * Skin type 0 counts as the day skin, which is also the default.
	 */
	public static boolean isDaySkin(Context context) {
		return getSkinType(context) == 0;
	}

	public static void setSkinType(Context context, int mode) {
		PreferenceUtil.putInt(context, "setting_skin_type", mode);
	}

	public static String getDownloadPath(Context context) {
		return PreferenceUtil.getString(context, "download_path", getDownloadDir());
	}

	public static void setDownloadPath(Context context, String path) {
		PreferenceUtil.putString(context, "download_path", path);
	}

	public static void setToplistStyle(Context context, int style) {
		// Stored as a string, in the same form init writes, and parsed back by getToplistStyle.
		PreferenceUtil.putString(context, "setting_toplist_style", Integer.toString(style));
	}
	
	public static int getToplistStyle(Context context) {
		return VideoUtils.parseInt(PreferenceUtil.getString(context, "setting_toplist_style", 
				"2"));
	}
	
	public static void setSettingLanguage(Context context, int language) {
		PreferenceUtil.putString(context, "setting_language", Integer.toString(language));
	}
	
	public static int getSettingLanguage(Context context) {
		// Returns -1 when no language was stored; init stores 0 on first run.
		return VideoUtils.parseInt(PreferenceUtil.getString(context, "setting_language", 
				"-1"));
	}
	
	public static void setOnlyWifiDownload(Context context, boolean onlyWifi) {
		PreferenceUtil.putBoolean(context, "setting_only_wifi_download", onlyWifi);
	}
	
	public static boolean isOnlyWifiDownload(Context context) {
		return PreferenceUtil.getBoolean(context, "setting_only_wifi_download", true);
	}
	
	public static void setNotifyNetwork(Context context, boolean notify) {
		PreferenceUtil.putBoolean(context, "setting_notify_network", notify);
	}
	
	public static boolean isNotifyNetwork(Context context) {
		return PreferenceUtil.getBoolean(context, "setting_notify_network", true);
	}
	
	public static void setNotifyPush(Context context, boolean notify) {
		PreferenceUtil.putBoolean(context, "setting_notify_push", notify);
	}
	
	public static void setNotifyNewVersion(Context context, boolean notify) {
		PreferenceUtil.putBoolean(context, "setting_notify_new_version", notify);
	}
	
	public static boolean isNotifyNewVersion(Context context) {
		return PreferenceUtil.getBoolean(context, "setting_notify_new_version", true);
	}
	
	public static void setEnableSoftDecoder(Context context, boolean enabled) {
		PreferenceUtil.putBoolean(context, "enable_soft_decoder", enabled);
	}
	
	public static boolean isFromMarket(Context context) {
		return PreferenceUtil.getBoolean(context, "from_market", false);
	}
	
	public static String getPccwPackageName(Context context) {
		// The pccw getters return empty strings and version code 1 until applyAppConfig stores
		// real values.
		return PreferenceUtil.getString(context, "pccw_package_name", "");
	}

	public static int getPccwVersionCode(Context context) {
		return PreferenceUtil.getInt(context, "pccw_version_code", 1);
	}
	
	public static String getPccwDownloadUrl(Context context) {
		return PreferenceUtil.getString(context, "pccw_download_url", "");
	}

	public static String getPccwMd5(Context context) {
		return PreferenceUtil.getString(context, "pccw_md5", "");
	}

	public static boolean isUserPublic(Context context) {
		return PreferenceUtil.getBoolean(context, "user_ispublic", true);
	}
	
	public static String getAdNativeChannelId(Context context) {
		return PreferenceUtil.getString(context, "ad_native_channel_id", null);
	}

	public static int getAdNativeChannelPos(Context context) {
		// Returns -1 when no channel position was stored.
		return PreferenceUtil.getInt(context, "ad_native_channel_pos", -1);
	}


}
