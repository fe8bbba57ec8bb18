/*
 * Activity base that wraps a screen's content in a TitleBarLayout with a title, a back button, a
 * right-hand view and a bottom container. A subclass must call setBodyView or setBodyLayout first,
 * because those build the layout and fill the fields that setTitleText, setBottomView, hideHeader,
 * showHeader and the theme methods read. The back button and the hardware back key both go through
 * dismissDialog2, which finishes the activity with a slide transition. onCreate picks the theme
 * from the stored skin type.
 */
package com.sysato.kankan.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sysato.kankan.AppPrefs;
import com.sysato.kankan.layout.TitleBarLayout;
import com.sysato.phone.R;

public class BaseLayoutActivity extends BaseActivity2 {
    protected TextView backView;
    protected TextView titleView;
    private FrameLayout bottomContainer;
    private FrameLayout contentContainer;
    public TextView rightView;
    public TitleBarLayout layout;

    protected void enableClose() {
        this.layout.setIsClose(true);
    }

    /**
     * Builds a new TitleBarLayout on each call and copies its sub-views into the fields, so the
     * fields always point into the most recently built layout. The bottom container is taken from
     * the layout's titleView field.
     */
    private void initLayout() {
        this.layout = new TitleBarLayout(this);
        this.contentContainer = this.layout.settingContent;
        this.titleView = this.layout.title;
        this.bottomContainer = this.layout.titleView;
        this.backView = this.layout.returnBtn;
        this.backView.setOnClickListener(new BaseBackClickListener(this));
        this.rightView = this.layout.other;
    }

    protected void setBodyView(View bodyView) {
        initLayout();
        this.contentContainer.removeAllViews();
        this.contentContainer.addView(bodyView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // setContentView runs last, so the body view is already in the layout when it is attached.
        setContentView(this.layout);
    }

    @Override
    public void applyLightTheme() {
        super.applyLightTheme();
        this.layout.applyLightTheme();
    }

    protected void setBottomView(View bottomView) {
        // Requires a prior setBodyView or setBodyLayout. Views are added without removing earlier
        // ones, so repeated calls stack bottom views.
        this.bottomContainer.setVisibility(View.VISIBLE);
        this.bottomContainer.addView(bottomView);
        this.layout.refreshLayout();
    }

    /**
     * The animate flag is ignored, so both callers end in the same slide-out finish.
     */
    public void dismissDialog2(boolean animate) {
        finishWithTransition();
    }

    @Override
    public void applyDarkTheme() {
        super.applyDarkTheme();
        this.layout.applyDarkTheme();
    }

    public void setTitleText(String title) {
        this.titleView.setText(title);
    }

    protected void setBodyLayout(int layoutId) {
        initLayout();
        this.contentContainer.removeAllViews();
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View view = layoutInflater.inflate(layoutId, null);
        this.contentContainer.addView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(this.layout);
    }

    public void hideHeader() {
        // Hides the background, title, back button and divider. The right-hand view keeps its
        // visibility.
        this.layout.titleBarBg.setVisibility(View.GONE);
        this.layout.title.setVisibility(View.GONE);
        this.layout.returnBtn.setVisibility(View.GONE);
        this.layout.line.setVisibility(View.GONE);
        this.layout.refreshLayout();
    }

    public void setTitleResId(int resId) {
        this.titleView.setText(resId);
    }

    public void showHeader() {
        this.layout.titleBarBg.setVisibility(View.VISIBLE);
        this.layout.title.setVisibility(View.VISIBLE);
        this.layout.returnBtn.setVisibility(View.VISIBLE);
        this.layout.line.setVisibility(View.VISIBLE);
        this.layout.refreshLayout();
    }

    public void finishWithTransition() {
        finish();
        // The transition override follows finish() so that left_in and right_out apply to this
        // activity's exit.
        this.overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skin type 0 selects white_common. Any other value selects black_common.
        if (AppPrefs.getSkinType(this) == 0)
            this.setTheme(R.style.white_common);
        else
            this.setTheme(R.style.black_common);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        recycleViews(this.contentContainer);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event is consumed (repeat count 0) and routed to
        // dismissDialog2(true). Held-key repeats and all other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            dismissDialog2(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
