/*
 * Lists the users a given user follows, defaulting to the signed-in user. onCreate resolves
 * userId, picks the day or night style, wires MyFollowAdapter with its scroll, error and item
 * listeners, and clears FollowCacheManager. onResume then requests pages from FollowCacheManager
 * with followCallback, so a load happens on first show and again each time the screen returns to
 * the foreground.
 */
package com.sysato.kankan.activity.account;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sysato.kankan.AppPrefs;
import com.sysato.kankan.LoadMoreScrollListener;
import com.sysato.kankan.activity.BaseLayoutActivity;
import com.sysato.kankan.cache.FollowCacheManager;
import com.sysato.kankan.helper.DataCallback;
import com.sysato.phone.R;

/**
 * 我的关注
 */
public class MyFollowActivity extends BaseLayoutActivity {
    private ListView followList;
    MyFollowAdapter followAdapter;
    LoadMoreScrollListener scrollListener;

    String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A "user_id" extra wins. With no extras, or extras without that key, the signed-in id
        // from AppPrefs is used.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            userId = extras.getString("user_id");
            if (userId == null) {
                userId = AppPrefs.getUserId(getApplicationContext());
            }
        } else {
            userId = AppPrefs.getUserId(getApplicationContext());
        }

        // The style is set before setBodyLayout, so the inflated list picks it up.
        if (AppPrefs.isDaySkin(this)) {
            setTheme(R.style.white_common);
        } else {
            setTheme(R.style.black_common);
        }

        setBodyLayout(R.layout.qx_latyout_listview);

        followList = (ListView) findViewById(R.id.list);
        followAdapter = new MyFollowAdapter(this, getApplicationContext(), 0);
        followList.setAdapter(followAdapter);
        followAdapter.setErrorClickListener(new MyFollowRefreshClickListener(this));
        scrollListener = new MyFollowScrollListener(this, getApplicationContext(), followAdapter);
        followList.setOnScrollListener(scrollListener);
        followList.setOnItemClickListener(itemClickListener);

        setTitleResId(R.string.follow);

        // This runs before the first onResume, so the cache is cleared before the first loadPages
        // call.
        FollowCacheManager.clearAll();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, using the userId fixed in onCreate.
        FollowCacheManager.loadPages(getApplicationContext(), userId, followCallback);
    }

    DataCallback followCallback = new MyFollowDataCallback(this);

    Runnable refreshTask = new MyFollowLoadTask(this);

    View.OnClickListener clickListener = new MyFollowClickListener(this);

    private AdapterView.OnItemClickListener itemClickListener = new MyFollowItemClickListener(this);

    @Override
    public void applyLightTheme() {
        followList.setDivider(getResources().getDrawable(R.drawable.list_divide_line_light));
        super.applyLightTheme();
    }

    @Override
    public void applyDarkTheme() {
        followList.setDivider(getResources().getDrawable(R.drawable.list_divide_line_dark));
        super.applyDarkTheme();
    }
}
