package com.sysato.kankan.layout;

import android.view.View;

/**
 * OrderSelectListener sends only the order values 0 to 3, and ChannelOrderToggleListener sends
 * only the display modes 0 and 1.
 */
public abstract interface ChannelOrderListener {

	/**
	 * Called when an item of ChannelOrderBar is clicked.
	 * 
	 * @param v
	 *            The view clicked.
	 */
	public abstract void onItemClick(View v);

	/**
	 * Called when an order condition is changed.
	 * 
	 * @param order
	 *            The new order condition.
	 */
	public abstract void onOrderChanged(int order);

	/**
	 * Called when the display mode of ChannelOrderBar has been changed.
	 * 
	 * @param displayMode
	 *            The new display mode.
	 */
	public abstract void onDisplayModeChanged(int displayMode);
}
