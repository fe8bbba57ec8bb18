/*
 * Toggles ChannelOrderBar between display modes 0 and 1 on each click and reports the new mode to
 * the listener when one is set.
 */
package com.sysato.kankan.layout;

import android.view.View;

class ChannelOrderToggleListener implements View.OnClickListener {
	final ChannelOrderBar bar;

	ChannelOrderToggleListener(ChannelOrderBar bar) {
		this.bar = bar;
	}

	public void onClick(View v) {
		bar.setDisplayMode((bar.displayMode + 1) % 2);
		if (bar.listener != null) {
			bar.listener.onDisplayModeChanged(bar.displayMode);
		}
	}
}
