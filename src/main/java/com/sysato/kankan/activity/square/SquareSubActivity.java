/*
 * Shows the app groups of one square category whose id comes from the show_square extra. The
 * groups are kept in the static cachedAppGroupData together with the static showSquareId, so
 * reopening the same id reuses them instead of loading again. onCreate either calls
 * fetchAppResultById or sends message 44 at once. Message 44 hides the loading layout and fills
 * the group view, and message 45 replaces the loading layout with the error layout.
 */
package com.sysato.kankan.activity.square;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysato.kankan.activity.BaseLayoutActivity;
import com.sysato.kankan.model.ChapterList;
import com.sysato.kankan.helper.AppResultCache;
import com.sysato.kankan.view.AppGroupView;
import com.sysato.kankan.view.LoadingCircleView;
import com.sysato.kankan.view.OnAppClickListener;
import com.sysato.phone.R;

/**
 * 显示一个广场分类的应用分组
 */
public class SquareSubActivity extends BaseLayoutActivity {
    private static final String TAG = SquareSubActivity.class.getName();

    /**
     * Static, so the cached groups and their id outlast a single instance; -1 means no id has been
     * shown yet.
     */
    static ChapterList cachedAppGroupData;
    static int showSquareId = -1;

    /** 主页面应用图标分组控件 */
    private AppGroupView appGroupView;
    /** loading控件 */
    private LoadingCircleView loadingCircle;
    /** 错误文字 */
    private TextView errorText;
    /**
     * Static and shared by every instance; each onCreate points them at its own layout.
     */
    static LinearLayout appLoadingLayout;
    static LinearLayout appErrorLayout;

    private BroadcastReceiver appFinishReceiver = new SquareSubActivityReceiver(
            this);

    @Override
    protected void handleMessage(Message message) {
        switch (message.what) {
            case 44:
                appLoadingLayout.setVisibility(View.GONE);
                refreshAppGroup();
                break;
            case 45:
                appLoadingLayout.setVisibility(View.GONE);
                appErrorLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void applyLightTheme() {
        super.applyLightTheme();
        errorText.setTextColor(getResources().getColor(R.color.title_text_color_light));
        loadingCircle.applyLightTheme();
        setErrorIcon(R.drawable.warning_light);
    }

    @Override
    public void applyDarkTheme() {
        super.applyDarkTheme();
        errorText.setTextColor(getResources().getColor(R.color.title_text_color_dark));
        loadingCircle.applyDarkTheme();
        setErrorIcon(R.drawable.warning_dark);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.sysato.phone.intent.action.get_spp_sub_finish");
        registerReceiver(appFinishReceiver, filter);
        setBodyLayout(R.layout.activity_square_sub);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // getInt gives 0 when the extra is missing. For example, if the last id was 3, a new
            // id of 5 clears the cache and loads again, while a new id of 3 keeps the cache and
            // shows it through message 44. While showSquareId is still -1, the cache is always
            // cleared. Without extras, the previous id and cache stay.
            int tempCategory = extras.getInt("show_square");
            if (tempCategory != showSquareId || showSquareId == -1) {
                cachedAppGroupData = null;
            }
            showSquareId = tempCategory;
        }

        appGroupView = (AppGroupView) findViewById(R.id.app_group);
        appGroupView.setOnAppClickListener(appGroupListener);
        appLoadingLayout = (LinearLayout) findViewById(R.id.app_loading);
        loadingCircle = (LoadingCircleView) appLoadingLayout.findViewById(R.id.item_loading);
        appErrorLayout = (LinearLayout) findViewById(R.id.app_error);
        errorText = (TextView) appErrorLayout.findViewById(R.id.item_text);
        appErrorLayout.setOnClickListener(errorClickListener);
        if (cachedAppGroupData == null) {
            AppResultCache.fetchAppResultById(this, showSquareId);
        } else {
            handler.sendEmptyMessage(44);
        }
    }

    /**
     * Built at construction, so it is already set when onCreate attaches it, even though it is
     * declared below onCreate; the same holds for appGroupListener.
     */
    private View.OnClickListener errorClickListener = new SquareSubRefreshClickListener(this);

    @Override
    protected void onDestroy() {
        unregisterSafely(appFinishReceiver);
        super.onDestroy();
    }

    private void setErrorIcon(int resId) {
        // Only an existing left icon is replaced, and its bounds are kept.
        Drawable icon = errorText.getCompoundDrawables()[0];
        if (icon != null) {
            Drawable drawable = getResources().getDrawable(resId);
            drawable.setBounds(icon.getBounds());
            errorText.setCompoundDrawables(drawable, null, null, null);
        }
    }

    private void refreshAppGroup() {
        // Without cached data the group view is left unchanged.
        if (cachedAppGroupData != null) {
            appGroupView.setData(cachedAppGroupData);
        }
    }

    private OnAppClickListener appGroupListener = new SquareSubItemClickListener(this);
}
