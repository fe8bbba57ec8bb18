/*
 * Lists recommended apps and switches the list adapter between three view modes according to
 * network state and load results. On resume it reuses the static recommendationData if an earlier
 * load stored one. Otherwise it checks AppConfig.networkAvailable and either shows mode 1 at once,
 * or shows mode 0 and starts a load task. handleMessage takes the outcome: what 2 stores the data
 * and shows mode 2, and what 3 falls back to mode 1. A receiver for the finish action is
 * registered in onCreate and released in onDestroy.
 */
package com.sysato.kankan.activity.more;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sysato.kankan.activity.BaseLayoutActivity;
import com.sysato.kankan.model.AppListResult;
import com.sysato.kankan.helper.TaskFactory;
import com.sysato.phone.R;
import com.bravovio.AppConfig;

public class MoreRecommendActivity extends BaseLayoutActivity {
	private static final String TAG = MoreRecommendActivity.class.getName();

	private ListView listView = null;

	/**
	 * Static, so a loaded result outlives this activity and later instances show it without
	 * loading again. Only handleMessage with what 2 sets it.
	 */
	static AppListResult recommendationData;
	
	RecommendAdapter adapter = null;

	private BroadcastReceiver finishReceiver = new RecommendReceiver(this);

	View.OnClickListener clickListener = new RecommendBackClick(this);
	
	private AdapterView.OnItemClickListener itemClickListener = new RecommendItemClick(this);

	/**
	 * Sets mode 0 and redraws before starting the task, so the list changes at once, ahead of any
	 * result.
	 */
	final void refreshAdapterState() {
		if (!AppConfig.networkAvailable) {
			adapter.viewMode = 1;
			adapter.notifyDataSetChanged();
		} else {
			adapter.viewMode = 0;
			adapter.notifyDataSetChanged();
			TaskFactory.createRecommendationTask(this);
		}
	}

	@Override
	public void handleMessage(Message msg) {

		// Messages with a what other than 2 or 3 are ignored.
		switch (msg.what) {
		case 2:
			recommendationData = (AppListResult) msg.obj;
			adapter.viewMode = 2;
			adapter.notifyDataSetChanged();
			break;
		case 3:
			adapter.viewMode = 1;
			adapter.notifyDataSetChanged();
			break;
		}
	}

	@Override
	public void applyLightTheme() {
		super.applyLightTheme();
		listView.setDivider(getResources().getDrawable(R.drawable.list_divide_line_light));
	}

	@Override
	public void applyDarkTheme() {
		super.applyDarkTheme();
		listView.setDivider(getResources().getDrawable(R.drawable.list_divide_line_dark));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.sysato.phone.intent.action.get_recommendation_finish");
		// Registered before the layout is set; onDestroy releases it.
		registerReceiver(finishReceiver, filter);

		setBodyLayout(R.layout.more_recommendation);
		setTitleResId(R.string.recommendation);

		listView = (ListView) findViewById(R.id.data_list);
		adapter = new RecommendAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterSafely(finishReceiver);
	}

	@Override
	public void onResume() {
		super.onResume();
		// A cached result skips both the network check and the load task.
		if (recommendationData == null)
			refreshAdapterState();
		else {
			adapter.viewMode = 2;
			adapter.notifyDataSetChanged();
		}
	}
}
