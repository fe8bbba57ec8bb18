/*
 * Forwards a click on a ChannelOrderBar item to the listener's onItemClick and does nothing when
 * no listener is set.
 */
package com.sysato.kankan.layout;

import android.view.View;

class ChannelOrderItemListener implements View.OnClickListener {
	final ChannelOrderBar bar;

	ChannelOrderItemListener(ChannelOrderBar bar) {
		this.bar = bar;
	}

	public void onClick(View v) {
		if (bar.listener != null)
			bar.listener.onItemClick(v);
	}
}
