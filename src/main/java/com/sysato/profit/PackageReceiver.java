package com.sysato.profit;

import android.content.Context;
import android.content.Intent;

import com.sysato.kankan.UpdateReceiver;
import com.sysato.profit.page.EarnPage;

/**
 * A newly installed app may be the one a wall task of the earn page asked for, so the earn page,
 * once built, checks its tasks again.
 */
class PackageReceiver extends UpdateReceiver {
	final ProfitActivity activity;

	PackageReceiver(ProfitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		EarnPage page = (EarnPage) activity.pages[0];
		if (page != null) {
			page.checkWallTasks();
		}
	}
}
