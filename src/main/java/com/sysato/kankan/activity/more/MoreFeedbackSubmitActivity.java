/*
 * Collects a new piece of feedback. The user picks one of five type tabs and types text, and
 * onSeekComplete checks the text, maps the chosen tab to a numeric type and passes both to
 * UpdateHelper.submitFeedback. The shared TabState holds the selected tab id and the text.
 * onRetainNonConfigurationInstance returns it and onCreate reads it back, so both survive a
 * configuration change such as rotation. handleMessage handles the outcome: what 1 thanks the user
 * and closes the page, and what 5 re-enables the submit button.
 */
package com.sysato.kankan.activity.more;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.sysato.kankan.AppPrefs;
import com.sysato.kankan.activity.BaseLayoutActivity;
import com.sysato.kankan.helper.UpdateHelper;
import com.sysato.phone.R;
import com.bravovio.AppConfig;

/**
 * 新增反馈提交页面
 */
public class MoreFeedbackSubmitActivity extends BaseLayoutActivity {

    private static final String TAG = MoreFeedbackSubmitActivity.class.getCanonicalName();

    private TextView typeTitle;
    private TextView suggestTitle;
    private EditText adviseInput;
    private TextView submitButton;

    Drawable unselectedIcon, selectedIcon;

    /**
     * The tab currently marked. Null means none, which submits as type 100 and is retained as
     * tabId -1.
     */
    TextView selectedType = null;
    TextView[] typeViews;

    TabState state;

    BroadcastReceiver feedbackReceiver = new FeedbackSubmitReceiver(this);

    /**
     * 提交按钮监听事件
     */
    private View.OnClickListener submitListener = new SubmitClickListener(this);



    /**
     * 类型列表的点击监听
     */
    private View.OnClickListener typeListener = new TypeTabClickListener(this);


    void applyTypeIcon(TextView view, Drawable icon) {
        // setCompoundDrawables draws with the drawable's existing bounds, so they are first set to
        // its minimum size; a drawable whose bounds were never set would otherwise draw nothing.
        icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
        view.setCompoundDrawables(icon, null, null, null);
    }

    /**
     * 反馈内容不为空
     * 提交内容分类
     */
    final void onSeekComplete() {
        // The text is copied into state before the empty check, so even a rejected attempt updates
        // the retained text.
        state.title = adviseInput.getText() != null ? adviseInput.getText().toString() : null;

        if (state.title == null || state.title.length() <= 0) {
            Toast.makeText(this, R.string.no_feedback, Toast.LENGTH_SHORT).show();
            return;
        }

        // Type codes are issue 1, improve 2, content 3 and rookie 4; type_other or no selection
        // keeps 100. Each line overwrites type only when its id matches, so selecting improve
        // gives 2 and the later lines leave it unchanged.
        int type = 100;
        if (selectedType != null) {
            final int id = selectedType.getId();
            type = id == R.id.type_issue_feedback ? 1 : type;
            type = id == R.id.type_improve_advise ? 2 : type;
            type = id == R.id.type_content_requirement ? 3 : type;
            type = id == R.id.type_rookie_consultation ? 4 : type;
        }

        if (AppConfig.networkAvailable) {
            UpdateHelper.submitFeedback(this, type, state.title, null, null);
            // The button stays disabled until handleMessage gets what 5, or until what 1 closes
            // the page, so it cannot be tapped again while the request is pending.
            submitButton.setEnabled(false);
        } else {
            Toast.makeText(this, R.string.no_network, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * 提交成功
     * @param msg : message
     */
    @Override
    protected void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                Toast.makeText(this, R.string.thank_for_feedback, Toast.LENGTH_SHORT).show();
                adviseInput.setText("");
                finishWithTransition();
                break;

            case 5:
                // What 5 only re-enables the button; the typed text stays so the user can retry.
                submitButton.setEnabled(true);
            default:
                break;
        }
    }

    /**
     *
     * 皮肤主题 黑白
     *
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AppPrefs.isDaySkin(this)) {
            setTheme(R.style.commit_feed_white_skin_theme);
        } else {
            setTheme(R.style.commit_feed_black_skin_theme);
        }

        final IntentFilter filter = new IntentFilter();
        filter.addAction("com.sysato.phone.intent.action.update_feedback");
        registerReceiver(feedbackReceiver, filter);

        setBodyLayout(R.layout.feedback_submit);
        setTitleResId(R.string.more_new_feedback);

        typeTitle = (TextView) findViewById(R.id.title_type);
        suggestTitle = (TextView) findViewById(R.id.title_suggest);

        // Only the _dark variants of the icons are loaded, whatever the skin.
        unselectedIcon = getResources().getDrawable(R.drawable.more_feedback_type_unselect_dark);
        selectedIcon = getResources().getDrawable(R.drawable.more_feedback_type_select_dark);

        // Slots 1 to 4 hold the tabs with type codes 1 to 4, and slot 0 holds type_other. The loop
        // below needs all five slots filled, so a new tab needs a larger array and its own slot.
        typeViews = new TextView[5];

        typeViews[3] = (TextView) findViewById(R.id.type_content_requirement);

        typeViews[2] = (TextView) findViewById(R.id.type_improve_advise);

        typeViews[1] = (TextView) findViewById(R.id.type_issue_feedback);

        typeViews[4] = (TextView) findViewById(R.id.type_rookie_consultation);

        typeViews[0] = (TextView) findViewById(R.id.type_other);


        for (TextView typeView : typeViews) {
            typeView.setOnClickListener(typeListener);
        }

        submitButton = (TextView) findViewById(R.id.submit_btn);
        submitButton.setOnClickListener(submitListener);

        adviseInput = (EditText) findViewById(R.id.feedback_advise_content);
        adviseInput.setOnEditorActionListener(new SubmitEditorActionListener(this));

        // A non-null value means the activity is being recreated with the TabState returned by
        // onRetainNonConfigurationInstance.
        state = (TabState) getLastNonConfigurationInstance();

        if (state != null) {
            // Only a positive tabId is restored. The -1 stored for no selection skips this, which
            // leaves selectedType null.
            if (state.tabId > 0) {
                selectedType = (TextView) findViewById(state.tabId);
                applyTypeIcon(selectedType, selectedIcon);
            }
            if (state.title != null) {
                adviseInput.setText(state.title);
            }
        } else {
            // A fresh start selects the issue-feedback tab, so a first submit defaults to type 1.
            state = new TabState();
            // 默认选中问题反馈
            state.tabId = R.id.type_issue_feedback;
            selectedType = (TextView) findViewById(state.tabId);
            selectedType = (TextView) findViewById(state.tabId);
            applyTypeIcon(selectedType, selectedIcon);
        }
    }

    @Override
    public void onDestroy() {
        unregisterSafely(feedbackReceiver);
        super.onDestroy();
    }

    @Override
    public Object onRetainNonConfigurationInstance() {
        if (selectedType == null) {
            // -1 marks no selection for the tabId > 0 check in onCreate.
            state.tabId = -1;
        } else {
            state.tabId = selectedType.getId();
        }
        state.title = adviseInput.getText() != null ? adviseInput.getText().toString() : null;
        return state;
    }

}
