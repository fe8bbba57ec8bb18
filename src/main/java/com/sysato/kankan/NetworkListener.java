package com.sysato.kankan;

/**
 * Told by Kankan about network changes; the resumed activity listens.
 */
public interface NetworkListener {
	void onNetworkStateChanged(boolean isWifi);

	void onSyncComplete();
}
