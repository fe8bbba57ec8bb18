/*
 * Lists the current user's feed with load-more paging. onCreate registers a receiver for feed,
 * people and video-info broadcasts, wires MyFeedAdapter to MyFeedDataLoader as the list's scroll
 * listener, and queues refreshTask for the first load. handleMessage reacts to messages 1 and 31,
 * and onDestroy unregisters the receiver.
 */
package com.sysato.kankan.activity.account;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.sysato.kankan.LoadMoreScrollListener;
import com.sysato.kankan.activity.BaseLayoutActivity;
import com.sysato.phone.R;

/**
 * 我的动态
 */
public class MyFeedActivity extends BaseLayoutActivity {
    private BroadcastReceiver feedReceiver = new MyFeedBroadcastReceiver(this);

    private ListView feedList;
    LoadMoreScrollListener scrollListener;
    MyFeedAdapter feedAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setBodyLayout(R.layout.qx_latyout_listview);

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.sysato.phone.intent.action.get_user_feed");
        filter.addAction("com.sysato.phone.intent.action.get_detail_people");
        filter.addAction("com.sysato.phone.intent.action.get_video_info");
        registerReceiver(feedReceiver, filter);

        setTitleResId(R.string.my_trend);

        feedList = (ListView) findViewById(R.id.list);
        // A transparent selector hides the press highlight on rows.
        feedList.setSelector(R.color.transparent);
        feedAdapter = new MyFeedAdapter(this, getApplicationContext());
        feedAdapter.setEmptyMessageRes(R.string.no_my_feed);
        // The loader is given the same adapter the list displays, so paging and display share one
        // adapter.
        scrollListener = new MyFeedDataLoader(this, getApplicationContext(), feedAdapter);
        feedList.setOnScrollListener(scrollListener);
        // A tap on the adapter's error row goes to MyFeedRefreshClickListener, which is given this
        // activity.
        feedAdapter.setErrorClickListener(new MyFeedRefreshClickListener(this));
        feedList.setAdapter(feedAdapter);

        // The task is queued on the base handler rather than run inline inside onCreate.
        handler.post(refreshTask);
    }

    @Override
    protected void onDestroy() {
        unregisterSafely(feedReceiver);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void handleMessage(Message msg) {
        // Message 31 reposts the same refreshTask that onCreate queues, so a reload follows the
        // first-load path. Both cases use feedAdapter, which exists only once onCreate has run.
        switch (msg.what) {
            case 1:
                feedAdapter.setLoadState(2);
                break;
            case 31:
                handler.post(refreshTask);
                break;
            default:
                break;
        }
    }

    private Runnable refreshTask = new MyFeedLoadTask(this);
    View.OnClickListener headerClickListener = new NoOpClickListener(this);
    View.OnClickListener footerClickListener = new FeedItemClickListener(this);


    @Override
    public void applyLightTheme() {
        // Only the list divider changes with the theme here; the rest is left to the base class.
        feedList.setDivider(getResources().getDrawable(R.drawable.list_divide_line_light));
        super.applyLightTheme();
    }

    @Override
    public void applyDarkTheme() {
        feedList.setDivider(getResources().getDrawable(R.drawable.list_divide_line_dark));
        super.applyDarkTheme();
    }
}
