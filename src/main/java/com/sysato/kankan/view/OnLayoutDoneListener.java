/*
 * Callback fired once after BaseLayout finishes a layout pass.
 */
package com.sysato.kankan.view;

public interface OnLayoutDoneListener {
	public void onLayoutDone();
}
