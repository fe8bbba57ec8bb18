/*
 * Re-highlights the definition popup to match highDefinition, row 0 high and row 1 standard, when
 * a popup exists.
 */
package com.sysato.kankan.activity.player;

class DefinitionChangedTask implements Runnable {
	DefinitionChangedTask(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.definitionPopup != null) {
			activity.definitionPopup.setSelection(activity.highDefinition ? 0 : 1);
		}
	}

	final PlayerActivity activity;
}
