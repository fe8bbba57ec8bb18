package com.sysato.kankan.activity.more;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sysato.kankan.activity.square.SquareWebActivity;
import com.sysato.kankan.helper.DomainManager;
import com.sysato.phone.R;

import java.util.Locale;

/**
 * Help clicked listener to show the help html page.<br/>
 */
class SystemSettingHelpClick implements View.OnClickListener {
	
	/**
	 * The parent activity.
	 */
	final MoreSystemSettingActivity activity;
	
	/**
	 * The only constructor.
	 * @param activity The parent activity.
	 */
	SystemSettingHelpClick(MoreSystemSettingActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Open the help page.
	 */
	@Override
	public void onClick(View v) {
		
		final String HELP_URL = "http://help.%s/help/index.html?android&%s&%s&redirect";
		// Domain, language and country are filled in that order. For example, "en" and "US" give
		// "?android&en&US&redirect", and an empty country gives "&en&&redirect".
		String url = String.format(HELP_URL, DomainManager.getDomain(), Locale.getDefault().getLanguage(), Locale.getDefault().getCountry());
		
		Intent showIntent = new Intent(activity, SquareWebActivity.class);
		Bundle b = new Bundle();
		b.putString("show_web", url);
		showIntent.putExtras(b);
		activity.startActivity(showIntent);
		// The transition is set right after startActivity so it applies to this page change.
		activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
		
	}
	
}
