/*
 * Shows the people attached to a video in a grid. onCreate registers PeopleListReceiver for the
 * get_detail_people broadcast, reads a DetailExtraInfo from the simple_people extra, and binds a
 * PeopleGridAdapter to a GridView. Cell clicks go to PeopleGridClickListener. While a detail
 * loads, cancelable dialog 10 is shown, and cancelling it sets the cancelled flag.
 */
package com.sysato.kankan.activity.detail;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.sysato.kankan.activity.BaseLayoutActivity;
import com.sysato.kankan.model.DetailExtraInfo;
import com.sysato.phone.R;

public class PeopleListActivity extends BaseLayoutActivity {

	DetailExtraInfo people;
	private PeopleGridAdapter adapter;
	
	/**
	 * PeopleGridCancelListener sets this flag, and it is cleared at the start of each cell click.
	 */
	boolean cancelled = false;

	private BroadcastReceiver receiver = new PeopleListReceiver(this);
	
	View.OnClickListener itemClickListener = new PeopleGridClickListener(this);
	DialogInterface.OnCancelListener cancelListener = new PeopleGridCancelListener(this);
	
	@Override
	protected Dialog createLoadingDialog(int id) {
		Dialog dialog;
		switch (id) {
			case 10:
	            dialog = createDialog(R.string.load_detail_people, true, cancelListener);
	            break;
	
	        default:
	            dialog = super.createLoadingDialog(id);
	            break;
		}
		return dialog;
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	switch (resultCode) {
            // Any RESULT_CANCELED result, whatever the request code, closes this screen as well,
            // sliding out.
            case RESULT_CANCELED:
                finish();
                overridePendingTransition(R.anim.left_in, R.anim.right_out);
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    	super.onConfigurationChanged(newConfig);
    	// Rebinds every grid cell after a configuration change.
    	adapter.notifyDataSetChanged();
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.sysato.phone.intent.action.get_detail_people");
		registerReceiver(receiver, filter);

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			people = extras.getParcelable("simple_people");
		}
		if (people == null) {
			finish();
		}
		
		setBodyLayout(R.layout.people_grid);
		setTitleResId(R.string.people);

		// The grid has 6 columns unless the orientation is portrait, so square and undefined
		// orientations also get 6.
		int columnCount = 6;
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			columnCount = 3;
		}
		this.adapter = new PeopleGridAdapter(this, this);
		
		GridView layout = (GridView) findViewById(R.id.grid);
		layout.setNumColumns(columnCount);
		layout.setAdapter(adapter);
		// No loading indicator is left up once the grid is bound.
		hideLoading();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterSafely(receiver);
	}
}
