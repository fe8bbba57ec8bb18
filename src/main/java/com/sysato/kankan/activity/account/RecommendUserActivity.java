/*
 * Shows the recommended-user list. onCreate registers a receiver for the get_recommend_user
 * broadcast and wires the list to a RecommendUserAdapter. It then clears RecommendUserCache and
 * asks it to load under keyName. Handler message 34 posts the loader runnable, and message 1 sets
 * the adapter's load state to 2. The receiver is unregistered in onDestroy.
 */
package com.sysato.kankan.activity.account;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sysato.kankan.activity.BaseLayoutActivity;
import com.sysato.kankan.cache.RecommendUserCache;
import com.sysato.phone.R;

// 推荐用户列表
public class RecommendUserActivity extends BaseLayoutActivity {

	private ListView listView;

	RecommendUserAdapter adapter;

	private BroadcastReceiver receiver = new RecommendUserReceiver(this);

	private Runnable refreshRunnable = new RecommendUserLoader(this);

	private AdapterView.OnItemClickListener itemClickListener = new RecommendUserItemClickListener(
			this);

	/**
	 * Key passed to RecommendUserCache for the load; it is set in onCreate before the request.
	 */
	String keyName;

	@Override
	protected void handleMessage(Message message) {
		switch (message.what) {
		case 34: {
			handler.post(refreshRunnable);
		}
			break;
		case 1:
			// 列表加载完毕
			adapter.setLoadState(2);
			break;

		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public void applyLightTheme() {
		listView.setDivider(getResources().getDrawable(
				R.drawable.list_divide_line_light));
		super.applyLightTheme();
	}

	@SuppressWarnings("deprecation")
	@Override
	public void applyDarkTheme() {
		listView.setDivider(getResources().getDrawable(
				R.drawable.list_divide_line_dark));
		super.applyDarkTheme();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.keyName = "key";

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.sysato.phone.intent.action.get_recommend_user");
		// The receiver is registered before the cache request further down, so a result broadcast
		// sent from that request can reach it.
		registerReceiver(receiver, filter);

		setBodyLayout(R.layout.qx_latyout_listview);

		listView = (ListView) findViewById(R.id.list);

		adapter = new RecommendUserAdapter(this, getApplicationContext(), 0);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
		setTitleResId(R.string.recommend_user);

		// The cache is emptied before the request, so the load does not begin from previously
		// cached users.
		RecommendUserCache.clearAll();
		RecommendUserCache.getRecommendUsers(getApplicationContext(),
				this.keyName);
	}

	@Override
	protected void onDestroy() {

		unregisterSafely(receiver);

		super.onDestroy();
	}

	/**
	 * Maps gender 0 and 1 to an icon chosen by themeMode, where 0 selects the light icons. Any
	 * other gender returns -1, which is not a drawable id.
	 */
	final int getGenderIcon(int gender) {
		int resId = -1;
		switch (gender) {
		case 0:
			resId = themeMode == 0 ? R.drawable.male_light
					: R.drawable.home_collection_male;
			break;
		case 1:
			resId = themeMode == 0 ? R.drawable.female_light
					: R.drawable.home_collection_female;
			break;
		}
		return resId;
	}
}
