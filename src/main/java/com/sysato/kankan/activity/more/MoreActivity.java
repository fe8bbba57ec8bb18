/*
 * Runs the top page of the More section. Every row shares one click listener, and one receiver
 * listens for the new-version, language-change and profile-fetched actions. The VIP, update and
 * message rows carry labels that are redrawn from global state. onCreate binds the rows and
 * chooses the VIP label from the stored user id and Kankan.lastNetworkCheck; onResume recounts
 * pending messages and redraws the update tag each time the page returns. onSeekComplete and
 * refreshVersion are package-visible, so same-package classes such as MoreActivityReceiver can
 * call them. Dialog ids 2 and 3 answer a version check, and loading id 4 covers the update wait.
 */
package com.sysato.kankan.activity.more;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.View;
import android.widget.TextView;

import com.sysato.kankan.AppPrefs;
import com.sysato.kankan.Kankan;
import com.sysato.kankan.activity.BaseActivity2;
import com.sysato.kankan.activity.account.AccountUnLoginActivity;
import com.sysato.kankan.dialog.MessageDialog;
import com.sysato.kankan.db.UserDataDao;
import com.sysato.kankan.helper.TimeFormatter;
import com.sysato.kankan.helper.UserSession;
import com.sysato.kankan.view.more.MoreItemView;
import com.sysato.kankan.view.more.SettingItemView;
import com.sysato.phone.R;

/**
 * 更多中的首页面
 */
public class MoreActivity extends BaseActivity2 {

    private static final String TAG = MoreActivity.class.getName();

    private View contentBg, titleBar;
    private View titleShadow;
    TextView titleView;

    /**
     *  VIP高级服务
     */
    SettingItemView vipItem;
    /**
     *  设置
     */
    private MoreItemView settingItem;
    /**
     *  我的消息
     */
    private MoreItemView msgItem;
    /**
     *  问题及我的反馈
     */
    private MoreItemView commitItem;
    /**
     *  向好友推荐应用
     */
    private MoreItemView recommendItem;
    /**
     *  微博
     */
    private MoreItemView weiboItem;
    /**
     *  新手帮助
     */
    private MoreItemView helpItem;
    /**
     *  软件升级
     */
    private MoreItemView updateItem;
    /**
     * 关于软件
     */
    private MoreItemView infoItem;
    /**
     *  退出应用
     */
    private MoreItemView exitItem;


    boolean pendingRefresh = false;

    /**
     * 新版本监听消息
     */
    private BroadcastReceiver newVersionReceiver = new MoreActivityReceiver(this);

    /**
     * 需要跳转setting,msg,commit页面的点击监听事件
     */
    private View.OnClickListener itemClickListener = new MoreActivityClickListener(this);

    /**
     * vip还剩余时间
     */
    final void onSeekComplete() {
        // The same Kankan.lastWelcomeTime value is formatted into the vip_days text here and
        // drives the one-week test below.
        vipItem.arrowNum.setText(getResources().getString(R.string.vip_days,
                TimeFormatter.formatDays(Kankan.lastWelcomeTime)));
        // vip时间小于一周，变色加粗；大于则取消描边
        if (Kankan.lastWelcomeTime > 7 * 24 * 3600L) {
            // 7 * 24 * 3600 is 604800, so the value is compared as seconds. For example, 700000
            // takes this branch and only clears the stroke width, while 604800 itself or anything
            // smaller turns the text red, stroked and fake bold.
            vipItem.arrowNum.getPaint().setStrokeWidth(0);
        } else {
            vipItem.arrowNum.setTextColor(getResources().getColor(R.color.red));
            final TextPaint tp = vipItem.arrowNum.getPaint();
            tp.setStrokeWidth(1.0f);
            tp.setStyle(Paint.Style.FILL_AND_STROKE);
            tp.setFakeBoldText(true);
        }
        vipItem.refreshLayout();
    }

    /**
     * 应用更新标签
     */
    private void refreshUpdateTag() {
        // With AppPrefs.startupDone set, the update row shows the setting_new_tag background and
        // its count view; otherwise only the count view is hidden. The count text is cleared in
        // both cases, so the tag never shows a number.
        if (AppPrefs.startupDone) {
            updateItem.arrow.setBackgroundResource(R.drawable.setting_new_tag);
            updateItem.arrowNum.setVisibility(View.VISIBLE);
        } else {
            updateItem.arrowNum.setVisibility(View.INVISIBLE);
        }
        updateItem.arrowNum.setText("");
    }

    /**
     * A version check has answered: the loading dialog 4 closes and the update tag is redrawn.
     */
    final void refreshVersion() {
        hideLoading();
        refreshUpdateTag();
    }

    /**
     * 我的消息的条数标签
     */
    private void refreshMessageBadge() {
        // Pending topics are recounted from UserDataDao on each call. A count of 3 shows the
        // num_bg badge with the text 3, while 0 or a negative value hides both the badge and its
        // text.
        final int pendingCount = UserDataDao.getPendingTopicCount();
        if (pendingCount > 0) {
            msgItem.arrow.setBackgroundResource(R.drawable.num_bg);
            msgItem.arrow.setVisibility(View.VISIBLE);
            msgItem.arrowNum.setVisibility(View.VISIBLE);
            msgItem.arrowNum.setText(String.valueOf(pendingCount));
            msgItem.refreshLayout();
        } else {
            msgItem.arrow.setVisibility(View.INVISIBLE);
            msgItem.arrowNum.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void applyLightTheme() {
        super.applyLightTheme();
        titleView.setTextColor(getResources()
                .getColor(R.color.title_text_color_light));
        // Light skin puts the background_light drawable behind the content, leaves the title bar
        // transparent and shows the title shadow. applyDarkTheme reverses each of these.
        contentBg.setBackgroundResource(R.drawable.background_light);
        titleBar.setBackgroundColor(Color.TRANSPARENT);
        titleShadow.setVisibility(View.VISIBLE);

        // The VIP label is restyled after every skin switch once VIP data is shown, because its
        // color and paint are set directly rather than from the theme. The dark-skin path does the same.
        if (AppPrefs.getUserId(getApplicationContext()) != null && Kankan.lastNetworkCheck != 0) {
            onSeekComplete();
        }
    }

    @Override
    public void applyDarkTheme() {
        super.applyDarkTheme();
        titleView.setTextColor(getResources().getColor(
                R.color.title_text_color_dark));
        // Dark skin uses a solid dark_content_bg color and a title bar drawable. It removes the
        // shadow from layout with GONE rather than INVISIBLE.
        contentBg.setBackgroundColor(getResources().getColor(
                R.color.dark_content_bg));
        titleBar.setBackgroundResource(R.drawable.title_bar_bg_dark);
        titleShadow.setVisibility(View.GONE);

        if (AppPrefs.getUserId(getApplicationContext()) != null && Kankan.lastNetworkCheck != 0) {
            onSeekComplete();
        }
    }

    @Override
    protected Dialog createLoadingDialog(int id) {
        Dialog result = null;
        // Only loading id 4 is built here, from the update_data string; every other id goes to the
        // base class.
        switch (id) {
            case 4:
                result = createDialog(R.string.update_data, true);
                break;
            default:
                result = super.createLoadingDialog(id);
                break;
        }
        return result;
    }


    /**
     * 跳转到注册页面
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // The switch is on resultCode, not requestCode, so result 16 from any child opens
        // AccountUnLoginActivity and closes this page. The base handler still runs afterwards for
        // every result.
        switch (resultCode) {
            case 16:
                startSubActivity(this, AccountUnLoginActivity.class);
                finish();
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     *  注册监听新版本、语言更改、获取用户信息
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The receiver is registered here and removed in onDestroy, so each created page pairs
        // with one unregister.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.sysato.phone.intent.action.new_version");
        filter.addAction("com.sysato.phone.intent.action.change_language");
        filter.addAction("com.sysato.phone.intent.action.get_user_profile_finish");
        registerReceiver(newVersionReceiver, filter);

        setContentView(R.layout.activity_new_more);
        contentBg = findViewById(R.id.content_bg);
        titleBar = findViewById(R.id.title_bar);
        titleShadow = findViewById(R.id.title_shadow);
        titleView = (TextView) findViewById(R.id.title);

        // vip 高级服务
        vipItem = (SettingItemView) findViewById(R.id.more_vip);
        vipItem.setOnClickListener(itemClickListener);

        // The VIP label has three states. No user id shows login_after_check, a user id with
        // Kankan.lastNetworkCheck still 0 shows loading_data, and otherwise onSeekComplete draws
        // the remaining days at once.
        if (AppPrefs.getUserId(getApplicationContext()) != null) {
            if (Kankan.lastNetworkCheck == 0) {
                vipItem.arrowNum.setText(R.string.loading_data);
            } else {
                onSeekComplete();
            }
        } else {
            vipItem.arrowNum.setText(R.string.login_after_check);
        }

        // The VIP row's arrow is hidden in every case; only its text label is used.
        vipItem.arrow.setVisibility(View.INVISIBLE);

        // 设置
        settingItem = (MoreItemView) findViewById(R.id.more_setting);
        //设置监听
        settingItem.setOnClickListener(itemClickListener);

        // 我的消息
        msgItem = (MoreItemView) findViewById(R.id.more_msg);
        msgItem.setOnClickListener(itemClickListener);

        // 问题与反馈
        commitItem = (MoreItemView) findViewById(R.id.more_commit);
        commitItem.setOnClickListener(itemClickListener);

        // 向好友推荐应用
        recommendItem = (MoreItemView) findViewById(R.id.more_recommend);
        recommendItem.setOnClickListener(itemClickListener);

        // 微博
        weiboItem = (MoreItemView) findViewById(R.id.more_weibo);
        weiboItem.setOnClickListener(itemClickListener);

        // 新手帮助
        helpItem = (MoreItemView) findViewById(R.id.more_help);
        helpItem.setOnClickListener(itemClickListener);

        // 软件升级
        updateItem = (MoreItemView) findViewById(R.id.more_update);
        updateItem.setOnClickListener(itemClickListener);

        // 关于软件
        infoItem = (MoreItemView) findViewById(R.id.more_info);
        infoItem.setOnClickListener(itemClickListener);

        // 退出当前用户
        exitItem = (MoreItemView) findViewById(R.id.more_exit);
        exitItem.setOnClickListener(itemClickListener);
        // A profile fetch starts only when UserSession has a token; with no token nothing is
        // requested.
        if(UserSession.getToken(getApplicationContext())!=null){
            UserSession.getProfile(this);    //获取用户信息
        }
    }


    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog result = null;
        MessageDialog dialog = null;
        switch(id){
            // Id 2 is a one-button notice that no update is needed.
            case 2:
                dialog = new MessageDialog(this);
                dialog.setTitle(R.string.no_need_update);
                dialog.setBigButton(R.string.dialog_ok, false);
                result = dialog;
                break;
            case 3:
                // With no adConfig, id 3 returns a null dialog. Otherwise the version name and
                // description are separated by one blank line.
                if (AppPrefs.adConfig == null) {
                    break;
                }
                dialog = new MessageDialog(this);
                dialog.setMessageText(AppPrefs.adConfig.versionName + "\n\n"
                        + AppPrefs.adConfig.description);
                dialog.setConfirmText(R.string.update);
                dialog.setCancelText(R.string.no);
                dialog.setCallback(new MoreActivityCallback(this));
                result = dialog;
                break;
            default:
                result = super.onCreateDialog(id);
                break;
        }
        return result;
    }


    @Override
    public void onDestroy() {
        // The receiver is unregistered and any loading dialog hidden before the base teardown
        // runs.
        unregisterSafely(newVersionReceiver);
        hideLoading();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Both labels are recomputed before super.onResume on every return to the page. Topic
        // status changes written to UserDataDao and a changed AppPrefs.startupDone therefore show
        // up without recreating the activity.
        refreshMessageBadge();
        refreshUpdateTag();
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}
