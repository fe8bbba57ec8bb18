/*
 * Ends LoginActivity once the profile request answers. A ProfileModel with a user and a user id
 * returns RESULT_OK. Anything else, including a null response, returns result code 1 with an empty
 * intent.
 */
package com.sysato.kankan.activity.account;

import android.app.Activity;
import android.content.Intent;

import com.sysato.kankan.model.ProfileModel;
import com.bravovio.web.Response2;
import com.bravovio.web.ResponseListener;

class LoginWebResultListener implements ResponseListener {
	
	
	final LoginActivity activity;
	
	LoginWebResultListener(LoginActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResponse(Response2 response) {
		if(response!= null && response.data instanceof ProfileModel) {
			if(((ProfileModel) response.data).user != null && ((ProfileModel) response.data).user.id!= null) {
				this.activity.setResult(Activity.RESULT_OK);
				this.activity.finish();
				// The return keeps the fallback result below from overwriting RESULT_OK.
				return;
			}
			
			String unbondName = ((ProfileModel) response.data).name;
		}
		Intent intent = new Intent();
		this.activity.setResult(1, intent);
		this.activity.finish();
	}

}
