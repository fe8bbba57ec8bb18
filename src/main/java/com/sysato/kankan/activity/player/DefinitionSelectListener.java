package com.sysato.kankan.activity.player;

/**
 * Receives the definition picked in DefinitionPopup: 0 high, 1 standard.
 */
interface DefinitionSelectListener {
	void onDefinitionSelected(int index);
}
