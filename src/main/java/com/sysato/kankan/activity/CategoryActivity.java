/*
 * Shows the videos of one category in a themed list. onCreate registers a receiver for the
 * category-finished and video-cache broadcasts and builds the list with its adapter and listeners.
 * When the launching intent carries a show_category value, onCreate also selects that category at
 * once. Results reach the screen through handleMessage, which calls applyResults; setCategory and
 * refreshList read the same cache directly. The adapter's selectedPosition is the shared state:
 * each loader reads from VideoCacheManager only while it is zero or above.
 */
package com.sysato.kankan.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.sysato.kankan.cache.VideoCacheManager;
import com.sysato.kankan.model.VideoInfo;
import com.sysato.phone.R;

import java.util.ArrayList;

public class CategoryActivity extends BaseLayoutActivity {

	private static final String TAG = CategoryActivity.class.getName();
	/**
	 * Registered in onCreate for the two actions below and unregistered in onDestroy.
	 */
	private BroadcastReceiver receiver = new CategoryReceiver(this);
	private AdapterView.OnItemClickListener itemClickListener = new CategoryItemClickListener(this);
	private AbsListView.OnScrollListener scrollListener = new CategoryScrollListener(this);
	private View innerBackground, contentBackground,  titleShadow;
	private TextView searchResultText;
	private ListView searchResultList;
	static ArrayList<VideoInfo> categories = new ArrayList<VideoInfo>();
	CategoryAdapter adapter;
	

	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		IntentFilter localIntentFilter = new IntentFilter();
		localIntentFilter.addAction("com.sysato.phone.intent.action.get_category_finish");
		localIntentFilter.addAction("com.sysato.phone.intent.action.get_video_cache");
		
		// -1 is also the getInt default, so a missing bundle or key leaves no category selected.
		int type = -1;
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			type = bundle.getInt("show_category", -1);
		}
		
		registerReceiver(receiver, localIntentFilter);
		setBodyLayout(R.layout.activity_category);
		titleShadow = findViewById(R.id.title_shadow);
		contentBackground = findViewById(R.id.content_bg);
		innerBackground = findViewById(R.id.inner_bg);
		searchResultText = ((TextView) findViewById(R.id.search_result_text));
		searchResultList = ((ListView) findViewById(R.id.search_result_list));
		searchResultList.setOnItemClickListener(itemClickListener);
		searchResultList.setOnScrollListener(scrollListener);
		adapter = new CategoryAdapter(this, getApplication());
		searchResultList.setAdapter(adapter);
		// Only a real category id selects a list: setCategory fills it from the cache, then
		// message 40 is posted to the handler.
		if (type != -1) {
			setCategory(type);
			handler.sendEmptyMessage(40);
		}
	}

	@Override
	protected void onDestroy() {
		searchResultList.setAdapter(null);
		unregisterSafely(receiver);
		super.onDestroy();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	 /**
	  * Result handler for handleMessage. On success it rebuilds the header count, theme colours
	  * and rows from the cache for the selected category. On failure it only sets footer state 2
	  * and keeps the current rows.
	  */
	 private void applyResults(boolean success){
		 if (success) {
			 if(adapter.selectedPosition>= 0){
				ArrayList<VideoInfo> mList = VideoCacheManager.getList(this, adapter.selectedPosition);
				int total = VideoCacheManager.getTotalCount(adapter.selectedPosition);
				// A count of 0 or less hides the header. For example, total 0 shows nothing, while
				// total 12 shows search_result_number formatted with 12.
				if (total <= 0) {
					searchResultText.setVisibility(View.GONE);
				} else {
					searchResultText.setVisibility(View.VISIBLE);
					searchResultText.setText(getString(R.string.search_result_number, total));
				}
				searchResultList.setVisibility(View.VISIBLE);
				// themeMode 1 gets the dark divider and the grey rgb(50,50,50) that applyDarkTheme
				// also uses; any other value gets the light divider and a transparent background.
				if (themeMode == 1) {
					searchResultList.setDivider(getResources().getDrawable(R.drawable.list_divide_line_dark));
					searchResultList.setBackgroundColor(Color.rgb(50, 50, 50));
				} else {
					searchResultList.setDivider(getResources().getDrawable(R.drawable.list_divide_line_light));
					searchResultList.setBackgroundColor(Color.TRANSPARENT);
				}
				// A null list leaves the adapter's rows as they were, although the header and
				// theme were already updated.
				if (mList != null) {
					adapter.setVideos(mList, total);
				}
			}
		} else {
			adapter.setFooterState(2);
		}
	}

	/**
	 * Does nothing if the adapter has not been built yet.
	 */
	void setCategory(int position) {
		if (adapter != null) {
			adapter.selectedPosition = position;
			refreshList();
		}
	}
	 
	/**
	 * Same steps as the success path of applyResults, plus setSelection(0), so a newly chosen
	 * category opens at its first row instead of the previous scroll offset.
	 */
	private void refreshList(){
	 	if (adapter.selectedPosition >= 0) {
    		ArrayList<VideoInfo> mList = VideoCacheManager.getList(this, adapter.selectedPosition);
			int total = VideoCacheManager.getTotalCount(adapter.selectedPosition);
			if (total <= 0) {
				searchResultText.setVisibility(View.GONE);
			} else {
				searchResultText.setVisibility(View.VISIBLE);
	    		searchResultText.setText(getString(R.string.search_result_number, total));
    		}
			searchResultList.setVisibility(View.VISIBLE);
			if (themeMode == 1) {
				searchResultList.setDivider(getResources().getDrawable(R.drawable.list_divide_line_dark));
				searchResultList.setBackgroundColor(Color.rgb(50, 50, 50));
			} else {
				searchResultList.setDivider(getResources().getDrawable(R.drawable.list_divide_line_light));
				searchResultList.setBackgroundColor(Color.TRANSPARENT);
			}
			if (mList != null) {
				adapter.setVideos(mList, total);
				searchResultList.setSelection(0);
			}
    	}
	}
	 
	/**
	 * Sets footer state 1 and asks VideoCacheManager for the selected list again; the returned
	 * list is not used here.
	 */
	final void reloadCategory() {
		adapter.setFooterState(1);
		if (adapter.selectedPosition >= 0) {
			VideoCacheManager.getList(this, adapter.selectedPosition);
		}
	}

	@Override
	protected void handleMessage(Message paramMessage) {
		// 21 and 43 take the failure path, and 20 and 42 take the success path. Any other code is
		// ignored.
		switch (paramMessage.what) {
		case 21:
		case 43:
			applyResults(false);
			break;
		case 20:
		case 42:
			applyResults(true);
			break;
		}
	}

	@Override
	public void applyLightTheme() {
		super.applyLightTheme();
		innerBackground.setBackgroundColor(Color.TRANSPARENT);
		contentBackground.setBackgroundResource(R.drawable.background_light);
		searchResultText.setBackgroundResource(R.drawable.sub_title_bar_bg_light);
		searchResultText.setTextColor(getResources().getColorStateList(R.color.sub_title_text_color_wh));
		titleShadow.setVisibility(View.VISIBLE);
		searchResultList.setBackgroundColor(Color.TRANSPARENT);
	}
	
	@Override
	public void applyDarkTheme(){
		super.applyDarkTheme();
		innerBackground.setBackgroundResource(R.drawable.detail_bg);
		contentBackground.setBackgroundColor(Color.rgb(50, 50, 50));
		searchResultText.setBackgroundResource(R.drawable.sub_title_bar_bg_dark);
		searchResultText.setTextColor(getResources().getColorStateList(R.color.sub_title_text_color_bl));
		titleShadow.setVisibility(View.GONE);
		searchResultList.setBackgroundColor(Color.rgb(50, 50, 50));
		
	};
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Back is caught on key-down only: it closes the screen with finishWithTransition and
		// consumes the event. Every other key and action goes to the base class.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_BACK:
				finishWithTransition();
				return true;
			}
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * Package-visible listeners built with this activity, for the back control and the retry
	 * control.
	 */
	View.OnClickListener backClickListener = new CategoryClickListener(this);
	View.OnClickListener searchClickListener = new CategoryRetryListener(this);

}
