package com.sysato.kankan;

import com.sysato.kankan.api3.MainApi;
import com.sysato.kankan.db.DownloadDatabaseMigrator;
import com.sysato.kankan.helper.DomainManager;
import com.sysato.kankan.helper.HomePageCache;
import com.sysato.kankan.helper.NetAnalyzer;
import com.sysato.kankan.helper.TaskFactory;
import com.sysato.kankan.helper.UpdateHelper;
import com.sysato.kankan.helper.UserSession;
import com.sysato.kankan.helper.WebLinesConfig;
import com.sysato.kankan.api.HomeApi;
import com.bravovio.AppConfig;
import com.bravovio.ad.AdEventReporter;
import com.bravovio.thirdparty.ThirdPartyLogin;

class WelcomeStartupTask implements Runnable {
    final WelcomeActivity activity;

    WelcomeStartupTask(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ThirdPartyLogin.init(this.activity);
        boolean needUpgrade = DownloadDatabaseMigrator.needUpdateDatabase(this.activity);
        if (needUpgrade) {
            DownloadDatabaseMigrator.scheduleDatabaseUpdate(this.activity);
        }
        if (AppConfig.networkAvailable) {
            DomainManager.refreshDomainAsync(this.activity);
            WebLinesConfig.fetchWebLines();
            AdEventReporter.init(this.activity);
            AdEventReporter.setAppKey(this.activity, "YOUR_AD_APP_KEY");
            if (!this.activity.reopened) {
                HomePageCache.getHomePage(this.activity);
                HomeApi.loadHome(null);
            }
            UpdateHelper.checkAppVersion(this.activity);
            UpdateHelper.syncAppConfig(this.activity);
            if (!needUpgrade) {
                if (UserSession.getToken(this.activity) != null) {
                    UpdateHelper.syncFavorites(this.activity);
                } else {
                    UpdateService.requestRefresh(this.activity.getApplicationContext(), false);
                }
            }
            TaskFactory.createMessageTask(this.activity);
            MainApi.requestChannels();
            this.activity.requestUserData();
            this.activity.loadNetworkData();
            this.activity.startDataLoad();
            NetAnalyzer.uploadDumpLog(this.activity);
        }
    }
}
