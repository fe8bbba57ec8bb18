/*
 * Clears the fan view's shown flag and requests a redraw.
 */
package com.sysato.kankan.view;

class ResetInvalidateTask implements Runnable {
	final PlayerFanView view;
	
	ResetInvalidateTask(PlayerFanView view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.shown = false;
		view.invalidate();
	}
}
