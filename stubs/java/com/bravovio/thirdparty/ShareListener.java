package com.bravovio.thirdparty;

/**
 * Stand-in: the listener of the sign-in and sharing services (Weibo, QQ, Facebook, WeChat).
 * data on success is a ShareResult.
 */
public interface ShareListener {
	void onSuccess(int platform, Object data);

	void onError(int platform, int code, String message);

	void onCancel();
}
