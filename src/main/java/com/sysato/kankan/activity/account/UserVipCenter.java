/*
 * Shows the VIP center page in a WebView. onCreate picks a day or night theme and sets up the
 * WebView with JavaScript and custom clients. It then builds the page URL with onSeekComplete and
 * loads it. When request 18 returns RESULT_OK, the URL is rebuilt with the current access token
 * and reloaded.
 */
package com.sysato.kankan.activity.account;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sysato.kankan.AppPrefs;
import com.sysato.kankan.activity.BaseLayoutActivity;
import com.sysato.kankan.helper.DomainManager;
import com.sysato.kankan.layout.improve.WebProgressBar;
import com.sysato.phone.R;
import com.bravovio.AppConfig;

import java.util.Locale;

public class UserVipCenter extends BaseLayoutActivity {

	protected WebView webView;

	WebProgressBar progressBar;

	View errorView;

	protected boolean loaded = false;

	private WebViewClient webClient = new VipCenterWebViewClient(this);

	private WebChromeClient chromeClient = new VipCenterWebChromeClient(this);

	protected String vipCenterUrl;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request 18 with RESULT_OK rebuilds and reloads; any other code or result goes to
		// the superclass.
		if (requestCode == 18 && resultCode == RESULT_OK) {
			onSeekComplete();
			webView.loadUrl(vipCenterUrl);
		} else
			super.onActivityResult(requestCode, resultCode, data);
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		if (AppPrefs.isDaySkin(this))
			setTheme(R.style.channel_white_skin_theme);
		else
			setTheme(R.style.channel_black_skin_theme);

		setBodyLayout(R.layout.activity_web);

		errorView = findViewById(R.id.web_error);
		errorView.setVisibility(View.GONE);

		// Builds the URL before the loadUrl call below, since vipCenterUrl stays null until this
		// method runs.
		onSeekComplete();

		webView = (WebView) findViewById(R.id.wbView);
		webView.setDrawingCacheEnabled(true);
		webView.setWebViewClient(webClient);
		webView.setWebChromeClient(chromeClient);
		webView.getSettings().setJavaScriptEnabled(true);

		progressBar = (WebProgressBar) findViewById(R.id.web_progress);
		progressBar.setprogress(0);

		DisplayMetrics dm = getResources().getDisplayMetrics();
		int width = dm.widthPixels;
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(false);
		// setInitialScale takes a percentage, so a 320-pixel-wide page fills the screen; a 720 px
		// wide screen, for example, gives 720 * 100 / 320 = 225.
		webView.setInitialScale(width * 100 / 320);

		webView.loadUrl(vipCenterUrl);
	}

	// 拼接会员中心地址
	private void onSeekComplete() {
		// Fills the template with the current domain, the current access token, device and app
		// fields, then the default locale's country followed by its language. Values are inserted
		// as they are, without URL encoding.
		vipCenterUrl = String
				.format("http://kankan.%s/api/vip/vipcenter.json?access_token=%s&Client-Brand=%s"
						+ "&Client-Device=%s&Client-Os=%s&Client-Resolution=%s&Client-Version=%s"
						+ "&Client-Source=%s&Client-Sim=%s&Client-Country=%s&Client-Language=%s"
						+ "&Client-Uid=%s&Client-Package=%s", DomainManager
						.getDomain(), AppPrefs.accessToken, Build.MANUFACTURER,
						Build.MODEL, AppConfig.osVersion, AppConfig.resolution,
						AppConfig.versionName, AppConfig.clientSource,
						AppConfig.clientSim, Locale
								.getDefault().getCountry(), Locale.getDefault()
								.getLanguage(), AppConfig.udid,
						AppConfig.packageName);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
