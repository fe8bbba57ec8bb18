/*
 * Base for the app's dialogs: builds the shared frame with a hidden title and divider, a content
 * slot and an ad image, sizes the window from a density-scaled default width, and applies the
 * light or dark theme each time it is attached. Subclasses fill the slot through setContentLayout
 * or addContentView, and showFinishAd can show one stored ad picked at random.
 */
package com.sysato.kankan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.sysato.kankan.AppPrefs;
import com.sysato.kankan.ThemeAware;
import com.sysato.kankan.activity.BaseActivity2;
import com.sysato.kankan.models.api.FinishAdModel;
import com.sysato.kankan.models.api.FinishAdModel.Ad;
import com.sysato.kankan.view.RoundedImageView;
import com.sysato.phone.R;
import com.bravovio.image.ImageLoader;
import com.bravovio.util.PreferenceUtil;

import java.util.Random;

public class BaseDialog extends Dialog implements ThemeAware {
	/**
	 * Width in dp; multiplied by screen density it becomes the pixel cap used by the constructor
	 * and resizeWidth.
	 */
	private static int defaultWidth = 320;
	private static int defaultHeight = 240;
	
	protected Context context;
	
	/**
	 * Skin type read on attach: 0 selects the light theme, any other value the dark one;
	 * ListAdapter reads it to theme its rows.
	 */
	public int nightMode;
	private DialogLayout contentLayout;
	private TextView titleView;
	private View divider;
	private FrameLayout contentContainer;
	private ImageView adView;
	
	public BaseDialog(Context context) {
		this(context, defaultWidth, defaultHeight);
	}
	public BaseDialog(Context context, int resizeWindowWidth, int resizeWindowHeight) {
		super(context, R.style.KanKanDialog);
		this.context = context;

		contentLayout = new DialogLayout(this, context);
		setContentView(contentLayout);
		titleView = contentLayout.titleView;
		titleView.setVisibility(View.GONE);
		divider = contentLayout.divider;
		divider.setVisibility(View.GONE);
		contentContainer = contentLayout.contentContainer;
		adView = contentLayout.adView;

		// 调整对话框大小
		Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		// Converts dp to pixels, e.g. 320 dp at density 2.0 is 640 px; resizeWidth below then sets
		// the final width.
		lp.width = (int) (resizeWindowWidth * getDensity(context));
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.gravity = Gravity.CENTER;
		window.setAttributes(lp);
		
		resizeWidth(context, 0.9);
	}
	
	private float getDensity(Context context) {
		return context.getResources().getDisplayMetrics().density;
	}
	
	public void setContentLayout(int layoutId) {
		// Clearing first makes repeated calls swap the content rather than stack it.
		contentContainer.removeAllViews();
		
		View content = LayoutInflater.from(getContext()).inflate(layoutId, null);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		contentContainer.addView(content, params);
	}
	
	public void resizeWidth(Context context, double ratio) {
		Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		// Takes the given share of the screen width but no more than the default width in pixels:
		// at ratio 0.9, a 720 px screen at density 2.0 gives 648, above 640, so 640 is used; a 480
		// px screen at density 1.5 gives 432, below 480, so 432 is used.
		int width = (int) (getWindow().getWindowManager().getDefaultDisplay().getWidth() * ratio);
		
		if (width < defaultWidth * getDensity(context)) {
			lp.width = width;
		} else {
			lp.width = (int) (defaultWidth * getDensity(context));
		}

		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
	}
	

	public void addContentView(View content) {
		contentContainer.removeAllViews();
		
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		contentContainer.addView(content, params);
	}
	
	public void showFinishAd(BaseActivity2 callback) {
		// Nothing happens unless stored JSON exists, parses to a model reporting success and holds
		// at least one ad.
		String finishAdString = PreferenceUtil.getString("finish_ad", "");
		if (!TextUtils.isEmpty(finishAdString)) {
			FinishAdModel adModel = JSON.parseObject(finishAdString, FinishAdModel.class);
			if (adModel.isSuccess() && adModel.ads != null && adModel.ads.length != 0) {
				// Uniform pick, e.g. 3 ads give index 0, 1 or 2.
				Ad ad = adModel.ads[new Random().nextInt(adModel.ads.length)];
				adView.setVisibility(View.VISIBLE);
				adView.setClickable(true);
				adView.setOnClickListener(new AdClickListener(this, ad, callback));
				if (AppPrefs.isDaySkin(getContext())) {
					ImageLoader.load(ad.image, adView, R.drawable.finish_ad_bg);
				} else {
					ImageLoader.load(ad.image, adView, R.drawable.finish_ad_bg_bl);
				}
			}
		}
	}
	
	public void setTitleText(String text){
		titleView.setVisibility(View.VISIBLE);
		divider.setVisibility(View.VISIBLE);
		titleView.setText(text);
	}

	@Override
	public void applyLightTheme() {
		contentLayout.setBackgroundResource(R.drawable.dialog_bg_light);
		titleView.setTextColor(context.getResources().getColor(R.color.dark_grey));
		divider.setBackgroundColor(context.getResources().getColor(R.color.dialog_divide_color_light));
	}

	@Override
	public void applyDarkTheme() {
		contentLayout.setBackgroundResource(R.drawable.dialog_bg_dark);
		titleView.setTextColor(context.getResources().getColor(R.color.white));
		divider.setBackgroundColor(context.getResources().getColor(R.color.dialog_divide_color_dark));
	}

	// 关闭对话框
	@Override
	public void dismiss() {
		// The cast holds because DialogLayout binds the ad view as a RoundedImageView.
		super.dismiss();
		((RoundedImageView) adView).recycleScaledBitmap();
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		
		nightMode = AppPrefs.getSkinType(context);
		if (nightMode==0){
			applyLightTheme();
		}else{
			applyDarkTheme();
		}
	}
	@Override
	public void setTitle(int titleId) {
		// Same as setTitleText but takes a string resource; both reveal the title and divider,
		// which start hidden.
		titleView.setVisibility(View.VISIBLE);
		divider.setVisibility(View.VISIBLE);
		titleView.setText(titleId);
	}
}
