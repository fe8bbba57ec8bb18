/*
 * Lays out a title bar across the top of the view: a back-or-close button at the left, a title in
 * the middle, an extra text button at the right, a rule along the bar's bottom and a content frame
 * filling the rest below the bar. measureContent measures the children at their natural sizes and
 * stores each width and height in fields. layoutContent turns those fields into Rects, and
 * onMeasure then measures each child exactly to the stored sizes while onLayout places it in its
 * Rect. These stages share the field values and depend on measureContent having run first. The
 * light and dark theme methods recolour the same children and pick the left button's icon from the
 * isClose flag.
 */
package com.sysato.kankan.layout;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysato.kankan.AppPrefs;
import com.sysato.kankan.ThemeAware;
import com.sysato.kankan.view.BaseLayout;
import com.sysato.phone.R;

public class TitleBarLayout extends BaseLayout implements ThemeAware {
    /**
     * One Rect per positioned child. layoutContent fills them and onLayout reads them.
     */
    private Rect barRect;// 开始
    private Rect returnRect;
    private Rect titleRect;
    private Rect otherRect;
    private Rect shadowRect;
    private Rect settingRect;
    private Rect titleViewRect;
    private Rect lineRect;// 结束
    /**
     * Sizes stored by measureContent and reused, unchanged, by layoutContent and onMeasure.
     */
    private int padding;
    private int barWidth, barHeight;
    private int returnWidth, returnHeight;
    private int titleWidth, titleHeight;
    private int otherWidth, otherHeight;
    private int shadowWidth, shadowHeight;
    private int settingWidth, settingHeight;
    private int titleViewWidth ;
    private int titleGroupHeight ;
    private int lineHeight;

    public ImageView titleBarBg;
    public TextView returnBtn;
    public TextView title;
    public View line;
    public TextView other;
    public ImageView contentShadow;
    //首次测量得到的内容区高度
    public static int cachedSettingHeight;
    public FrameLayout settingContent;
    //标题栏中间的标题区域，默认隐藏
    public FrameLayout titleView;
    
    /**
     * When true the left button uses the close icon and word instead of the back ones; the
     * constructor starts it at false.
     */
    private boolean isClose;

    /**
     * layoutContent writes into these Rects without a null check, so they must exist before it
     * runs.
     */
    @Override
    public void createRects() {
        barRect = new Rect();
        returnRect = new Rect();
        titleRect = new Rect();
        otherRect = new Rect();
        shadowRect = new Rect();
        settingRect = new Rect();
        titleViewRect = new Rect();
        lineRect = new Rect();
    }

    public TitleBarLayout(Context context) {
        super(context);
        // Inflates the children into this layout itself; each findViewById below relies on the ids
        // in that layout resource.
        LayoutInflater.from(context).inflate(R.layout.title_base_layout, this);
        titleBarBg = (ImageView) findViewById(R.id.title_bar_bg);
        returnBtn = (TextView) findViewById(R.id.return_btn);
        title = (TextView) findViewById(R.id.title);
        line = findViewById(R.id.line);
        other = (TextView) findViewById(R.id.other);
        contentShadow = (ImageView) findViewById(R.id.content_shedow);
        settingContent = (FrameLayout) findViewById(R.id.setting_content);
        titleView = (FrameLayout) findViewById(R.id.titleview);
        // The centre frame starts hidden but is still measured and laid out, so it appears in
        // place once made visible.
        titleView.setVisibility(View.GONE);
        isClose = false;
    }

    @Override
    public void measureContent() {
        // The buttons are measured first because the title width depends on them; AT_MOST lets
        // each keep its natural size, capped at the view width and screen height.
        padding = paddingMiddle;
        
        // 测量返回按钮
        returnBtn.measure(MeasureSpec.makeMeasureSpec(viewWidth, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(screenHeight,
                MeasureSpec.AT_MOST));
        returnWidth = returnBtn.getMeasuredWidth();
        returnHeight = returnBtn.getMeasuredHeight();

        // 测量其它按钮
        other.measure(MeasureSpec.makeMeasureSpec(viewWidth, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(screenHeight,
                MeasureSpec.AT_MOST));
        otherWidth = other.getMeasuredWidth();
        otherHeight = other.getMeasuredHeight();

        // 测量标题文字大小
        int maxButtonWidth = Math.max(returnWidth, otherWidth);
        // Leaves room for the wider button on both sides plus padding. With viewWidth 720, buttons
        // 100 and 80 and padding 20, the title width is 720 - 200 - 80 = 440.
        titleWidth = viewWidth - 2 * maxButtonWidth - 4 * padding;
        title.measure(MeasureSpec.makeMeasureSpec(titleWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(
                screenHeight, MeasureSpec.AT_MOST));

        titleHeight = title.getMeasuredHeight();

        barWidth = viewWidth;
        // The bar height is fixed at itemSpacing and is not taken from any child's height.
        barHeight = itemSpacing;
        
        // Measured with no limit only to learn its natural width; its height is replaced by
        // titleGroupHeight.
        titleView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0,
                MeasureSpec.UNSPECIFIED));
        // Integer division comes first: a bar of 95 gives 95 / 3 = 31, times 2 = 62.
        titleGroupHeight = barHeight/3*2;        
        titleViewWidth = titleView.getMeasuredWidth();       

        // 阴影层
        shadowWidth = viewWidth;
        contentShadow.measure(MeasureSpec.makeMeasureSpec(shadowWidth, MeasureSpec.EXACTLY), MeasureSpec
                .makeMeasureSpec(screenHeight, MeasureSpec.AT_MOST));
        shadowHeight = contentShadow.getMeasuredHeight();

        // 布局层
        settingWidth = viewWidth;
        // The content frame gets everything below the bar, e.g. 1280 - 96 = 1184.
        settingHeight = viewHeight-barHeight;
        // The static field is shared by every instance and written only while it is still zero, so
        // it keeps the first non-zero height and later size changes leave it alone.
        if (TitleBarLayout.cachedSettingHeight == 0) {
            TitleBarLayout.cachedSettingHeight = settingHeight;
        }
        
        measureUnspecified(line);
        lineHeight = line.getMeasuredHeight();

    }

    @Override
    public void layoutContent(boolean changed, int l, int t, int r, int b) {

        // 布局barBg层
        barRect.left = 0;
        barRect.right = barRect.left +  barWidth;
        barRect.top = 0;
        barRect.bottom = barRect.top +  barHeight;

        // 布局返回按钮
        returnRect.left = padding;
        returnRect.right = returnRect.left + returnWidth;
        // Centred in the bar, with integer halving dropping the odd pixel, e.g. (96 - 45) / 2 =
        // 25.
        returnRect.top = (barHeight-returnHeight)/2;
        returnRect.bottom = returnRect.top + returnHeight;

        // 布局标题
        titleRect.left = (viewWidth - this.titleWidth)/2;
        titleRect.right =  titleRect.left + titleWidth;
        titleRect.top = (barHeight-titleHeight)/2;
        titleRect.bottom =  titleRect.top + titleHeight;

        // Centred on the view's middle on both axes and titleGroupHeight tall.
        titleViewRect.left = viewWidth/2 -titleViewWidth/2;
        titleViewRect.right = titleViewRect.left + titleViewWidth;
        titleViewRect.top = barHeight/2-titleGroupHeight/2;
        titleViewRect.bottom = titleViewRect.top + titleGroupHeight;
        // 布局其它按钮
        otherRect.right = viewWidth - padding ;
        otherRect.left =  otherRect.right - otherWidth;
        otherRect.top =  (barHeight-otherHeight)/2;
        otherRect.bottom =  otherRect.top + otherHeight;

        // 布局阴影层
        shadowRect.left = 0;
        shadowRect.right = shadowRect.left +  shadowWidth;
        // Shadow and content both start at the bar's bottom, so the shadow overlaps the top of the
        // content frame.
        shadowRect.top = barRect.bottom;
        shadowRect.bottom = shadowRect.top +  shadowHeight;

        // 布局Content层
        settingRect.left = 0;
        settingRect.right = settingRect.left +  settingWidth;
        settingRect.top = barRect.bottom;
        settingRect.bottom = settingRect.top +  settingHeight;
        
        lineRect.left = 0;
        lineRect.right = viewWidth;
        // The rule sits inside the bar along its bottom edge and is lineHeight tall.
        lineRect.top = barRect.bottom-lineHeight;
        lineRect.bottom = barRect.bottom;
    }

    /** Applies the skin that AppPrefs holds now. */
    public void refreshSkin() {
        if (AppPrefs.isDaySkin(context)) {
            applyLightTheme();
        } else {
            applyDarkTheme();
        }
    }

    @Override
    public void applyLightTheme() {
        titleBarBg.setBackgroundColor(getResources().getColor(R.color.white));
        // isClose picks the close icon over the back icon. setIsClose stores the flag and sets the
        // button's word; the icon changes on the next theme apply.
        if(isClose) {            
            returnBtn.setBackgroundResource(R.drawable.close_icon_light);
        }else {
            returnBtn.setBackgroundResource(R.drawable.back_btn_bg_light);
        }
        returnBtn.setTextColor(getResources().getColorStateList(R.color.title_text_color_light));
        title.setTextColor(getResources().getColor(R.color.common_title_cl_wh));
        // The dark theme clears this background, so the light theme has to set it again on each
        // apply.
        line.setBackgroundResource(R.drawable.ic_title_line_wh);
        setBackgroundResource(R.drawable.background_light);
        other.setTextColor(getResources().getColorStateList(R.color.title_text_color_light));
    }

    @Override
    public void applyDarkTheme() {
        // Sets a plain colour, where the light theme sets a drawable resource on the view.
        this.setBackgroundColor(getResources().getColor(R.color.dark_content_bg));
        other.setTextColor(getResources().getColorStateList(R.color.title_text_color_dark));
        titleBarBg.setBackgroundColor(getResources().getColor(R.color.common_top_bar_bg_bl));
        if(isClose) {            
            returnBtn.setBackgroundResource(R.drawable.close_icon_dark);
        }else {
            returnBtn.setBackgroundResource(R.drawable.back_btn_bg_dark);
        }
        returnBtn.setTextColor(getResources().getColorStateList(R.color.title_text_color_dark));
        title.setTextColor(getResources().getColor(R.color.common_title_cl_bl));
        line.setBackgroundDrawable(null);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // When the bar background is hidden, the return button and title are not laid out again
        // here, and the content frame is stretched up to the top of the view.
        if(titleBarBg.getVisibility() == View.VISIBLE) {
            titleBarBg.layout(barRect.left, barRect.top, barRect.right, barRect.bottom);
            returnBtn.layout(returnRect.left, returnRect.top, returnRect.right, returnRect.bottom);
            title.layout(titleRect.left, titleRect.top, titleRect.right, titleRect.bottom);
            settingContent.layout(settingRect.left, settingRect.top, settingRect.right, settingRect.bottom);
        }else {
            // barRect.top is 0 and settingRect.bottom equals viewHeight, which matches the
            // full-height measure in onMeasure.
            settingContent.layout(settingRect.left, barRect.top, settingRect.right, settingRect.bottom);
        }
        // These children are placed whether or not the bar background shows.
        other.layout(otherRect.left, otherRect.top, otherRect.right, otherRect.bottom);
        contentShadow.layout(shadowRect.left, shadowRect.top, shadowRect.right, shadowRect.bottom);
        titleView.layout(titleViewRect.left, titleViewRect.top, titleViewRect.right, titleViewRect.bottom);
        layoutChild(line, lineRect);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The exact specs below reuse sizes from measureContent, so those fields must already be
        // set; EXACTLY fixes each child to the size its Rect expects.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if(titleBarBg.getVisibility() == View.VISIBLE) {
            titleBarBg.measure(MeasureSpec.makeMeasureSpec(barWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(
                    barHeight, MeasureSpec.EXACTLY));

            returnBtn.measure(MeasureSpec.makeMeasureSpec(returnWidth, MeasureSpec.EXACTLY), MeasureSpec
                    .makeMeasureSpec(returnHeight, MeasureSpec.EXACTLY));

            title.measure(MeasureSpec.makeMeasureSpec(titleWidth, MeasureSpec.EXACTLY), MeasureSpec
                    .makeMeasureSpec(titleHeight, MeasureSpec.EXACTLY));

            settingContent.measure(MeasureSpec.makeMeasureSpec(settingWidth, MeasureSpec.EXACTLY), MeasureSpec
                    .makeMeasureSpec(settingHeight, MeasureSpec.EXACTLY));
        } else {
            // Full viewHeight, matching the span the content frame gets in onLayout when the bar
            // background is hidden.
            settingContent.measure(MeasureSpec.makeMeasureSpec(settingWidth, MeasureSpec.EXACTLY), MeasureSpec
                    .makeMeasureSpec(viewHeight, MeasureSpec.EXACTLY));
        }


        other.measure(MeasureSpec.makeMeasureSpec(otherWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(
                otherHeight, MeasureSpec.EXACTLY));

        contentShadow.measure(MeasureSpec.makeMeasureSpec(shadowWidth, MeasureSpec.EXACTLY), MeasureSpec
                .makeMeasureSpec(shadowHeight, MeasureSpec.EXACTLY));

        titleView.measure(MeasureSpec.makeMeasureSpec(titleViewWidth, MeasureSpec.EXACTLY), MeasureSpec
                .makeMeasureSpec(titleGroupHeight, MeasureSpec.EXACTLY));
        measureExactly(line, viewWidth, lineHeight);
        // Ignores the incoming specs and reports the stored view size.
        setMeasuredDimension(viewWidth, viewHeight);
    }

    /**
     * Call refreshSkin or a theme method afterwards to swap the icon as well.
     */
    public void setIsClose(boolean isClose) {
        this.isClose = isClose;
        returnBtn.setText(isClose ? R.string.title_close : R.string.back);
    }
}
