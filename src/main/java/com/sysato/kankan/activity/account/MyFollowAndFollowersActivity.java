/*
 * Two-tab list of the signed-in user's follows and followers, sharing one ListView and one
 * adapter. A FollowView set as the bottom view holds the two tab buttons, tagged 0 and 1 and both
 * handled by tabClickListener; currentTab records the tab shown. Follows come from
 * FollowCacheManager and followers from ListCacheManager, each with its own callback and load
 * task. onCreate clears both caches and loads follows, and onResume reloads whichever tab
 * currentTab names.
 */
package com.sysato.kankan.activity.account;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sysato.kankan.AppPrefs;
import com.sysato.kankan.LoadMoreScrollListener;
import com.sysato.kankan.activity.BaseLayoutActivity;
import com.sysato.kankan.cache.FollowCacheManager;
import com.sysato.kankan.cache.ListCacheManager;
import com.sysato.kankan.helper.DataCallback;
import com.sysato.kankan.view.user.FollowView;
import com.sysato.phone.R;

/**
 * 粉丝页
 */
public class MyFollowAndFollowersActivity extends BaseLayoutActivity {
    private final int followTab = 0;
    private final int followersTab = 1;

    private ListView followList;
    MyFollowAndFollowersAdapter listAdapter;
    LoadMoreScrollListener scrollListener;
    FollowView tabView;
    /**
     * 0 means follows and 1 means followers, the same values as the button tags. It starts at 0,
     * matching the follow button that onCreate preselects.
     */
    int currentTab = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setBodyLayout(R.layout.qx_latyout_listview);

        followList = (ListView) findViewById(R.id.list);
        listAdapter = new MyFollowAndFollowersAdapter(this, getApplicationContext(), 0);
        followList.setAdapter(listAdapter);
        listAdapter.setErrorClickListener(new MyFollowAndFollowersErrorClickListener(this));
        scrollListener = new MyFollowAndFollowersScrollListener(this, getApplicationContext(), listAdapter);
        followList.setOnScrollListener(scrollListener);
        followList.setOnItemClickListener(itemClickListener);

        // Built in code with the application context rather than taken from the layout, then
        // placed with setBottomView.
        tabView = new FollowView(getApplicationContext());
        // The tags let the single tabClickListener tell the buttons apart: 0 for follows and 1 for
        // followers.
        tabView.followButton.setTag(0);
        tabView.followButton.setOnClickListener(tabClickListener);
        tabView.followedButton.setTag(1);
        tabView.followedButton.setOnClickListener(tabClickListener);
        tabView.followButton.setSelected(true);

        tabView.setGravity(Gravity.CENTER);
        setBottomView(tabView);

        // Both caches are cleared before any load. Follows are then requested here, and again by
        // the onResume that follows, because currentTab is still 0.
        FollowCacheManager.clearAll();
        ListCacheManager.clearAll();
        FollowCacheManager.loadPages(getApplicationContext(), AppPrefs.getUserId(getApplicationContext()), followCallback);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the visible tab is refreshed: follows through FollowCacheManager, followers through
        // ListCacheManager. Any other currentTab value loads nothing.
        if (currentTab == 0) {
            FollowCacheManager.loadPages(getApplicationContext(), AppPrefs.getUserId(getApplicationContext()), followCallback);
        } else if (currentTab == 1) {
            ListCacheManager.getList(getApplicationContext(), AppPrefs.getUserId(getApplicationContext()), followersCallback);
        }
    }

    DataCallback followCallback = new FollowListCallback(this);
    DataCallback followersCallback = new FollowersListCallback(this);

    Runnable followTask = new FollowLoadTask(this);
    Runnable followersTask = new FollowersLoadTask(this);

    private View.OnClickListener tabClickListener = new TabClickListener(this);

    View.OnClickListener refreshClickListener = new RefreshTabClickListener(this);

    private AdapterView.OnItemClickListener itemClickListener = new TabItemClickListener(this);

    @Override
    public void applyLightTheme() {
        followList.setDivider(getResources().getDrawable(R.drawable.list_divide_line_light));
        // The tab bar is a separate view, so it is recoloured explicitly along with the list
        // divider.
        tabView.applyLightTheme();
        super.applyLightTheme();
    }

    @Override
    public void applyDarkTheme() {
        followList.setDivider(getResources().getDrawable(R.drawable.list_divide_line_dark));
        tabView.applyDarkTheme();
        super.applyDarkTheme();
    }
}
