/*
 * Shows update notices for subscribed shows, read from UserFeedsCache. onCreate finishes other
 * activities and shows a FeedLayout. It then registers the receiver, sets up the list, clears the
 * cache and calls getUserFeeds. The list is filled only when handler message 110 arrives. Message
 * 110 shows the time-zone header and hides dividers when feeds exist, and otherwise hides the
 * header and uses the themed divider. The date helpers turn second-based timestamp strings into
 * day strings for comparing and labelling.
 */
package com.sysato.kankan.activity.myqianxun;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sysato.kankan.cache.UserFeedsCache;
import com.sysato.kankan.layout.FeedLayout;
import com.sysato.kankan.model.FeedItem2;
import com.sysato.phone.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * 已订阅剧集更新提示。
 */
public class FeedActivity extends MySysatoActivity {

    private static final String TAG = FeedActivity.class.getName();

    FeedListAdapter adapter;

    private ListView listView;
    private FeedLayout feedLayout;

    private BroadcastReceiver receiver3 = new FeedsFinishReceiver(this);
    private AdapterView.OnItemClickListener itemClickListener = new FeedItemClickListener(this);
    private AbsListView.OnScrollListener scrollListener = new FeedScrollListener(this);
    View.OnClickListener clickListener = new FeedRetryClickListener(this);

    /**
     * 判断两个时间戳是否是同一天的。
     */
    boolean isSameDay(String strTime1, String strTime2) {

        long time1 = 1000 * Long.parseLong(strTime1);
        long time2 = 1000 * Long.parseLong(strTime2);
        String yyyyMMdd1 = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time1));
        String yyyyMMdd2 = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time2));
        return yyyyMMdd1.equals(yyyyMMdd2);
    }

    /**
     * Same seconds-to-day conversion as isSameDay; "0" gives "1970-01-01" under UTC.
     */
    String formatDate(String strtime) {
        long time = 1000 * Long.parseLong(strtime);
        Date date = new Date(time);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
    }

    /**
     * Listens for favorite updates and for the end of a user-feeds fetch.
     */
    private void registerReceivers() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.sysato.phone.intent.action.update_favorite");
        filter.addAction("com.sysato.phone.intent.action.get_user_feeds_finish");
        registerReceiver(receiver3, filter);
    }

    /**
     * Takes its list view from feedLayout, so it must run after onCreate creates the layout.
     */
    private void refreshBadges() {
        listView = feedLayout.listView;
        adapter = new FeedListAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
        listView.setSelection(0);
        listView.setOnScrollListener(scrollListener);
    }

    final void initViews() {
        // Loads feeds into the cache with the application context.
        UserFeedsCache.loadUserFeeds(getApplicationContext());
    }

    @Override
    protected void handleMessage(Message msg) {
        switch (msg.what) {
        case 110:
            ArrayList<FeedItem2> feeds = UserFeedsCache.getUserFeeds(this);
            if (feeds != null && !feeds.isEmpty()) {
                feedLayout.timeZoneView.setVisibility(View.VISIBLE);
                listView.setDivider(null);
            } else {
                feedLayout.timeZoneView.setVisibility(View.GONE);

                // themeMode 1 picks the dark divider; any other value picks the light one.
                if (themeMode == 1) {
                    listView.setDivider(getResources().getDrawable(R.drawable.list_divide_line_dark));
                } else {
                    listView.setDivider(getResources().getDrawable(R.drawable.list_divide_line_light));
                }
            }

            if (adapter != null) {
                int totalCount;
                // The cache's total count goes to the adapter along with the current feeds, which
                // may be null.
                totalCount = UserFeedsCache.getTotalCount();
                adapter.setItems(feeds, totalCount);
            }

            break;
        case 111:
            if (adapter != null) {
                // Message 111 puts the adapter into view mode 1.
                adapter.setViewMode(1);
            }
            break;
        }
        super.handleMessage(msg);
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
        finishOtherActivities((Activity) this);
        feedLayout = new FeedLayout(getApplicationContext());
        showContentView(feedLayout);
        registerReceivers();
        refreshBadges();
        // The cache is emptied before getUserFeeds, so this call does not return feeds already
        // cached.
        UserFeedsCache.clearAll();
        UserFeedsCache.getUserFeeds(getApplicationContext());
    }

    @Override
    protected void onDestroy() {
        unregisterSafely(receiver3);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
