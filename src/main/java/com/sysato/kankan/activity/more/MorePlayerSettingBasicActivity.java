/*
 * Shows the basic player settings: two rows that mark whether a hardware-type or a software-type
 * decoder is chosen, plus a row that leads onward. onCreate picks the day or night theme, sets the
 * layout and binds the rows. onResume re-reads the decoder from PlayerSettings, so the marks
 * follow changes made elsewhere, including on the advanced screen. This screen folds the four
 * decoder values into two marks. Dialog 43 offers the player_definition list.
 */
package com.sysato.kankan.activity.more;

import android.app.Dialog;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.View;

import com.sysato.kankan.AppPrefs;
import com.sysato.kankan.activity.BaseLayoutActivity;
import com.sysato.kankan.dialog.ListDialog;
import com.sysato.kankan.view.more.SettingItemView;
import com.sysato.phone.R;
import com.bravovio.player.PlayerSettings;

public class MorePlayerSettingBasicActivity extends BaseLayoutActivity {
	private static final String TAG = MorePlayerSettingBasicActivity.class.getName();

	private SettingItemView hwDecoderItem;
	private SettingItemView softDecoderItem;
	private SettingItemView advancedItem;
	
    private View.OnClickListener pendingListener = new BasicSettingsDialog43Click(this);

    private View.OnClickListener hwDecoderListener = new BasicSettingsPreset0Click(this);
    
    private View.OnClickListener softDecoderListener = new BasicSettingsPreset3Click(this);
    
    private View.OnClickListener advancedListener = new BasicSettingsOpenAdvancedClick(this);
    
	/**
	 * Must run after setBodyLayout, since it looks up ids in that layout.
	 */
	private void onSeekComplete() {

		hwDecoderItem = (SettingItemView) findViewById(R.id.setting_player_priority_hw);
		hwDecoderItem.setOnClickListener(hwDecoderListener);

		softDecoderItem = (SettingItemView) findViewById(R.id.setting_player_priority_soft);
		softDecoderItem.setOnClickListener(softDecoderListener);

		advancedItem = (SettingItemView) findViewById(R.id.advanced_settings);
		advancedItem.setOnClickListener(advancedListener);
	}

	/**
	 * Groups the four decoder values in pairs: 0 or 1 shows the hardware mark, and 2 or 3 shows
	 * the software mark. For example, a decoder of 0 shows only the hardware arrow and 3 shows
	 * only the software arrow. A value outside 0 to 3 hides both.
	 */
	final void refreshSettings() {
		// decoder: 0 auto, 1 system hardware, 2 ijk MediaCodec, 3 ijk software
		hwDecoderItem.arrow.setVisibility(PlayerSettings.getDecoder() == 0
				|| PlayerSettings.getDecoder() == 1 ? View.VISIBLE : View.INVISIBLE);
		
		if (PlayerSettings.getDecoder() == 3 || PlayerSettings.getDecoder() == 2) {
			softDecoderItem.arrow.setVisibility(View.VISIBLE);
		} else {
			softDecoderItem.arrow.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void applyLightTheme() {
		titleView.setTextColor(getResources().getColor(R.color.myqx_item_title_cl_wh));
	}

	@Override
	public void applyDarkTheme() {
		titleView.setTextColor(getResources().getColor(R.color.myqx_item_title_cl_bl));
	}
	
	@Override
	public void finishWithTransition() {
		super.finishWithTransition();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The theme is set before setBodyLayout, so the layout inflated next uses it.
		if (AppPrefs.isDaySkin(this)) {
			setTheme(R.style.style_setting_white_skin_theme);
		} else {
			setTheme(R.style.style_setting_black_skin_theme);
		}
		getWindow().setFormat(PixelFormat.RGBA_8888);

		setBodyLayout(R.layout.activity_player_setting_basic);

		setTitleResId(R.string.setting_player);

		onSeekComplete();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Dialog 43 lists player_definition and passes picks to BasicSettingsChoiceListener. Other
		// ids are left to the base class.
		Dialog dialog = null;
		switch (id) {
		case 43:
			ListDialog listDialog = new ListDialog(this, R.array.player_definition, null);
			dialog = listDialog;
			listDialog.setTitle(R.string.setting_player_definition);
			listDialog.setOnItemClickListener(new BasicSettingsChoiceListener(this));
			break;
		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Runs on every resume, so a decoder changed on another screen is reflected here.
		refreshSettings();
		layout.refreshSkin();
		layout.postInvalidate();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}
}
