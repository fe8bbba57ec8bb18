/*
 * Shows the profit help text from AppPrefs in an alert dialog whose single neutral OK button is
 * handled by HelpDialogClickListener.
 */
package com.sysato.profit;

import android.app.AlertDialog;
import android.view.View;

import com.sysato.kankan.AppPrefs;
import com.sysato.phone.R;

class HelpClickListener implements View.OnClickListener {
	final ProfitActivity activity;

	HelpClickListener(ProfitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		new AlertDialog.Builder(activity).setMessage(AppPrefs.getProfitHelperInfo(activity))
				.setNeutralButton(R.string.dialog_ok, new HelpDialogClickListener(this)).show();
	}
}
