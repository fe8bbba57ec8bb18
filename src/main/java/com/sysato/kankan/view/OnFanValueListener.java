/*
 * Callback receiving a PlayerFanView and its newly changed value.
 */
package com.sysato.kankan.view;

public interface OnFanValueListener {
	void onFanValueChanged(PlayerFanView view, float value);
}
