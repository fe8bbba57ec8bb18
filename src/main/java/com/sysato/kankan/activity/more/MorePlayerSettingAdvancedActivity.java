/*
 * Shows the player's advanced options as a screen of setting rows and keeps their marks in step
 * with PlayerSettings. onCreate loads the two label arrays, picks the day or night theme, sets the
 * body layout and then binds each row to its click listener. onResume calls refreshSettings, so
 * each time the screen comes back to the front it redraws the decoder choice, the two label texts
 * and the two toggle states. The label arrays are indexed directly by the values PlayerSettings
 * returns, so they must be loaded before the first refresh. Dialogs 44 and 45 offer those same
 * arrays as pick lists, so a list position matches a stored value.
 */
package com.sysato.kankan.activity.more;

import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sysato.kankan.AppPrefs;
import com.sysato.kankan.activity.BaseLayoutActivity;
import com.sysato.kankan.dialog.ListDialog;
import com.sysato.kankan.view.more.SettingItemView;
import com.sysato.phone.R;
import com.bravovio.player.PlayerSettings;

public class MorePlayerSettingAdvancedActivity extends BaseLayoutActivity {
	private static final String TAG = MorePlayerSettingAdvancedActivity.class.getName();

	/**
	 * Static, so every instance shares them and each onCreate overwrites them. refreshSettings
	 * indexes them with PlayerSettings.getLoopFilter() and getPixelFormat(), so each stored value
	 * must be a valid position in its array.
	 */
	private static String []loopFilterNames;
	private static String []pixelFormatNames;
	
	private SettingItemView autoDecoderItem;
	private SettingItemView systemHwItem;
	private SettingItemView ijkMediaCodecItem;
	private SettingItemView ijkMediaSoftItem;
	private SettingItemView loopFilterItem;
	private SettingItemView pixelFormatItem;
	private SettingItemView softPerformanceItem;
	private SettingItemView openslEsItem;
	
	private TextView resetButton;
	
	/**
	 * Each listener is built with this activity so it can call back into it. Field initializers
	 * run at construction, before onCreate, so all of them exist by the time onSeekComplete
	 * attaches them.
	 */
	private View.OnClickListener resetListener = new PlayerResetClickListener(this);
	
	private View.OnClickListener autoDecoderListener = new PlayerAutoOffListener(this);
    
	private View.OnClickListener systemHwListener = new PlayerOptionOneListener(this);
    
    private View.OnClickListener ijkMediaCodecListener = new PlayerOptionTwoListener(this);

    private View.OnClickListener ijkMediaSoftListener = new AdvancedSettingsPreset3Click(this);
    
    private View.OnClickListener loopFilterListener = new AdvancedSettingsDialog44Click(this);
    
    private View.OnClickListener pixelFormatListener = new AdvancedSettingsDialog45Click(this);
    
    private View.OnClickListener softPerformanceListener = new AdvancedSettingsResetClick(this);
    
    private View.OnClickListener openslEsListener = new AdvancedSettingsDefaultClick(this);
    
	/**
	 * Looks up every row and attaches its listener. It must run after setBodyLayout, because the
	 * ids it looks up come from that layout. The two toggle rows get the same listener on both the
	 * row and its arrow, so a tap on either does the same thing.
	 */
	private void onSeekComplete() {
		autoDecoderItem = (SettingItemView) findViewById(R.id.setting_choice_auto);
		autoDecoderItem.setOnClickListener(autoDecoderListener);

		systemHwItem = (SettingItemView) findViewById(R.id.player_decoder_priority_system_hw);
		systemHwItem.setOnClickListener(systemHwListener);
		
		ijkMediaCodecItem = (SettingItemView) findViewById(R.id.player_decoder_priority_ijk_media_codec);
		ijkMediaCodecItem.setOnClickListener(ijkMediaCodecListener);
		
		ijkMediaSoftItem = (SettingItemView) findViewById(R.id.player_decoder_priority_ijk_media_soft);
		ijkMediaSoftItem.setOnClickListener(ijkMediaSoftListener);
		
		loopFilterItem = (SettingItemView) findViewById(R.id.setting_player_loop_filter);
		loopFilterItem.setOnClickListener(loopFilterListener);
		
		pixelFormatItem = (SettingItemView) findViewById(R.id.setting_player_pixel_format);
        pixelFormatItem.setOnClickListener(pixelFormatListener);
        
        softPerformanceItem = (SettingItemView) findViewById(R.id.setting_player_soft_high_performance);
        softPerformanceItem.setOnClickListener(softPerformanceListener);
        softPerformanceItem.arrow.setOnClickListener(softPerformanceListener);
        
        openslEsItem = (SettingItemView) findViewById(R.id.setting_player_opensl_es);
        openslEsItem.setOnClickListener(openslEsListener);
        openslEsItem.arrow.setOnClickListener(openslEsListener);
		
		resetButton = (TextView) findViewById(R.id.setting_reset);
		resetButton.setOnClickListener(resetListener);
	}

	/**
	 * Reads PlayerSettings afresh on each call and writes the values into the rows. It depends on
	 * the static name arrays and on the rows that onSeekComplete binds, so it only works after
	 * onCreate has run.
	 */
	final void refreshSettings() {

		loopFilterItem.detail.setText(loopFilterNames[PlayerSettings.getLoopFilter()]);
		pixelFormatItem.detail.setText(pixelFormatNames[PlayerSettings.getPixelFormat()]);
		loopFilterItem.refreshLayout();
		pixelFormatItem.refreshLayout();

		// decoder: 0 auto, 1 system hardware, 2 ijk MediaCodec, 3 ijk software
		autoDecoderItem.arrow.setVisibility(PlayerSettings.getDecoder() == 0 ? View.VISIBLE : View.INVISIBLE);
		// Across the four checks, exactly one arrow shows for a decoder value from 0 to 3. For
		// example, 2 shows only the ijk MediaCodec row. Any other value leaves all four arrows
		// hidden.
		systemHwItem.arrow.setVisibility(PlayerSettings.getDecoder() == 1 ? View.VISIBLE : View.INVISIBLE);
		ijkMediaCodecItem.arrow.setVisibility(PlayerSettings.getDecoder() == 2 ? View.VISIBLE : View.INVISIBLE);
		ijkMediaSoftItem.arrow.setVisibility(PlayerSettings.getDecoder() == 3 ? View.VISIBLE : View.INVISIBLE);
		// The toggles show their state through the arrow's selected flag, not its visibility.
		softPerformanceItem.arrow.setSelected(PlayerSettings.isSoftHighPerformance());
		openslEsItem.arrow.setSelected(PlayerSettings.isOpenSlEsEnabled());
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

		Resources res = getResources();
		// Loaded before anything reads them, since refreshSettings in onResume indexes into them.
		loopFilterNames = res.getStringArray(R.array.player_loop_filter);
		pixelFormatNames = res.getStringArray(R.array.player_pixel_format);
		
		// The theme is set before setBodyLayout, so the layout inflated next uses it.
		if (AppPrefs.isDaySkin(this)) {
			setTheme(R.style.style_setting_white_skin_theme);
		} else {
			setTheme(R.style.style_setting_black_skin_theme);
		}
		getWindow().setFormat(PixelFormat.RGBA_8888);

		setBodyLayout(R.layout.activity_player_setting_advanced);

		setTitleResId(R.string.setting_player_advanced);

		onSeekComplete();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Activity calls this once per id and reuses the result. Ids 44 and 45 list the same
		// arrays that refreshSettings reads labels from, so a picked position lines up with a
		// stored value. All other ids are left to the base class.
		Dialog dialog = null;
		ListDialog listDialog;
		switch (id) {
		case 44:
			listDialog = new ListDialog(this, R.array.player_loop_filter, null);
			dialog = listDialog;
			listDialog.setTitle(R.string.setting_player_loop_filter);
			listDialog.setOnItemClickListener(new PlayerDecodeCallback(this));
			break;
		case 45:
			listDialog = new ListDialog(this, R.array.player_pixel_format, null);
			dialog = listDialog;
			listDialog.setTitle(R.string.setting_player_pixel_format);
			listDialog.setOnItemClickListener(new PlayerOptionCallback(this));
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

		// Refreshing here, rather than only at creation, means changes made through the dialogs or
		// elsewhere show up whenever the screen returns.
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
