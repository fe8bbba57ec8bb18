/*
 * Receives the play-info reply for an external video: the loading dialog is dismissed first, then
 * a PccwModel reply starts an activity for the "com.viu.ott" action with the model's param in a
 * "params" extra.
 */
package com.sysato.kankan.helper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sysato.kankan.dialog.ProgressDialog2;
import com.sysato.kankan.models.api.PccwModel;
import com.bravovio.web.Response2;
import com.bravovio.web.ResponseListener;

final class PccwLoginCallback implements ResponseListener {
	final ProgressDialog2 loadingDialog;
	final Activity activity;
	
	PccwLoginCallback(ProgressDialog2 loadingDialog, Activity activity) {
		this.loadingDialog = loadingDialog;
		this.activity = activity;
	}

	@Override
	public void onResponse(Response2 response) {
		// Dismissing before the null check closes the dialog on every reply, including a null one.
		loadingDialog.dismiss();
		if (response == null)
			return;
		if (response.data instanceof PccwModel) {
			try {
				PccwModel pccwInfo = (PccwModel) response.data;
				Intent intent = new Intent();
				intent.setAction("com.viu.ott");
				Bundle bundle = new Bundle();
				bundle.putString("params", pccwInfo.param);
				intent.putExtras(bundle);
				activity.startActivity(intent);
			} catch (Exception e) {}
		}
	}
}
