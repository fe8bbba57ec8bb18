/*
 * Lists the users who follow a given user, defaulting to the signed-in user. onCreate resolves
 * userId, picks the day or night style, wires MyFollowedAdapter with its pager and listeners, and
 * clears ListCacheManager. onResume then fetches the list through ListCacheManager with
 * followedCallback each time the screen comes to the foreground.
 */
package com.sysato.kankan.activity.account;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sysato.kankan.AppPrefs;
import com.sysato.kankan.LoadMoreScrollListener;
import com.sysato.kankan.activity.BaseLayoutActivity;
import com.sysato.kankan.cache.ListCacheManager;
import com.sysato.kankan.helper.DataCallback;
import com.sysato.phone.R;

/**
 * 我的被关注
 */
public class MyFollowedActivity extends BaseLayoutActivity {
    private ListView followedList;
    MyFollowedAdapter followedAdapter;
    LoadMoreScrollListener scrollListener;

    String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The new-follower flag in AppPrefs is reset only when the list shown is the signed-in
        // user's own, that is with no extras or no "user_id" extra. Viewing another user's
        // followers leaves the flag as it was.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            userId = extras.getString("user_id");
            if (userId == null) {
                userId = AppPrefs.getUserId(getApplicationContext());
                AppPrefs.setHasNewFollowed(getApplicationContext(), false);
            }
        } else {
            userId = AppPrefs.getUserId(getApplicationContext());
            AppPrefs.setHasNewFollowed(getApplicationContext(), false);
        }

        if (AppPrefs.isDaySkin(this)) {
            setTheme(R.style.white_common);
        } else {
            setTheme(R.style.black_common);
        }

        setBodyLayout(R.layout.qx_latyout_listview);

        followedList = (ListView) findViewById(R.id.list);
        // Unlike the follow screens, this adapter is given the activity itself as its second
        // argument instead of the application context.
        followedAdapter = new MyFollowedAdapter(this, this, 0);
        followedList.setAdapter(followedAdapter);
        followedAdapter.setErrorClickListener(new MyFollowedRefreshListener(this));
        scrollListener = new MyFollowedPager(this, getApplicationContext(), followedAdapter);
        followedList.setOnScrollListener(scrollListener);
        followedList.setOnItemClickListener(itemClickListener);

        setTitleResId(R.string.followed);

        // This runs before the first onResume, so the cache is empty when the first getList call
        // is made.
        ListCacheManager.clearAll();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume with the userId fixed in onCreate.
        ListCacheManager.getList(getApplicationContext(), userId, followedCallback);
    }

    DataCallback followedCallback = new MyFollowedRequestCallback(this);

    Runnable refreshTask = new MyFollowedLoadTask(this);

    View.OnClickListener clickListener = new MyFollowedChatClickListener(this);

    private AdapterView.OnItemClickListener itemClickListener = new MyFollowedItemClickListener(this);

    @Override
    public void applyLightTheme() {
        followedList.setDivider(getResources().getDrawable(R.drawable.list_divide_line_light));
        super.applyLightTheme();
    }

    @Override
    public void applyDarkTheme() {
        followedList.setDivider(getResources().getDrawable(R.drawable.list_divide_line_dark));
        super.applyDarkTheme();
    }
}
