/*
 * Sends each click on the more page to a screen or an action, chosen by the clicked view's id.
 * Most branches start another activity and play a right-in, left-out slide. The settings branch
 * also finishes this page. The VIP branch starts its screen for a result, and the update branch
 * marks a pending refresh before it starts a version check. An id that matches no branch does
 * nothing.
 */
package com.sysato.kankan.activity.more;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.sysato.kankan.activity.account.UserVipCenter;
import com.sysato.kankan.activity.square.SquareWebActivity;
import com.sysato.kankan.helper.DomainManager;
import com.sysato.kankan.helper.UpdateHelper;
import com.sysato.phone.R;
import com.bravovio.family.FamilyActivity;

import java.util.Locale;

/**
 * The main items click listener.<br/>
 */
class MoreActivityClickListener implements View.OnClickListener {
	
	/**
	 * To access the parent activity.
	 */
	final MoreActivity activity;

	/**
	 * Create a listener with parent activity.
	 * @param activity The activity
	 */
	MoreActivityClickListener(MoreActivity activity) {
		this.activity = activity;
	}

	/**
	 * Handle clicks on the items of the more page.
	 */
	@Override
	public void onClick(View v) {
		
		// The branch is picked only from the view id, so one listener instance can serve every
		// item on the page.
		int id = v.getId();
		
		if(id == R.id.more_vip) {
			
			// Unlike the other branches, this one starts its screen for a result, with request
			// code 16, and plays no slide here.
			activity.startActivityForResultWithAnim(activity, UserVipCenter.class, 16);
			
		}else if(id == R.id.more_setting) {
			
			// go to setting
			Intent settingIntent = new Intent(activity, MoreSystemSettingActivity.class);
			activity.startActivity(settingIntent);
			activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
			// Finishing after the start makes the settings page replace this one instead of
			// stacking on it, so going back from settings does not return here.
			activity.finish();
			
		}else if(id == R.id.more_help) {
			
			// go to help
			String url = String.format("http://help.%s/help/index.html?android&%s&%s&redirect", DomainManager.getDomain(), Locale.getDefault().getLanguage(), Locale.getDefault().getCountry());
			
			// The help URL holds the domain and the default locale's language and country; for
			// example, language en and country US end the query in android&en&US&redirect. The web
			// page gets the URL under the show_web key.
			Intent showIntent = new Intent(activity, SquareWebActivity.class);
			Bundle b = new Bundle();
			b.putString("show_web", url);
			showIntent.putExtras(b);
			
			activity.startActivity(showIntent);
			activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
			
		}else if(id == R.id.more_msg) {
			
			// go to message
			Intent msgIntent = new Intent(activity, MoreMessageActivity.class);
			activity.startActivity(msgIntent);
			activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
			
		}else if(id == R.id.more_commit) {
			
			// goto feedback
			Intent feedIntent = new Intent(activity, MoreFeedbackActivity.class);
			activity.startActivity(feedIntent);
			activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
			
		}else if(id == R.id.more_recommend) {
			
			// goto recommend
			Intent recommendIntent = new Intent(activity, FamilyActivity.class);
			activity.startActivity(recommendIntent);
			activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
			
		}else if(id == R.id.more_weibo) {
			
			// goto weibo
			Uri uri = Uri.parse("http://weibo.com/u/1000000000");
			// An implicit ACTION_VIEW intent, so the system picks whichever installed app handles
			// the URI.
			Intent webIntent = new Intent(Intent.ACTION_VIEW, uri);
			activity.startActivity(webIntent);
			activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
			
		}else if(id == R.id.more_update) {
			
			// check update
			activity.pendingRefresh = true;
			// pendingRefresh is set before the check starts, so the receiver's new-version
			// handling knows that the user asked for it. The receiver clears the flag when the
			// result arrives.
			activity.setPendingDialog(4);
			UpdateHelper.checkAppVersion(activity);
			
		}else if(id == R.id.more_info) {
			
			// goto about
			Intent infoIntent = new Intent(activity, MoreAboutActivity.class);
			activity.startActivity(infoIntent);
			activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
			
		}else if(id == R.id.more_exit) {
			
			// exit
			activity.showDialog(0);
			
		}
		
	}

}
