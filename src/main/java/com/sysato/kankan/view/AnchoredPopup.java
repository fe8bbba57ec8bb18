package com.sysato.kankan.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.sysato.kankan.ThemeAware;

/**
 * A menu popup that drops down below an anchor rect given in window coordinates. Taps outside
 * and the back key close it.
 */
public class AnchoredPopup extends PopupWindow implements ThemeAware {
	private View anchor;
	private Rect anchorRect;

	public AnchoredPopup(Context context, View anchor, Rect anchorRect) {
		super(context);
		this.anchor = anchor;
		this.anchorRect = anchorRect;
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Outside touches only reach a popup that has a background.
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setFocusable(true);
		setOutsideTouchable(true);
	}

	public void setContent(View content) {
		setContentView(content);
	}

	public void setAnchor(View anchor, Rect anchorRect) {
		this.anchor = anchor;
		this.anchorRect = anchorRect;
	}

	public void show() {
		showAtLocation(anchor, Gravity.NO_GRAVITY, anchorRect.left, anchorRect.bottom);
	}

	/** The anchor moves with a rotation, so an open popup is closed. */
	public void handleConfigurationChanged() {
		if (isShowing()) {
			dismiss();
		}
	}

	@Override
	public void applyLightTheme() {
		if (getContentView() instanceof ThemeAware) {
			((ThemeAware) getContentView()).applyLightTheme();
		}
	}

	@Override
	public void applyDarkTheme() {
		if (getContentView() instanceof ThemeAware) {
			((ThemeAware) getContentView()).applyDarkTheme();
		}
	}
}
