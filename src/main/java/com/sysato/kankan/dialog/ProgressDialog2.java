/*
 * Progress dialog that replaces BaseDialog's whole frame with its own layout holding a progress
 * text, and lets the window wrap that content. Its theme methods first call BaseDialog's versions,
 * then set this layout's background, a 20 dp padding and the text color.
 */
package com.sysato.kankan.dialog;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysato.phone.R;

public class ProgressDialog2 extends BaseDialog {
	private LinearLayout container;
	private TextView progressText;
	
	public ProgressDialog2(Context context) {
		super(context);
		
		container = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_progress, null);
		// Replaces the frame BaseDialog set, so the title, content slot and ad image leave the
		// window; findViewById below searches the new layout.
		setContentView(container);
		progressText = (TextView) findViewById(R.id.progress_text);
		
		Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		// Wrapping content on both axes overrides the width BaseDialog computed.
		lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
	}

	@Override
	public void applyLightTheme() {
		super.applyLightTheme();

		container.setBackgroundResource(R.drawable.dialog_bg_light);

		// 20 dp, e.g. 40 px at density 2.0, applied on every side.
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				20, context.getResources().getDisplayMetrics());
		container.setPadding(padding, padding, padding, padding);
		progressText.setTextColor(context.getResources().getColor(R.color.dark_grey));
	}
	
	public void setProgressText(int textId){
		progressText.setText(textId);
	}

	@Override
	public void applyDarkTheme() {
		super.applyDarkTheme();

		container.setBackgroundResource(R.drawable.dialog_bg_dark);

		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				20, context.getResources().getDisplayMetrics());
		container.setPadding(padding, padding, padding, padding);
		progressText.setTextColor(context.getResources().getColor(R.color.white));;
	}
}
