/*
 * Inflates the shared dialog frame, exposes its title, content slot, divider and ad image to
 * BaseDialog, and resizes the ad image to follow the width the frame is measured at.
 */
package com.sysato.kankan.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysato.kankan.view.RoundedImageView;
import com.sysato.phone.R;

class DialogLayout extends LinearLayout {
	final BaseDialog dialog;
	
	TextView titleView;
	FrameLayout contentContainer;
	View divider;
	RoundedImageView adView;
	
	private int measuredWidth;
	
	public DialogLayout(BaseDialog dialog, Context context) {
		super(context);
		this.dialog = dialog;

		LayoutInflater.from(context).inflate(R.layout.dialog_base_view, this);
		titleView = (TextView) findViewById(R.id.dialog_title);
		contentContainer = (FrameLayout) findViewById(R.id.dialog_content);
		divider = findViewById(R.id.base_divide);
		adView = (RoundedImageView) findViewById(R.id.ad);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = MeasureSpec.getSize(widthMeasureSpec);
		
		// Layout params are replaced only when the width changes, since setting them requests
		// another layout; the height keeps a 2.39:1 ratio, e.g. 640 px wide gives 267 px tall.
		if (measuredWidth != width) {
			measuredWidth = width;
			int adViewWidth = width;
			int adViewHeight = (int) ((float) width / 2.39);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(adViewWidth, adViewHeight);
			adView.setLayoutParams(params);
		}
	}
}
