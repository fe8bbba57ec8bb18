package com.sysato.kankan.activity.more;

import android.view.View;

import com.sysato.kankan.AppPrefs;
import com.sysato.phone.R;
import com.bravovio.analytics.Analytics;

/**
 * Switches between the light skin (type 0) and the dark skin (type 1). Both branches must repaint
 * the same list of items, or some rows keep the old skin.
 */
class SkinChangeListener implements View.OnClickListener {
  final MoreSystemSettingActivity activity;

  SkinChangeListener(MoreSystemSettingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // Clicks from views other than the two skin rows are ignored.
    int id = v.getId();
    if (id == R.id.setting_light) {
      // The choice is saved first, so it persists even though the repaint follows.
      AppPrefs.setSkinType(activity, 0);
      Analytics.logEvent("skin", "light");
      activity.cacheItem.applyLightSkin();
      activity.cachePageItem.applyLightSkin();
      activity.cachePathItem.applyLightSkin();
      activity.autoAnalyseNetItem.applyLightSkin();
      activity.analyseNetItem.applyLightSkin();
      activity.wifiOnlyItem.applyLightSkin();
      activity.notificationItem.applyLightSkin();
      activity.networkItem.applyLightSkin();
      activity.lightSkinItem.applyLightSkin();
      activity.darkSkinItem.applyLightSkin();
      activity.languageItem.applyLightSkin();
      activity.helpItem.applyLightSkin();
      activity.checkUpdateItem.applyLightSkin();
      activity.aboutItem.applyLightSkin();
      // Each settings row repaints itself first, then the activity frame.
      activity.applyLightSkin();
      // Only the chosen skin row shows its check mark.
      activity.lightSkinItem.checkView.setVisibility(View.VISIBLE);
      activity.darkSkinItem.checkView.setVisibility(View.GONE);
      activity.scrollView.setBackgroundColor(activity.getResources().getColor(R.color.home_gray_wh));
    } else if (id == R.id.setting_dark) {
      AppPrefs.setSkinType(activity, 1);
      Analytics.logEvent("skin", "dark");
      activity.cacheItem.applyDarkSkin();
      activity.cachePageItem.applyDarkSkin();
      activity.cachePathItem.applyDarkSkin();
      activity.autoAnalyseNetItem.applyDarkSkin();
      activity.analyseNetItem.applyDarkSkin();
      activity.wifiOnlyItem.applyDarkSkin();
      activity.notificationItem.applyDarkSkin();
      activity.networkItem.applyDarkSkin();
      activity.lightSkinItem.applyDarkSkin();
      activity.darkSkinItem.applyDarkSkin();
      activity.languageItem.applyDarkSkin();
      activity.helpItem.applyDarkSkin();
      activity.checkUpdateItem.applyDarkSkin();
      activity.aboutItem.applyDarkSkin();
      activity.applyDarkSkin();
      activity.lightSkinItem.checkView.setVisibility(View.GONE);
      activity.darkSkinItem.checkView.setVisibility(View.VISIBLE);
      activity.scrollView.setBackgroundColor(activity.getResources().getColor(R.color.home_gray_bl));
    }
  }
}
