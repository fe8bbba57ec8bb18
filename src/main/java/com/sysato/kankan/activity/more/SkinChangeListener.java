/*
 * Click handler for the two skin rows: setting_light saves skin type 0 and setting_dark saves type
 * 1. Each then logs a skin event, restyles every settings row and the activity, shows the arrow
 * only on the chosen row and sets the scroll background. Clicks on other view ids do nothing.
 */
package com.sysato.kankan.activity.more;

import android.view.View;

import com.sysato.kankan.AppPrefs;
import com.sysato.phone.R;
import com.bravovio.analytics.Analytics;

class SkinChangeListener implements View.OnClickListener {
  final MoreSystemSettingActivity activity;

  SkinChangeListener(MoreSystemSettingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.setting_light) {
      AppPrefs.setSkinType(activity, 0);
      Analytics.logEvent("skin", "light");
      // Each row is restyled one by one, so a row added to the activity needs a line in both
      // branches or it keeps the old theme.
      activity.cacheItem.applyLightTheme();
      activity.cachePageItem.applyLightTheme();
      activity.cachePathItem.applyLightTheme();
      activity.autoAnalyseNetItem.applyLightTheme();
      activity.analyseNetItem.applyLightTheme();
      activity.wifiOnlyItem.applyLightTheme();
      activity.notificationItem.applyLightTheme();
      activity.networkItem.applyLightTheme();
      activity.lightSkinItem.applyLightTheme();
      activity.darkSkinItem.applyLightTheme();
      activity.languageItem.applyLightTheme();
      activity.helpItem.applyLightTheme();
      activity.checkUpdateItem.applyLightTheme();
      activity.aboutItem.applyLightTheme();
      activity.applyLightTheme();
      // The arrow marks the current skin, so exactly one of the two arrows is visible.
      activity.lightSkinItem.arrow.setVisibility(View.VISIBLE);
      activity.darkSkinItem.arrow.setVisibility(View.GONE);
      // The light background is home_gray_wh; the dark branch uses home_gray_bl.
      activity.scrollView.setBackgroundColor(activity.getResources().getColor(R.color.home_gray_wh));
    } else if (id == R.id.setting_dark) {
      AppPrefs.setSkinType(activity, 1);
      Analytics.logEvent("skin", "dark");
      activity.cacheItem.applyDarkTheme();
      activity.cachePageItem.applyDarkTheme();
      activity.cachePathItem.applyDarkTheme();
      activity.autoAnalyseNetItem.applyDarkTheme();
      activity.analyseNetItem.applyDarkTheme();
      activity.wifiOnlyItem.applyDarkTheme();
      activity.notificationItem.applyDarkTheme();
      activity.networkItem.applyDarkTheme();
      activity.lightSkinItem.applyDarkTheme();
      activity.darkSkinItem.applyDarkTheme();
      activity.languageItem.applyDarkTheme();
      activity.helpItem.applyDarkTheme();
      activity.checkUpdateItem.applyDarkTheme();
      activity.aboutItem.applyDarkTheme();
      activity.applyDarkTheme();
      activity.lightSkinItem.arrow.setVisibility(View.GONE);
      activity.darkSkinItem.arrow.setVisibility(View.VISIBLE);
      activity.scrollView.setBackgroundColor(activity.getResources().getColor(R.color.home_gray_bl));
    }
  }
}
