/*
 * Shows a skin selection tip. onCreate reads the is_first_skin and push_message_url extras,
 * inflates activity_skin_tip and gives the scroll view a SkinSelectionListener. showSkinTip
 * replaces the scroll content with a new SkinChangeTip, preselects the light item when the stored
 * skin type is 0 and the dark item otherwise, and wires both items and the confirm button.
 * onKeyDown handles back and leaves through finishWithAnimation.
 */
package com.sysato.kankan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.sysato.kankan.AppPrefs;
import com.sysato.kankan.view.tips.SkinChangeTip;
import com.sysato.kankan.view.user.AccountScrollView;
import com.sysato.phone.R;
import com.bravovio.analytics.Analytics;

/**
 * 皮肤切换提示界面
 */
public class SkinChangeTipActivity extends BaseActivity {
	
	private AccountScrollView scrollView;
	SkinChangeTip tipView;
	
	/**
	 * False when the launch intent has no extras. When there is no intent at all, it keeps its
	 * default of false.
	 */
	boolean isFirstSkin;
	String pushUrl;
	
	/**
	 * The transition is overridden right after finish so that the exit uses left_in and right_out.
	 */
	final void finishWithAnimation() {
		finish();
		overridePendingTransition(R.anim.left_in, R.anim.right_out);
	}
	
	final void showSkinTip(int flags) {
		tipView = new SkinChangeTip(this, flags);
		// Old content is removed first, so repeated calls leave only one tip view in the scroll
		// view.
		scrollView.removeAllViews();
		scrollView.addView(tipView);
		scrollView.requestLayout();
		
		if (AppPrefs.getSkinType(this) == 0) {
			tipView.list.lightItem.setSelected(true);
		} else {
			tipView.list.darkItem.setSelected(true);
		}
		
		tipView.list.lightItem.setOnClickListener(new SkinLightSelectListener(this));
		tipView.list.darkItem.setOnClickListener(new SkinDarkSelectListener(this));
		tipView.confirmButton.setOnClickListener(new SkinConfirmClickListener(this));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		final Intent intent = getIntent();
		if (intent != null) {
			Bundle data = intent.getExtras();
			if (data != null) {
				isFirstSkin = data.getBoolean("is_first_skin");
				pushUrl = data.getString("push_message_url");
			} else {
				isFirstSkin = false;
			}
		}
		setContentView(R.layout.activity_skin_tip);
		
		scrollView = (AccountScrollView) findViewById(R.id.scroll_view);
		scrollView.setSkinItem(new SkinSelectionListener(this));
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled;
		// Only the first back event is handled here; repeats from a held key go to super. On a
		// first-skin run, skin 0 is stored and HomeActivity started, with the launch extras, before
		// this screen finishes.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (isFirstSkin) {
				AppPrefs.setSkinType(this, 0);
				startActivity(new Intent(this, HomeActivity.class).putExtras(getIntent()));
				
				Analytics.logEvent("skin", "default");
			}
			
			finishWithAnimation();
			
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}
}
