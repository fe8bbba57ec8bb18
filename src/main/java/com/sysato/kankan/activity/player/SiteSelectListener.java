package com.sysato.kankan.activity.player;

/**
 * Receives the index of the site picked in SiteSelector.
 */
interface SiteSelectListener {
	void onSiteSelected(int index);
}
