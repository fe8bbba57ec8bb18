package com.sysato.kankan;

/**
 * Pull-to-refresh listener of MyListView.
 */
public interface ChatUpdateCallback {
	void onRefresh();
}
