/*
 * Shows the feedback thread as a vertical list of left or right item layouts and can open the
 * submit page. The data sits in the static feedbackData, so it outlives this activity and a later
 * visit reuses it. onResume always rebuilds the list and requests fresh data only when none is
 * held. handleMessage takes the results: what 4 stores a new SubtitleList and rebuilds, 5 rebuilds
 * from current data, and 1 thanks the user and requests again. A receiver for the update and
 * finish actions and a confirm dialog with id 28 complete the page.
 */
package com.sysato.kankan.activity.more;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sysato.kankan.AppPrefs;
import com.sysato.kankan.activity.BaseLayoutActivity;
import com.sysato.kankan.dialog.MessageDialog;
import com.sysato.kankan.helper.TaskFactory;
import com.sysato.kankan.model.Subtitle;
import com.sysato.kankan.model.SubtitleList;
import com.sysato.phone.R;
import com.bravovio.AppConfig;

/**
 * 问题与反馈
 */
public class MoreFeedbackActivity extends BaseLayoutActivity {

    private static final String TAG = MoreFeedbackActivity.class.getCanonicalName();

    private TextView headerAction;
    private TextView newFeedbackButton;
    LinearLayout feedbackContainer;

    /**
     * Static, so every instance of this activity shares it. Null means nothing has been loaded
     * yet, which is the case onResume tests.
     */
    static SubtitleList feedbackData;

    BroadcastReceiver feedbackReceiver = new FeedbackUpdateReceiver(this);


    private View.OnClickListener newFeedbackListener = new FeedbackRefreshListener(this);
    private View.OnClickListener headerListener = new FeedbackDialogListener(this);


    /**
     * 清空列表，没有数据则直接返回
     * 有数据则逐条放进右边或左边的item
     */
    private void onSeekComplete() {
        // The container is emptied first, so a null list or null subtitles array leaves an empty
        // screen rather than stale rows.
        feedbackContainer.removeAllViews();
        if (null == feedbackData || null == feedbackData.subtitles) {
            return;
        }

        for (int i = 0; i < feedbackData.subtitles.length; i++) {
            final Subtitle sub = feedbackData.subtitles[i];
            // Each Subtitle serves as one feedback entry: enabled entries use the right-side
            // layout and the rest use the left-side one. Inflating with attachToRoot false gets
            // the container's layout params without adding the view; addView below attaches it.
            final View item = sub.enabled ?
                    LayoutInflater.from(this).inflate(R.layout.feedback_right_item, feedbackContainer, false)
                    : LayoutInflater.from(this).inflate(R.layout.feedback_left_item, feedbackContainer, false);

            final TextView timeView = (TextView) item.findViewById(R.id.feedback_time);
            // The language field fills the time slot and url fills the message body. Web addresses
            // in the body are matched by the WEB_URLS link mask.
            timeView.setText(sub.language);

            final TextView contentView = (TextView) item.findViewById(R.id.feedback_content);
            contentView.setText(sub.url);
            contentView.setAutoLinkMask(Linkify.WEB_URLS);

            feedbackContainer.addView(item);
        }
    }

    final void openSubmitPage() {
        startActivity(new Intent(this, MoreFeedbackSubmitActivity.class));
        // The right_in and left_out pair slides the new page in from the right.
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    private void requestFeedbackData() {
        // 需要联网获取反馈数据
        if (AppConfig.networkAvailable) {
            // Without network nothing is requested, and the screen keeps whatever feedbackData
            // already holds.
            TaskFactory.createFeedbacksTask(this, false);
        }
    }


    @Override
    protected void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                Toast.makeText(this, R.string.thank_for_feedback, Toast.LENGTH_SHORT).show();
                requestFeedbackData(); // 获取数据
                break;

            case 4:
                // msg.obj must be a SubtitleList, since it is cast here. It replaces the shared
                // data for every later visit.
                feedbackData = (SubtitleList) msg.obj;
                onSeekComplete();
                break;

            case 5:
                onSeekComplete();
                break;

            default:
                break;
        }
    }

    @Override
    public void applyLightTheme() {
        super.applyLightTheme();
        headerAction.setBackgroundResource(R.drawable.clear_icon_light);
    }

    @Override
    public void applyDarkTheme() {
        super.applyDarkTheme();
        headerAction.setBackgroundResource(R.drawable.clear_icon_dark);
    }

    /**
     * 黑白皮肤主题
     * 删除记录
     * 新反馈提交按钮
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The skin style is set before setBodyLayout so that the inflated views use it.
        if (AppPrefs.isDaySkin(this)) {
            setTheme(R.style.commit_feed_white_skin_theme);
        } else {
            setTheme(R.style.commit_feed_black_skin_theme);
        }

        final IntentFilter filter = new IntentFilter();
        filter.addAction("com.sysato.phone.intent.action.update_feedback");
        filter.addAction("com.sysato.phone.intent.action.get_feedback_finish");
        registerReceiver(feedbackReceiver, filter);

        setBodyLayout(R.layout.more_feedback);
        setTitleResId(R.string.feedback);

        // rightView comes from BaseLayoutActivity and becomes the header action here; the theme
        // hooks swap its icon between light and dark.
        headerAction = rightView;
        headerAction.setVisibility(View.VISIBLE);
        headerAction.setOnClickListener(headerListener);

        newFeedbackButton = (TextView) findViewById(R.id.new_feedback_btn);
        newFeedbackButton.setOnClickListener(newFeedbackListener);

        feedbackContainer = (LinearLayout) findViewById(R.id.feedback_container);
    }



    /**
     * 弹窗提示是否确定删除记录
     * 确定
     * 取消
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog result = null;

        switch (id) {
            case 28:
                final MessageDialog dialog = new MessageDialog(this);
                dialog.setTitle(R.string.feedback_message);
                dialog.setCallback(new FeedbackClearListener(this)
                );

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
        unregisterSafely(feedbackReceiver);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        onSeekComplete();
        // A stored list is shown as it is; new data only arrives through handleMessage after a
        // request.
        if (feedbackData == null) {
            requestFeedbackData();
        }
    }

}
