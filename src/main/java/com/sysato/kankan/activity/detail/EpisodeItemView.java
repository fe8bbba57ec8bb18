/*
 * One row of the episode list, showing a title, a description below it and a play button below
 * that, right-aligned. Sizing and placement are split into steps. measureContent measures the
 * children and stores their sizes and the row height. layoutContent turns those sizes into
 * rectangles. onMeasure and onLayout then apply the stored values to the children. The rectangles
 * from createRects must exist before layoutContent runs, and measureContent must have run before
 * onMeasure for the stored sizes to be current.
 */
package com.sysato.kankan.activity.detail;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysato.kankan.ThemeAware;
import com.sysato.kankan.view.BaseLayout;
import com.sysato.phone.R;

public class EpisodeItemView extends BaseLayout implements ThemeAware {
    final EpisodeDetailActivity activity;
    /**
     * Cached child sizes written by measureContent and read back in layoutContent and onMeasure.
     */
    private int buttonHeight;
    private Rect buttonRect;
    private int buttonWidth;
    public ImageView playButton;
    private int padding;
    private Rect subtitleRect;
    private int subtitleHeight;
    private int subtitleWidth;
    public TextView subtitleView;
    private Rect titleRect;
    private int titleHeight;
    private int titleWidth;
    public TextView titleView;
    private int totalHeight;

    public EpisodeItemView(EpisodeDetailActivity activity, Context context) {
        super(context);

        this.activity = activity;

        LayoutInflater.from(context).inflate(R.layout.episode_detail_item, this);

        this.titleView = ((TextView)this.findViewById(R.id.title));
        this.subtitleView = ((TextView)this.findViewById(R.id.setting_content));
        this.playButton = ((ImageView)this.findViewById(R.id.play_btn));
    }

    @Override
    public void measureContent() {
        // The same padding is used as the outer margin and as the gap between stacked children.
        this.padding = this.paddingLarge;
        // Integer.MIN_VALUE is MeasureSpec.AT_MOST, so the button takes its natural size, capped
        // at the row width.
        this.playButton.measure(View.MeasureSpec.makeMeasureSpec(this.viewWidth, Integer.MIN_VALUE), View.MeasureSpec.makeMeasureSpec(this.viewWidth, Integer.MIN_VALUE));
        this.buttonWidth = this.playButton.getMeasuredWidth();
        this.buttonHeight = this.playButton.getMeasuredHeight();
        // Example: a viewWidth of 480 and padding of 16 give a titleWidth of 448.
        this.titleWidth = this.viewWidth - this.padding * 2;
        // 1073741824 is MeasureSpec.EXACTLY: the title fills the width inside both paddings, and
        // its height is capped at viewHeight.
        this.titleView.measure(View.MeasureSpec.makeMeasureSpec(this.titleWidth, 1073741824), View.MeasureSpec.makeMeasureSpec(this.viewHeight, Integer.MIN_VALUE));
        this.titleHeight = this.titleView.getMeasuredHeight();
        this.subtitleWidth = this.titleWidth;
        // A mode of 0 is MeasureSpec.UNSPECIFIED, so the description can grow as tall as its
        // wrapped text needs.
        this.subtitleView.measure(View.MeasureSpec.makeMeasureSpec(this.subtitleWidth, 1073741824), View.MeasureSpec.makeMeasureSpec(0, 0));
        this.subtitleHeight = this.subtitleView.getMeasuredHeight();
        // Four paddings cover the top margin, the two gaps and the bottom margin. With heights of
        // 40, 60 and 48 and a padding of 16, the row is 64 + 148 = 212.
        this.totalHeight = this.padding * 4 + this.titleHeight + this.subtitleHeight + this.buttonHeight;
    }

    @Override
    public void layoutContent(boolean changed, int left, int top, int right, int bottom) {
        // Children stack vertically in title, description, button order. Continuing the example,
        // the title spans 16..56, the description 72..132 and the button 148..196, leaving 16
        // below for a total of 212.
        this.titleRect.left = this.padding;
        this.titleRect.right = this.titleRect.left + this.titleWidth;
        this.titleRect.top = this.padding;
        this.titleRect.bottom = this.titleRect.top + this.titleHeight;
        this.subtitleRect.left = this.titleRect.left;
        this.subtitleRect.right = this.subtitleRect.left + this.subtitleWidth;
        this.subtitleRect.top = this.titleRect.bottom + this.padding;
        this.subtitleRect.bottom = this.subtitleRect.top + this.subtitleHeight;
        // The play button sits right-aligned below the subtitle
        this.buttonRect.left = this.subtitleRect.right - this.buttonWidth;
        this.buttonRect.right = this.buttonRect.left + this.buttonWidth;
        this.buttonRect.top = this.subtitleRect.bottom + this.padding;
        this.buttonRect.bottom = this.buttonRect.top + this.buttonHeight;
    }

    @Override
    public void applyLightTheme() {
        // Applies only colours and the button image. Callers choose the theme for each bind, so a
        // recycled row is re-themed every time.
        this.titleView.setTextColor(this.getResources().getColor(R.color.title_text_color_light));
        this.subtitleView.setTextColor(this.getResources().getColor(R.color.sub_title_text_color_wh));
        this.playButton.setImageResource(R.drawable.list_play_btn_light);
    }

    @Override
    public void applyDarkTheme() {
        this.titleView.setTextColor(this.getResources().getColor(R.color.title_text_color_dark));
        this.subtitleView.setTextColor(this.getResources().getColor(R.color.sub_title_text_color_bl));
        this.playButton.setImageResource(R.drawable.list_play_btn_dark);
    }

    @Override
    public void createRects() {
        // Allocated once and then mutated in place by layoutContent on each layout pass.
        this.titleRect = new Rect();
        this.subtitleRect = new Rect();
        this.buttonRect = new Rect();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int bottom) {
        // The children are placed from rectangles that layoutContent has already filled, not from
        // the l, t, r and bottom arguments.
        super.onLayout(changed, l, t, r, bottom);
        this.titleView.layout(this.titleRect.left, this.titleRect.top, this.titleRect.right, this.titleRect.bottom);
        this.subtitleView.layout(this.subtitleRect.left, this.subtitleRect.top, this.subtitleRect.right, this.subtitleRect.bottom);
        this.playButton.layout(this.buttonRect.left, this.buttonRect.top, this.buttonRect.right, this.buttonRect.bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Every child is re-measured with EXACTLY specs built from the cached sizes, so its final
        // size matches the rectangle it is laid out into.
        this.titleView.measure(View.MeasureSpec.makeMeasureSpec(this.titleWidth, 1073741824), View.MeasureSpec.makeMeasureSpec(this.titleHeight, 1073741824));
        this.subtitleView.measure(View.MeasureSpec.makeMeasureSpec(this.subtitleWidth, 1073741824), View.MeasureSpec.makeMeasureSpec(this.subtitleHeight, 1073741824));
        this.playButton.measure(View.MeasureSpec.makeMeasureSpec(this.buttonWidth, 1073741824), View.MeasureSpec.makeMeasureSpec(this.buttonHeight, 1073741824));
        // The row's width is viewWidth and its height is the totalHeight computed in
        // measureContent, whatever the incoming specs allow.
        this.setMeasuredDimension(this.viewWidth, this.totalHeight);
    }
}
