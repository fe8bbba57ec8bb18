package com.sysato.kankan.activity.player;

/**
 * Hears when the project popup goes away.
 */
interface ProjectPopupListener {
	void onProjectDismissed();
}
