/*
 * Handles a tap on the profit entry. A logged-in user has the new-bonus badge cleared and goes to
 * the profit screen. Anyone else gets a toast and the login screen.
 */
package com.sysato.kankan.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.sysato.kankan.AppPrefs;
import com.sysato.kankan.activity.account.LoginActivity;
import com.sysato.phone.R;
import com.sysato.profit.ProfitActivity;

class BonusClickListener implements View.OnClickListener {

    final MySysaToActivity activity;

    BonusClickListener(MySysaToActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        if (AppPrefs.accessToken != null) {
            // The badge is visible only when the fetched bonus id was newer than the stored one.
            // Storing bonusId marks it seen and takes one off the unread count: stored 5 and
            // fetched 7 give unread 1, and this tap stores 7 and leaves 0.
            if (activity.profitItem.promptIconView.getVisibility() == View.VISIBLE) {
                AppPrefs.setUserCenterValue(activity, "bonus", activity.bonusId);
                AppPrefs.setUnreadMsg(activity, AppPrefs.getUnreadMsg(activity) - 1);
                activity.profitItem.promptIconView.setVisibility(View.GONE);
            }
            Intent intent = new Intent(activity, ProfitActivity.class);
            activity.startActivity(intent);
        } else {
            Toast.makeText(activity, R.string.login_after_check_vip, Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(activity, LoginActivity.class);
            // The login screen is started for a result with request code 10000.
            activity.startActivityForResult(intent, 10000);
        }
    }
}
