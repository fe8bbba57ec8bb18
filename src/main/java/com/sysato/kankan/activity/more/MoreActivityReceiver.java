/*
 * Handles app broadcasts for the more page. A new-version broadcast refreshes the version display
 * and shows a dialog only if the user started the check. Feedback and recommendation results go to
 * the activity's handler as messages with a task id and a parcelable payload. A language change
 * resets the title, and a user-profile result updates the VIP item.
 */
package com.sysato.kankan.activity.more;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.sysato.kankan.AppPrefs;
import com.sysato.kankan.Kankan;
import com.sysato.phone.R;

/**
 * The broadcast receiver of the more page.<br/>
 */
class MoreActivityReceiver extends BroadcastReceiver {

	
	/**
	 * The parent activity.
	 */
	final MoreActivity activity;
	
	/**
	 * Create an receiver.
	 * @param activity The parent activity.
	 */
	MoreActivityReceiver(MoreActivity activity) {
		this.activity = activity;
	}
	
	
	/**
	 * Get event from broadcast.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		
		String action = intent.getAction();
		
		// check version
		if("com.sysato.phone.intent.action.new_version".equals(action)) {
			
			activity.refreshVersion();
			
			// The flag is cleared before the dialog is shown, so each user-started check shows at
			// most one dialog. Version broadcasts the user did not start only refresh the version.
			if(activity.pendingRefresh) {
				activity.pendingRefresh = false;
				// AppPrefs.adLoaded decides which of the two result dialogs opens.
				if(AppPrefs.adLoaded) {
					activity.showDialog(3);
				}
				else {
					activity.showDialog(2);
				}
			}
			
		// feedback updated
		} else if("com.sysato.phone.intent.action.update_feedback".equals(action)) {
			
			activity.handler.sendEmptyMessage(1);
		
		// got recommendation result
		} else if("com.sysato.phone.intent.action.get_recommendation_finish".equals(action)) {
			
			Bundle b = intent.getExtras();
			
			// A result broadcast with no extras is dropped and sends no message.
			if(b != null) {
				
				Message message;
				
				// A missing success key counts as failure, giving message 3 instead of 2. The
				// feedback branch below uses 4 and 5 the same way.
				if(b.getBoolean("success", false)) {
					message = activity.handler.obtainMessage(2);
				}
				else {
					message = activity.handler.obtainMessage(3);
				}
				// The task id is -1 when the extra is absent.
				message.arg1 = b.getInt("task_id", -1);
				message.obj = b.getParcelable("recommendation_result");
				
				activity.handler.sendMessage(message);
			}
		
		// receive feedback result
		} else if("com.sysato.phone.intent.action.get_feedback_finish".equals(action)) {
			
			Bundle b = intent.getExtras();
			
			if(b != null) {
				
				Message message;
				
				if(b.getBoolean("success", false)) {
					message = activity.handler.obtainMessage(4);
				}
				else {
					message = activity.handler.obtainMessage(5);
				}
				message.arg1 = b.getInt("task_id", -1);
				message.obj = b.getParcelable("feedback_result");
				
				activity.handler.sendMessage(message);
			}
		
		// change language
		} else if("com.sysato.phone.intent.action.change_language".equals(action)) {
			
			activity.titleView.setText(R.string.more);
			
		// check user
		} else if("com.sysato.phone.intent.action.get_user_profile_finish".equals(action)) {
			
			Bundle b = intent.getExtras();
			
			if(b == null) {
				return;
			}
		
			// A missing success key reads as false and goes to the failure branch.
			Boolean ok = b.getBoolean("success", false);
			
			if(ok) {
				
				// The profile counts only if its user_id equals the stored user id; a null id or
				// another user's id is ignored.
				String uid = b.getString("user_id");
				
				// check id
				if(uid != null && uid.equals(AppPrefs.getUserId(activity.getApplicationContext()))) {
					
					// update
					activity.onSeekComplete();
				}
			}
			else {
				
				// network error
				if(Kankan.lastNetworkCheck == 0) {
					// The network error text is shown only when Kankan.lastNetworkCheck is 0;
					// otherwise a failed profile fetch changes nothing.
					activity.vipItem.arrowNum.setText(R.string.network_error);
					activity.vipItem.refreshLayout();
				}
			}
			
		}
		
		
	}

}
