package com.sysato.kankan.activity.player;

import com.sysato.kankan.view.OnFanValueListener;
import com.sysato.kankan.view.PlayerFanView;

/**
 * The volume fan sets a share of the stream maximum, the brightness fan the window brightness.
 */
class FanValueListener implements OnFanValueListener {
	FanValueListener(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFanValueChanged(PlayerFanView view, float value) {
		if (view == activity.volumeIndicator) {
			activity.setVolume(value * activity.maxVolume);
		} else if (view == activity.brightnessIndicator) {
			activity.setBrightness(value);
		}
	}

	final PlayerActivity activity;
}
