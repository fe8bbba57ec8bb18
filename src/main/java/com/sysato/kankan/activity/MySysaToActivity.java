/*
 * Shows the personal page: a header with avatar, nickname, badges and background, the threeBtns
 * group, and six entry items for profit, user center, feedback, messages, system settings and
 * player settings. onCreate applies the skin, looks up the views and wires each item to a listener
 * or a target activity. It then sets item texts through onSeekComplete and starts a status request
 * through MyQxApi. onResume refreshes user info, the message badge and the button counts from
 * stored preferences and UserDataDao. It also reapplies light or dark styling when the stored skin
 * no longer matches skinMode. A language-change broadcast receiver is registered in onCreate and
 * released in onDestroy.
 */
package com.sysato.kankan.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.sysato.kankan.AppPrefs;
import com.sysato.kankan.Kankan;
import com.sysato.kankan.activity.more.MoreFeedbackActivity;
import com.sysato.kankan.activity.more.MoreMessageActivity;
import com.sysato.kankan.activity.more.MorePlayerSettingBasicActivity;
import com.sysato.kankan.activity.more.MoreSystemSettingActivity;
import com.sysato.kankan.api.MyQxApi;
import com.sysato.kankan.db.UserDataDao;
import com.sysato.kankan.helper.TimeFormatter;
import com.sysato.kankan.layout.improve.MyQxItem;
import com.sysato.kankan.layout.improve.MyQxLayout;
import com.sysato.kankan.layout.improve.MyQxThreeBtns;
import com.sysato.phone.R;
import com.sysato.profit.ProfitActivity;
import com.bravovio.image.ImageLoader;
import com.bravovio.image.ImageOptions;

public class MySysaToActivity extends BaseActivity2 {

    private MyQxLayout contentView;
    private ScrollView scrollView;
    LinearLayout itemContainer;
    private MyQxThreeBtns threeBtns;
    MyQxItem profitItem;
    private MyQxItem userCenterItem;
    private MyQxItem feedItem;
    private MyQxItem messageItem;
    private MyQxItem settingItem;
    private MyQxItem playerSettingItem;

    /**
     * 0 for the day skin and 1 otherwise; onResume compares it with AppPrefs.getSkinType to detect
     * a skin change made since styling was last applied.
     */
    private int skinMode;
    /**
     * Saved under the bonus key when request 10000 returns OK while the profit prompt icon is
     * showing.
     */
    long bonusId;
    private BroadcastReceiver languageReceiver = new LanguageChangeReceiver(this);

    /**
     * Assigns icon and string resources to all six items and refreshes the dock labels. It reads
     * no user data, so it can run before any status has loaded.
     */
    void onSeekComplete() {
        profitItem.setItemRes(R.drawable.icon_qxb, R.string.profit_enter,
                1, false);
        userCenterItem.setItemRes(R.drawable.myqx_vip, R.string.myqx_user_center,
                1, false);
        feedItem.setItemRes(R.drawable.myqx_feed, R.string.myqx_feed, 0,
                false);
        messageItem.setItemRes(R.drawable.myqx_message, R.string.myqx_system_msg,
                0, false);
        settingItem.setItemRes(R.drawable.myqx_setting, R.string.myqx_setting,
                1, false);
        playerSettingItem.setItemRes(R.drawable.myqx_player_setting, R.string.myqx_player_setting,
                1, false);
        dockBar.refreshLabels();
    }

    private void refreshUserInfo() {
        // The prompt has three states: no user id asks the user to log in, and a user id with
        // Kankan.lastNetworkCheck still 0 shows a loading text. Otherwise it shows the VIP days
        // formatted from Kankan.lastWelcomeTime.
        if (TextUtils.isEmpty(AppPrefs.getUserId(this))) {
            userCenterItem.promptView.setText(R.string.login_after_check);
        } else {
            if (Kankan.lastNetworkCheck == 0) {
                userCenterItem.promptView.setText(R.string.loading_data);
            } else {
                userCenterItem.promptView.setText(getResources().getString(R.string.vip_days,
                        TimeFormatter.formatDays(Kankan.lastWelcomeTime)));
            }
        }
        userCenterItem.refreshLayout();
        // user info
        if (!TextUtils.isEmpty(AppPrefs.getUserId(this))) {
            ImageLoader.load(AppPrefs.getUserImage(this),
                    ImageOptions.forAvatar(this),contentView.vipBadge, 0);

            contentView.vipTitle.setText(AppPrefs.getUserNickname(this));
            contentView.vipTitle.setVisibility(View.VISIBLE);
            // The first badge follows the VIP-active flag, and the second is shown only when the
            // stored crown value is exactly 1.
            if(AppPrefs.isVipActive(this)){
                contentView.showFirstBadge();
            }else{
                contentView.hideFirstBadge();
            }
            if(AppPrefs.getUserIsShowCrown(this)==1){
                contentView.showSecondBadge();
            }else{
                contentView.hideSecondBadge();
            }
            // set vip back ground
            ImageLoader.load(AppPrefs.getVipBackground(this),contentView.vipIcon,0);
        } else {
            // A logged-out user gets empty avatar and background images, the login text as title
            // and both badges hidden, so nothing from a previous login stays on screen.
            contentView.vipBadge.setImageDrawable(null);
            contentView.vipTitle.setText(getString(R.string.login));
            contentView.vipIcon.setImageDrawable(null);
            contentView.hideFirstBadge();
            contentView.hideSecondBadge();
        }
    }

    private void loadUserStatus() {
        MyQxApi.loadMyQx(new MyQxDataCallback(this));
    }

    private void refreshMessageBadge() {
        // With a positive count the arrow view gets the number background and both views show.
        // Zero or less hides them with INVISIBLE, which keeps their space in the layout. The
        // number text is set either way.
        int count = UserDataDao.getPendingTopicCount();
        if (count > 0) {
            messageItem.arrowView.setBackgroundResource(R.drawable.num_bg);
            messageItem.arrowView.setVisibility(View.VISIBLE);
            messageItem.numView.setVisibility(View.VISIBLE);
        } else {
            messageItem.arrowView.setVisibility(View.INVISIBLE);
            messageItem.numView.setVisibility(View.INVISIBLE);
        }
        messageItem.numView.setText(String.valueOf(count));
        messageItem.refreshLayout();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return handleBackKey(event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 10000 is handled here, and only when the result is OK and an access
        // token exists; every other request code goes to the base class.
        if (requestCode == 10000) {
            if (resultCode == RESULT_OK) {
                if (AppPrefs.accessToken != null) {
                    // While the prompt icon is visible, the bonus id is stored, the unread message
                    // count is lowered by one and the icon is hidden. A later return therefore
                    // does not lower the count again.
                    if (profitItem.promptIconView.getVisibility() == View.VISIBLE) {
                        AppPrefs.setUserCenterValue(this, "bonus", bonusId);
                        int unread = AppPrefs.getUnreadMsg(this);
                        AppPrefs.setUnreadMsg(this, unread - 1);
                        profitItem.promptIconView.setVisibility(View.GONE);
                    }
                    // ProfitActivity opens whether or not the prompt was visible.
                    Intent intent = new Intent(this, ProfitActivity.class);
                    startActivity(intent);
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // theme
        if (AppPrefs.isDaySkin(this)) {
            setTheme(R.style.myqx_white_skin_theme);
            skinMode = 0;
        } else {
            setTheme(R.style.myqx_black_skin_theme);
            skinMode = 1;
        }
        // Content
        contentView = new MyQxLayout(this);
        setContentView(contentView);
        scrollView = (ScrollView)findViewById(R.id.myqx_scroll);
        itemContainer = (LinearLayout)contentView.findViewById(R.id.myqx_chioce_container);
        threeBtns = (MyQxThreeBtns)contentView.findViewById(R.id.myqx_three_btns);
        contentView.vipIcon.setOnClickListener(new AccountEntryClickListener(this));
        profitItem = (MyQxItem)contentView.findViewById(R.id.myqx_profit);
        profitItem.setOnClickListener(new BonusClickListener(this));
        profitItem.setVisibility(View.GONE);
        userCenterItem = (MyQxItem)contentView.findViewById(R.id.myqx_user_center);
        userCenterItem.setOnClickListener(new VipCenterClickListener(this));
        feedItem = (MyQxItem)contentView.findViewById(R.id.myqx_feed);
        // Feedback, messages and both settings items open a fixed activity through setClickTarget.
        // The header icon, profit and user center use listener objects bound to this activity.
        feedItem.setClickTarget(MoreFeedbackActivity.class);
        messageItem = (MyQxItem)contentView.findViewById(R.id.myqx_system_msg);
        messageItem.setClickTarget(MoreMessageActivity.class);
        settingItem = (MyQxItem)contentView.findViewById(R.id.myqx_setting);
        settingItem.setClickTarget(MoreSystemSettingActivity.class);
        settingItem.lineView.setVisibility(View.VISIBLE);
        playerSettingItem = (MyQxItem)contentView.findViewById(R.id.myqx_player_setting);
        playerSettingItem.setClickTarget(MorePlayerSettingBasicActivity.class);
        dockBar = contentView.dockBar;
        dockBar.setCurrentDockItem(2);

        // Item texts are set before the status request goes out, and the language receiver is
        // registered last.
        onSeekComplete();
        loadUserStatus();
        registerReceiver(languageReceiver, new IntentFilter("com.sysato.phone.intent.action.change_language"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterSafely(languageReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshUserInfo();
        refreshMessageBadge();
        threeBtns.refreshCounts();

        // Styling is reapplied only when the stored skin type differs from skinMode, so a plain
        // resume does no restyling. isDaySkin picks the branch, and skinMode is updated to match.
        if (skinMode != AppPrefs.getSkinType(this)) {
            if (AppPrefs.isDaySkin(this)) {
                skinMode = 0;
                scrollView.setBackgroundColor(getResources().getColor(R.color.home_gray_wh));
                threeBtns.applyLightTheme();
                profitItem.applyLightTheme();
                userCenterItem.applyLightTheme();
                feedItem.applyLightTheme();
                messageItem.applyLightTheme();
                settingItem.applyLightTheme();
                playerSettingItem.applyLightTheme();
                contentView.applyLightTheme();
                dockBar.applyLightTheme();
                dockBar.setCurrentDockItem(2);
                // Children of itemContainer are restyled as well; any child that is not a MyQxItem
                // is skipped.
                int n = itemContainer.getChildCount();
                for (int i = 0; i < n; i++) {
                    View item = itemContainer.getChildAt(i);
                    if (item instanceof MyQxItem) {
                        ((MyQxItem) item).applyLightTheme();
                    }
                }
            } else {
                skinMode = 1;
                scrollView.setBackgroundColor(getResources().getColor(R.color.home_gray_bl));
                threeBtns.applyDarkTheme();
                profitItem.applyDarkTheme();
                userCenterItem.applyDarkTheme();
                feedItem.applyDarkTheme();
                messageItem.applyDarkTheme();
                settingItem.applyDarkTheme();
                playerSettingItem.applyDarkTheme();
                contentView.applyDarkTheme();
                dockBar.applyDarkTheme();
                dockBar.setCurrentDockItem(2);
                // Same pass as in the light branch, with dark styling.
                int n = itemContainer.getChildCount();
                for (int i = 0; i < n; i++) {
                    View item = itemContainer.getChildAt(i);
                    if (item instanceof MyQxItem) {
                        ((MyQxItem) item).applyDarkTheme();
                    }
                }
            }
        }
    }
}
