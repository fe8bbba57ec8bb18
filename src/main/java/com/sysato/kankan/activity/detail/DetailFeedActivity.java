/*
 * Lists the feed entries for one video, named by the video_id extra. onCreate registers
 * FeedReceiver for the get_detail_feed broadcast, clears this video's cached feeds, and builds a
 * FeedAdapter with DetailFeedItem as scroll listener and RetryClickListener for errors. It then
 * asks DetailFeedCache to fetch. FeedReceiver turns each broadcast into handler message 31 or 1,
 * and handleMessage then either posts refreshTask or marks the adapter failed.
 */
package com.sysato.kankan.activity.detail;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sysato.kankan.AppPrefs;
import com.sysato.kankan.activity.BaseLayoutActivity;
import com.sysato.kankan.LoadMoreScrollListener;
import com.sysato.kankan.cache.DetailFeedCache;
import com.sysato.phone.R;

public class DetailFeedActivity extends BaseLayoutActivity {
	int videoId;
	private ListView feedList;
	FeedAdapter feedAdapter;
	LoadMoreScrollListener scrollListener;
	
	private BroadcastReceiver feedReceiver = new FeedReceiver(this);
	private AdapterView.OnItemClickListener itemClickListener = new FeedItemClickListener(this);
	
	private Runnable refreshTask = new FeedLoadRunnable(this);

	/**
	 * Gender 0 and 1 map to an icon chosen by themeMode; any other gender yields -1, which is not
	 * a drawable id.
	 */
	final int getGenderIcon(int gender) {
        int icon;
        // themeMode 0 is the day theme
        switch (gender) {
            case 0:
                icon = (themeMode == 0) ? R.drawable.male_light : R.drawable.home_collection_male;
                break;

            case 1:
                icon = (themeMode == 0) ? R.drawable.female_light : R.drawable.home_collection_female;
                break;

            default:
                icon = -1;
                break;
        }
        return icon;
    }

	@Override
	protected void handleMessage(Message msg) {
		// 31: feeds loaded, 1: loading failed
		switch (msg.what) {
		case 31:
			// The refresh is posted rather than run inline, so it executes after this message has
			// been handled.
			handler.post(refreshTask);
			break;
			
		case 1:
			// Load state 2 is set on failure; the adapter's error click goes to
			// RetryClickListener.
			feedAdapter.setLoadState(2);
			break;
		}
	}

    @Override
    public void applyLightTheme() {
        super.applyLightTheme();
    }

    @Override
    public void applyDarkTheme() {
        super.applyDarkTheme();
    }
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		boolean isDaySkin = AppPrefs.isDaySkin(this);
        if (isDaySkin) {
            setTheme(R.style.white_common);
        } else {
            setTheme(R.style.black_common);
        }
		
		setBodyLayout(R.layout.qx_latyout_listview);
		Bundle data = getIntent().getExtras();
		// With no extras, or with a video id of zero or less, the activity closes before
		// registering the receiver or building the list.
		if (data == null) {
			finishWithTransition();
			return;
		}
		
		videoId = data.getInt("video_id");
		if (videoId <= 0) {
			finishWithTransition();
			return;
		}
		
		// The receiver is registered before the fetch at the end of onCreate, so a fast broadcast
		// is not missed.
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.sysato.phone.intent.action.get_detail_feed");
		registerReceiver(feedReceiver, filter);
		
		setTitleResId(R.string.video_feed);
		
		// This clearing happens before getDetailFeeds, so the fetch below does not start from
		// entries cached by an earlier visit.
		DetailFeedCache.clearDetailFeeds(videoId);
		
		feedList = (ListView) findViewById(R.id.list);
		feedAdapter = new FeedAdapter(this, getApplicationContext());
		feedAdapter.setEmptyMessageRes(R.string.no_video_list);
		feedList.setAdapter(feedAdapter);
		feedList.setOnItemClickListener(itemClickListener);
		// DetailFeedItem serves as the LoadMoreScrollListener; FeedReceiver calls its resetLoading
		// whenever a broadcast has extras.
		scrollListener = new DetailFeedItem(this, getApplicationContext(), feedAdapter);
		feedAdapter.setErrorClickListener(new RetryClickListener(this));
		feedList.setOnScrollListener(scrollListener);
		
		DetailFeedCache.getDetailFeeds(getApplicationContext(), videoId);
	}

	@Override
	protected void onDestroy() {
		unregisterSafely(feedReceiver);
		super.onDestroy();
	}
}
