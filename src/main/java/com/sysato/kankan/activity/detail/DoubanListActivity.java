/*
 * Shows the Douban reviews of one video. The VideoInfo comes from the retained non-configuration
 * instance after a configuration change, or else from ItemCacheManager by the video_id extra;
 * without one the activity finishes. Reviews already present go straight into DoubanListAdapter.
 * If they are absent, TaskFactory starts a fetch, and DoubanReviewsReceiver listens for the
 * get_douban_reviews_finish broadcast. Handler message 80 reloads the adapter from
 * doubanData.doubanReviews.
 */
package com.sysato.kankan.activity.detail;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sysato.kankan.AppPrefs;
import com.sysato.kankan.activity.BaseLayoutActivity;
import com.sysato.kankan.cache.ItemCacheManager;
import com.sysato.kankan.model.ReviewInfo;
import com.sysato.kankan.model.VideoInfo;
import com.sysato.kankan.helper.TaskFactory;
import com.sysato.phone.R;

public class DoubanListActivity extends BaseLayoutActivity {

    DoubanListAdapter doubanAdapter;

    private ListView listView;

    VideoInfo doubanData = null;

    @SuppressWarnings("unused")
    private static final String TAG = DoubanListActivity.class.getName();
    
	private BroadcastReceiver doubanReceiver = new DoubanReviewsReceiver(this);
	private AdapterView.OnItemClickListener itemClickListener = new DoubanItemClickListener(this);

    @Override
    protected void handleMessage(Message msg) {
        switch (msg.what) {
            case 80:
                // The reviews are read from the shared doubanData, so the fetch must store them
                // there before this message is handled.
                doubanAdapter.setItems(doubanData.doubanReviews);
                break;
        }
    }

    @Override
    public void applyLightTheme() {
        super.applyLightTheme();
        listView.setDivider(getResources().getDrawable(R.drawable.list_divide_line_light));
        // Color 0 is fully transparent, letting the light theme's background show; the dark theme
        // paints rgb(50, 50, 50) instead.
        listView.setBackgroundColor(0);
    }

    @Override
    public void applyDarkTheme() {
        super.applyDarkTheme();
        listView.setDivider(getResources().getDrawable(R.drawable.list_divide_line_dark));
        listView.setBackgroundColor(Color.rgb(50, 50, 50));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        boolean isDaySkin = AppPrefs.isDaySkin(this);
        if (isDaySkin) {
            setTheme(R.style.white_common);
        } else {
            setTheme(R.style.black_common);
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.sysato.phone.intent.action.get_douban_reviews_finish");
        // Registration comes before the possible early finish below, so onDestroy still has this
        // receiver to unregister on that path.
        registerReceiver(doubanReceiver, filter);

        // Reusing the retained VideoInfo keeps reviews already loaded across a configuration
        // change, so no second fetch is needed.
        final Object obj = getLastNonConfigurationInstance();
        doubanData = (VideoInfo) obj;
        if (doubanData == null) {
            Bundle b = getIntent().getExtras();
            if (b != null) {
                int videoId = b.getInt("video_id");
                doubanData = ItemCacheManager.getCached(videoId);
            }
            if (doubanData == null) {
                finish();
                return;
            }
        }
        setBodyLayout(R.layout.douban_list);
        setTitleResId(R.string.douban_title);
        doubanAdapter = new DoubanListAdapter(this);
        listView = (ListView) findViewById(R.id.douban_list);
        listView.setAdapter(doubanAdapter);
        listView.setOnItemClickListener(itemClickListener);

        final ReviewInfo[] rvs = doubanData.doubanReviews;
        // A null array means the reviews were never fetched for this video; an empty array is
        // shown as it is.
        if (rvs == null) {
            TaskFactory.createDoubanReviewsTask(this, doubanData);
        } else {
            doubanAdapter.setItems(rvs);
        }
    }

    @Override
    public void onDestroy() {
        unregisterSafely(doubanReceiver);

        super.onDestroy();
    }

    @Override
    public Object onRetainNonConfigurationInstance() {
        return doubanData;
    }
}
