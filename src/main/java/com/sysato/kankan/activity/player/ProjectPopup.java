/*
 * Drop-down popup under an anchor view that shows white status text on a translucent black
 * background. It reports its own dismissal to at most one ProjectPopupListener, and setListener
 * replaces any earlier one. reset puts the sending-command text back, and show places the popup
 * below the anchor.
 */
package com.sysato.kankan.activity.player;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Shows that the project (cast to TV) command is being sent; its listener hears the dismissal.
 */
class ProjectPopup extends PopupWindow implements PopupWindow.OnDismissListener {
	ProjectPopup(Context context, View anchor) {
		super(context);
		this.anchor = anchor;
		this.message = new TextView(context);
		this.message.setPadding(32, 16, 32, 16);
		this.message.setTextColor(Color.WHITE);
		setContentView(this.message);
		// -2 is WRAP_CONTENT, so the popup takes the size of its text.
		setWidth(-2);
		setHeight(-2);
		setFocusable(true);
		// Alpha 0xcc is 204 of 255, about 80 percent opaque black.
		setBackgroundDrawable(new ColorDrawable(Color.argb(0xcc, 0, 0, 0)));
		setOnDismissListener(this);
		reset();
	}

	final void reset() {
		message.setText(com.sysato.phone.R.string.project_sending_command);
	}

	final void setListener(ProjectPopupListener listener) {
		this.listener = listener;
	}

	final void show() {
		showAsDropDown(anchor);
	}

	@Override
	public void onDismiss() {
		// With no listener set, the dismissal goes unreported.
		if (listener != null) {
			listener.onProjectDismissed();
		}
	}

	final View anchor;
	final TextView message;
	ProjectPopupListener listener;
}
