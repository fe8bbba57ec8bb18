package com.sysato.kankan.activity.player;

import com.sysato.kankan.AppPrefs;

/**
 * Changes the definition. The first switch to high definition also asks (dialog 42) whether to
 * turn on the soft decoder, holding playback with pause flag 1 meanwhile.
 */
class DefinitionSelectHandler implements DefinitionSelectListener {
	DefinitionSelectHandler(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDefinitionSelected(int index) {
		activity.definitionPopup.dismiss();
		activity.changeDefinition(index == 0);
		if (index == 0 && AppPrefs.isNotifyDefinition(activity)) {
			activity.addPauseFlag(1);
			activity.showDialog(42);
		}
	}

	final PlayerActivity activity;
}
