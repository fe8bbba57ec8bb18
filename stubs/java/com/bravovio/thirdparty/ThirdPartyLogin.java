package com.bravovio.thirdparty;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the sign-in, bind and sharing services of Weibo (0), Facebook (1), QQ (2) and
 * WeChat (3), which can't be had: setting up reports done at once, a sign-in is reported cancelled
 * (unless a test has put the account that the service answers with in accounts) and a share failed.
 * The account ids that the app's own server reports as bound are kept for isBound.
 */
public class ThirdPartyLogin {
	static final String[] NAMES = {"Weibo", "Facebook", "QQ", "WeChat"};

	static final String[] boundIds = new String[4];

	/** The account each service signs in with; none (a cancelled sign-in) unless a test sets one. */
	public static final ShareResult[] accounts = new ShareResult[4];

	public static void init(Context context) {
	}

	public static void init(Activity activity, ThirdPartyCallback callback) {
		callback.onResult(-1, null);
	}

	public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
	}

	public static String getPlatformName(Context context, int platform) {
		return NAMES[platform];
	}

	public static void login(int platform, Activity activity, ShareListener listener) {
		if (accounts[platform] != null) {
			listener.onSuccess(platform, accounts[platform]);
		} else {
			listener.onCancel();
		}
	}

	public static void share(int platform, Activity activity, ShareContent content, ShareListener listener) {
		listener.onError(platform, -1, NAMES[platform] + " is not available");
	}

	public static void requestUserInfo(Activity activity, int platform, ThirdPartyCallback callback) {
		callback.onResult(platform, null);
	}

	public static boolean isAuthorized(int platform, Context context) {
		return false;
	}

	public static String getAccessToken(int platform) {
		return null;
	}

	public static String getExpireAt(int platform) {
		return null;
	}

	public static void bindAccount(int platform, Context context, String accountId) {
		boundIds[platform] = accountId;
	}

	public static boolean isBound(int platform, Context context) {
		return boundIds[platform] != null && boundIds[platform].length() > 0;
	}

	public static void clearAuth(int platform, Activity activity) {
	}

	public static void clearAccounts(Context context) {
		java.util.Arrays.fill(boundIds, null);
	}

	public static void logout(Context context) {
		clearAccounts(context);
	}
}
