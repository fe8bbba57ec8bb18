/*
 * Profile page for another user, with that user's feed in a paged list. onCreate takes the user
 * either as a "user_info" Parcelable or as a bare "user_id" string wrapped in a new VideoItem, and
 * closes at once when neither is given. Otherwise it registers a receiver for feed, profile and
 * follow or unfollow broadcasts, requests the profile through UserSession and queues refreshTask
 * for the feed. setRightButtonVisible shows or hides the right title button and reapplies the
 * current theme when showing it.
 */
package com.sysato.kankan.activity.account;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.sysato.kankan.AppPrefs;
import com.sysato.kankan.LoadMoreScrollListener;
import com.sysato.kankan.activity.BaseLayoutActivity;
import com.sysato.kankan.model.UserInfo;
import com.sysato.kankan.model.VideoItem;
import com.sysato.kankan.helper.UserSession;
import com.sysato.phone.R;

/**
 * 用户主页
 */
public class OtherUserDetailActivity extends BaseLayoutActivity {
    VideoItem userInfo;
    UserInfo userDetail;

    private ListView feedList;
    LoadMoreScrollListener scrollListener;
    OtherUserDetailAdapter feedAdapter;

    private boolean finished = false;

    boolean loading = false;

    private BroadcastReceiver feedReceiver = new OtherUserDetailReceiver(this);

    /**
     * Gender 0 and 1 map to an icon chosen by themeMode: 0 picks the light drawable and any other
     * mode the other one. Any other gender returns -1, which is not a resource id, so callers must
     * treat it as no icon. Example: gender 1 with themeMode 1 gives home_collection_female.
     */
    final int getGenderIcon(int gender) {
        int res;

        switch (gender) {
            case 0:
                res = themeMode == 0 ? R.drawable.male_light : R.drawable.home_collection_male;
                break;
            case 1:
                res = themeMode == 0 ? R.drawable.female_light : R.drawable.home_collection_female;
                break;
            default:
                res = -1;
                break;
        }

        return res;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AppPrefs.isDaySkin(this)) {
            setTheme(R.style.white_common);
        } else {
            setTheme(R.style.black_common);
        }

        setBodyLayout(R.layout.qx_latyout_listview);

        Bundle bundle = getIntent().getExtras();
        // With no extras, or extras holding neither "user_info" nor "user_id", finished is set and
        // the screen closes. finishWithTransition returns and onCreate carries on, so this flag is
        // what skips the setup below.
        if (bundle == null) {
            finished = true;
            finishWithTransition();
        } else {
            userInfo = bundle.getParcelable("user_info");
            if (userInfo == null) {
                String userId = bundle.getString("user_id");
                if (userId == null) {
                    finished = true;
                    finishWithTransition();
                } else {
                    // The bare id goes into the new VideoItem's videoId field, the same field
                    // later passed to getOtherUserProfile.
                    userInfo = new VideoItem();
                    userInfo.videoId = userId;
                }
            }
        }

        if (!finished) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.sysato.phone.intent.action.get_user_feed");
            filter.addAction("com.sysato.phone.intent.action.get_other_user_profile");
            filter.addAction("com.sysato.phone.intent.action.unfollow_one_user");
            filter.addAction("com.sysato.phone.intent.action.follow_one_user");
            registerReceiver(feedReceiver, filter);

            setTitleResId(R.string.my_home);

            feedList = (ListView) findViewById(R.id.list);
            feedList.setSelector(R.color.transparent);
            // The adapter is given the activity itself, not the application context.
            feedAdapter = new OtherUserDetailAdapter(this, this);
            feedAdapter.setEmptyMessageRes(R.string.user_no_feed);
            scrollListener = new OtherUserFeedPager(this, getApplicationContext(), feedAdapter);
            feedList.setAdapter(feedAdapter);
            feedList.setOnScrollListener(scrollListener);
            feedAdapter.setErrorClickListener(new OtherUserFeedRefreshListener(this));

            // An empty UserInfo, so the field is non-null before any profile data has arrived.
            userDetail = new UserInfo();

            // The profile request goes out here, and the receiver registered above listens for the
            // matching get_other_user_profile action.
            UserSession.getOtherUserProfile(getApplicationContext(), userInfo.videoId);

            handler.post(refreshTask);
        }
    }

    @Override
    protected void onDestroy() {
        unregisterSafely(feedReceiver);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Any loading dialog is hidden each time the screen returns to the foreground.
        hideLoading();
        super.onResume();
    }

    @Override
    protected void handleMessage(Message msg) {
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

    View.OnClickListener followClickListener = new OtherUserFollowClickListener(this);

    View.OnClickListener unfollowClickListener = new OtherUserFollowedClickListener(this);

    View.OnClickListener messageClickListener = new OtherUserMsgClickListener(this);

    private View.OnClickListener editClickListener = new OtherUserChatClickListener(this);

    View.OnClickListener photoClickListener = new OtherUserFollowToggleListener(this);

    View.OnClickListener menuClickListener = new OtherUserFeedClickListener(this);

    private Runnable refreshTask = new OtherUserFeedLoadTask(this);

    @Override
    public void applyLightTheme() {
        // The right button's chat background is set only in the two theme methods, which is why
        // setRightButtonVisible calls them again.
        rightView.setBackgroundResource(R.drawable.chat_pressed);
        feedList.setDivider(getResources().getDrawable(R.drawable.list_divide_line_light));
        super.applyLightTheme();
    }

    @Override
    public void applyDarkTheme() {
        rightView.setBackgroundResource(R.drawable.chat_normal);
        feedList.setDivider(getResources().getDrawable(R.drawable.list_divide_line_dark));
        super.applyDarkTheme();
    }

    /**
     * Showing the button clears its text, attaches editClickListener and reapplies the theme so
     * its background matches themeMode (1 picks dark, anything else light). Hiding uses INVISIBLE,
     * so the button keeps its space in the title bar.
     */
    public void setRightButtonVisible(boolean visible) {
        if (visible) {
            rightView.setText("");
            rightView.setVisibility(View.VISIBLE);
            rightView.setOnClickListener(editClickListener);
            if (themeMode == 1) {
                applyDarkTheme();
            } else {
                applyLightTheme();
            }
        } else {
            rightView.setVisibility(View.INVISIBLE);
        }
    }
}
