package com.sysato.kankan.activity.more;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

/**
 * The broadcast receiver of the recommendation page.<br/>
 */
class RecommendReceiver extends BroadcastReceiver {
	

	
	/**
	 * The parent activity.
	 */
	final MoreRecommendActivity activity;
	
	
	/**
	 * Create an receiver.
	 * @param activity The parent activity.
	 */
	RecommendReceiver(MoreRecommendActivity activity) {
		this.activity = activity;
	}
	
	
	/**
	 * Get event from broadcast.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		
		String action = intent.getAction();
		
		// got recommendation result
		if("com.sysato.phone.intent.action.get_recommendation_finish".equals(action)) {
			
			Bundle b = intent.getExtras();
			
			// An intent without extras is dropped, and no message is sent.
			if(b != null) {
				
				Message message;
				
				// A missing success extra counts as failure, so message 3 is sent.
				if(b.getBoolean("success", false)) {
					message = activity.handler.obtainMessage(2);
				}
				else {
					message = activity.handler.obtainMessage(3);
				}
				// arg1 is -1 when task_id is missing, and obj is null when there is no result.
				message.arg1 = b.getInt("task_id", -1);
				message.obj = b.getParcelable("recommendation_result");
				
				activity.handler.sendMessage(message);
			}
		
		}
		
		
	}

}
