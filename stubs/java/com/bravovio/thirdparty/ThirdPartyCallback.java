package com.bravovio.thirdparty;

/**
 * Stand-in: the result callback of the sign-in services' start and user-info requests.
 */
public interface ThirdPartyCallback {
	void onResult(int platform, String result);
}
