package com.sysato.kankan.layout;

/**
 * Told when a channel tab of a CategoryBar is tapped.
 */
public interface TabSelectListener {
	void onTabSelected(int position);
}
