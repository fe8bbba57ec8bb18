package com.sysato.kankan.view.user;

/**
 * Told once the AccountScrollView knows its visible height, which the skin tip is placed by.
 */
public interface SkinChangeCallback {
	void onSkinSelected(int code);
}
