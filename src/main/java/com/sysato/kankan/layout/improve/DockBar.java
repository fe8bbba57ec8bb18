/*
 * Builds a bottom navigation bar of five equal tabs, each an icon above a label, with a divider
 * line across the top and a small mark that appears when there is new content. initViews creates
 * the children, reads the theme colours and gives each icon a click listener that launches its
 * activity and a touch listener that swaps its image. initData then adds the children, and
 * measureContent turns the screen size into the size fields. onMeasure measures each child exactly
 * to those sizes, while layoutContent fills the Rects made by createRects and onLayout places each
 * child in its Rect. setCurrentDockItem marks the tab of the current screen, updateBadge shows or
 * hides the mark, and the two theme methods swap in fixed colours and drawables.
 */
package com.sysato.kankan.layout.improve;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import com.sysato.download.files.DownloadManager;
import com.sysato.kankan.AppPrefs;
import com.sysato.kankan.ThemeAware;
import com.sysato.kankan.activity.BaseActivity;
import com.sysato.kankan.activity.ChannelsActivity;
import com.sysato.kankan.activity.DiscoveryActivity;
import com.sysato.kankan.activity.HomeActivity;
import com.sysato.kankan.activity.MySysaToActivity;
import com.sysato.kankan.activity.PlaceActivity;
import com.sysato.kankan.db.UserDataDao;
import com.sysato.kankan.db.VideoDao;
import com.sysato.kankan.helper.ViewUtils;
import com.sysato.kankan.view.BaseLayout;
import com.sysato.phone.R;

/**
 * Bottom bar of five equal tabs (home, channel, user, place, discovery), each an icon above a
 * label, plus a divider across the top and a new-content mark. All sizes derive from viewWidth and
 * screenHeight, and children are placed by hand into the Rect fields.
 */
public class DockBar extends BaseLayout implements ThemeAware {
    // ---------- 布局 ----------
    /** 底栏宽度 */
    private int badgeWidth;

    /** 底栏高度 */
    private int badgeHeight;

    /** 图标宽度 */
    private int iconWidth;

    /** 底部分割线 的宽和高 */
    private int lineWidth, lineHeight;
    /** 底部分割线 */
    private Rect lineRect;
    /** 首页 */
    private Rect homeRect;
    /** 频道 */
    private Rect channelRect;
    /** 个人中心 */
    private Rect userRect;
    /** 专题 */
    private Rect placeRect;
    /** 发现 */
    private Rect discoveryRect;
    /** 新消息提醒 */
    private Rect badgeRect;
    /** 首页 文字 */
    private Rect homeLabelRect;
    /** 频道 文字 */
    private Rect channelLabelRect;
    /** 个人中心 文字*/
    private Rect userLabelRect;
    /** 专题 文字 */
    private Rect placeLabelRect;
    /** 发现 文字*/
    private Rect discoveryLabelRect;
    /** 图标高度 */
    private int iconHeight;
    /** 每个tab的宽度 */
    private int itemWidth;
    /** 文字高度 */
    private int labelHeight;
    /** 图标左右内边距 */
    private int iconSidePadding;
    /** 图标上方的空白 */
    private int iconTopSpace;
    /** 图标下内边距 */
    private int iconBottomPadding;
    /** 图标上内边距 */
    private int iconTopPadding;
    /** 新消息提醒 的宽和高 */
    private int markWidth;
    /**
     * Set equal to markWidth in measureContent, so the mark is a square paddingLarge pixels on a
     * side.
     */
    private int markHeight;

    // ---------- 控件 ----------
    protected ImageView homeIcon;
    protected ImageView channelIcon;
    protected ImageView userIcon;
    protected ImageView placeIcon;
    protected ImageView discoveryIcon;
    private ImageView lineView;
    protected TextView homeLabel;
    protected TextView channelLabel;
    protected TextView userLabel;
    protected TextView placeLabel;
    protected TextView discoveryLabel;
    /**
     * A plain View whose background drawable is the mark; it starts INVISIBLE and updateBadge
     * switches it.
     */
    protected View badgeView;

    // 当前Activity
    BaseActivity activity;

    // 选中颜色和普通文字颜色
    int selectedColor, normalColor;

    /**
     * The cast means the bar can only be created with a BaseActivity as its context; any other
     * context throws ClassCastException here.
     */
    public DockBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        activity = (BaseActivity) context;
    }

    // -- methods -------------------------------------

    private OnClickListener createLaunchListener(final Class<?> cls) {
        // Each tab gets its own listener, bound to the activity class that tab opens.
        return new ActivityLaunchClickListener(this, cls);
    }

    // 创建可触摸的ImageView
    private OnTouchListener createIconTouchListener(ImageView image, TextView text, int imageDefaultRelfId, int imageClickRefId) {

        // Both attributes resolve against the theme of context, so the same attribute pair yields
        // different drawable ids under different themes.
        int imageDefault = ViewUtils.resolveThemeAttr(context, imageDefaultRelfId);
        int imageClick = ViewUtils.resolveThemeAttr(context, imageClickRefId);
        // Side effect: the icon goes back to its default image and the label to normalColor, so
        // each call also clears the highlight image and colour that setCurrentDockItem set.
        image.setImageResource(imageDefault);
        text.setTextColor(normalColor);
        // Argument order is the highlight id, the label, then the default id.
        return new DockIconTouchListener(this, imageClick, text, imageDefault);// 点击时变成高亮选中tab
    }

    /**
     * Unlike createIconTouchListener, both ids here are drawable resource ids used as given, with
     * no theme lookup; the first is shown on the icon at once.
     */
    private OnTouchListener createLabelTouchListener(TextView text, ImageView icon, int textDefaultResId, int textDefaultClickResId) {

        icon.setImageResource(textDefaultResId);
        text.setTextColor(normalColor);
        return new DockLabelTouchListener(this, textDefaultClickResId, text, textDefaultResId);// 点击时变成高亮选中tab
    }

    // 设置ImageView的触摸监听，当手指按下、移动、松开时，改变图片新亮度
    private void setupTouchListeners() {
        // Needs the icons, the labels and normalColor to exist already; it runs at the end of
        // initViews and again at the start of each theme method.
        homeIcon.setOnTouchListener(createIconTouchListener(homeIcon, homeLabel, R.attr.dock_home_rf, R.attr.dock_home_hl_rf));
        channelIcon.setOnTouchListener(createIconTouchListener(channelIcon, channelLabel, R.attr.dock_channel_rf, R.attr.dock_channel_hl_rf));
        userIcon.setOnTouchListener(createIconTouchListener(userIcon, userLabel, R.attr.dock_user_rf, R.attr.dock_user_hl_rf));
        placeIcon.setOnTouchListener(createIconTouchListener(placeIcon, placeLabel, R.attr.dock_place_rf, R.attr.dock_place_hl_rf));
        discoveryIcon.setOnTouchListener(createIconTouchListener(discoveryIcon, discoveryLabel, R.attr.dock_discovery_rf, R.attr.dock_discovery_hl_rf));
    }

    /**
     * Reads homeLabel, so initViews must have run first; fills the size fields that onMeasure and
     * layoutContent read.
     */
    @Override
    public void measureContent() {
        // Worked example for width 1080: badgeHeight 160, the height that Home and Places give the
        // dock, iconWidth 81 (1080 / 13.33), iconHeight 80, itemWidth 216, iconSidePadding 67.
        badgeWidth = viewWidth;
        // The height comes from screenWidth, not viewWidth, so it stays the same however wide the
        // bar itself is.
        badgeHeight = (int) (screenWidth / 6.72);
        iconWidth = (int) (viewWidth / 13.33);
        // Dividing by 1.01 makes the icon just under square.
        iconHeight = (int) (iconWidth / 1.01);
        lineWidth = viewWidth;
        lineHeight = getResources().getDimensionPixelSize(R.dimen.line_height);

        //Calculate text font,判断首页 是否可以完全显示，其他页面就使用这个字体大小
        float textSize = fitTextSize(homeLabel, (int) (screenHeight / 45.29));
        homeLabel.setTextSize(textSize);
        channelLabel.setTextSize(textSize);
        userLabel.setTextSize(textSize);
        placeLabel.setTextSize(textSize);
        discoveryLabel.setTextSize(textSize);

        // Measured after the text size is set, so labelHeight reflects the new size; measuring
        // earlier would give the height for the old size.
        measureUnspecified(homeLabel);
        // the height of description text
        labelHeight = homeLabel.getMeasuredHeight();

        // Integer division drops the remainder, so a width of 1082 gives cells of 216 and leaves 2
        // px unused at the right edge.
        itemWidth = badgeWidth / 5;
        // free vertical space split into three equal gaps
        iconTopPadding = (badgeHeight - iconHeight - labelHeight) / 3;
        // below the icon: the text plus two gaps
        iconBottomPadding = labelHeight + iconTopPadding * 2;
        // iconTopSpace takes the rounding remainder, so it is iconTopPadding or up to 2 px more.
        // With labelHeight 30 in the example: iconTopPadding 16, iconBottomPadding 62,
        // iconTopSpace 18. If iconHeight + labelHeight exceeds badgeHeight, these values turn
        // negative.
        iconTopSpace = badgeHeight - iconBottomPadding - iconHeight;
        // With an odd difference the image ends one pixel wider than iconWidth: 216 - 2 × 67 = 82.
        iconSidePadding = (itemWidth - iconWidth) / 2;
        // paddingLarge comes from BaseLayout; the mark has no size of its own apart from it.
        markWidth = paddingLarge;
        markHeight = markWidth;


        // Each icon view fills its whole tab cell, so the whole cell takes touches. These paddings
        // shrink the FIT_XY image to iconWidth wide and about iconHeight tall (160 - 16 - 62 = 82
        // in the example).
        homeIcon.setPadding(iconSidePadding, iconTopPadding, iconSidePadding, iconBottomPadding);
        channelIcon.setPadding(iconSidePadding, iconTopPadding, iconSidePadding, iconBottomPadding);
        userIcon.setPadding(iconSidePadding, iconTopPadding, iconSidePadding, iconBottomPadding);
        placeIcon.setPadding(iconSidePadding, iconTopPadding, iconSidePadding, iconBottomPadding);
        discoveryIcon.setPadding(iconSidePadding, iconTopPadding, iconSidePadding, iconBottomPadding);
    }

    @Override
    public void initViews(Context context) {
        super.initViews(context);
        // The background comes from a theme attribute here; the two theme methods later replace it
        // with fixed colours.
        setBackgroundColor(getResources().getColor(ViewUtils.resolveThemeAttr(context, R.attr.common_dock_bg_cl)));
        //选中默认值
        selectedColor = getResources().getColor(ViewUtils.resolveThemeAttr(context, R.attr.common_chioce_cl));
        // Both colours must be set before setupTouchListeners at the end of this method, which
        // paints every label with normalColor.
        normalColor = getResources().getColor(ViewUtils.resolveThemeAttr(context, R.attr.common_dock_txt_cl));

        // An ImageView used only for its background; onMeasure stretches it to lineWidth by
        // lineHeight.
        lineView = new ImageView(context);
        lineView.setBackgroundResource(
                ViewUtils.resolveThemeAttr(context, R.attr.common_dock_line_rf));

        homeLabel = new TextView(context);
        homeLabel.setGravity(Gravity.CENTER);
        homeLabel.setText(getResources().getString(R.string.dock_home));
        // With font padding off, the measured labelHeight hugs the glyphs, and that height feeds
        // the three-way gap split in measureContent.
        homeLabel.setIncludeFontPadding(false);
        // A single line keeps the measured label height to one row.
        homeLabel.setSingleLine();

        channelLabel = new TextView(context);
        channelLabel.setGravity(Gravity.CENTER);
        channelLabel.setText(getResources().getString(R.string.dock_channel));
        channelLabel.setIncludeFontPadding(false);
        channelLabel.setSingleLine();

        userLabel = new TextView(context);
        userLabel.setGravity(Gravity.CENTER);
        userLabel.setText(getResources().getString(R.string.my_sysato));
        userLabel.setIncludeFontPadding(false);
        userLabel.setSingleLine();

        placeLabel = new TextView(context);
        placeLabel.setGravity(Gravity.CENTER);
        placeLabel.setText(getResources().getString(R.string.dock_place));
        placeLabel.setIncludeFontPadding(false);
        placeLabel.setSingleLine();

        discoveryLabel = new TextView(context);
        discoveryLabel.setGravity(Gravity.CENTER);
        discoveryLabel.setText(getResources().getString(R.string.dock_discovery));
        discoveryLabel.setIncludeFontPadding(false);
        discoveryLabel.setSingleLine();

        // new view
        badgeView = new View(context);
        // INVISIBLE rather than GONE, so the mark is still measured and laid out and updateBadge
        // only has to flip visibility.
        badgeView.setVisibility(View.INVISIBLE);
        badgeView.setBackgroundResource(R.drawable.ic_new);

        // -ImageView
        homeIcon = new ImageView(context);
        // FIT_XY stretches the drawable to fill the box left inside the paddings set in
        // measureContent.
        homeIcon.setScaleType(ScaleType.FIT_XY);
        homeIcon.setClickable(true);
        homeIcon.setOnClickListener(createLaunchListener(HomeActivity.class));

        channelIcon = new ImageView(context);
        channelIcon.setScaleType(ScaleType.FIT_XY);
        channelIcon.setClickable(true);
        channelIcon.setOnClickListener(createLaunchListener(ChannelsActivity.class));

        userIcon = new ImageView(context);
        userIcon.setScaleType(ScaleType.FIT_XY);
        userIcon.setClickable(true);
        userIcon.setOnClickListener(createLaunchListener(MySysaToActivity.class));

        placeIcon = new ImageView(context);
        placeIcon.setScaleType(ScaleType.FIT_XY);
        placeIcon.setClickable(true);
        placeIcon.setOnClickListener(createLaunchListener(PlaceActivity.class));

        discoveryIcon = new ImageView(context);
        discoveryIcon.setScaleType(ScaleType.FIT_XY);
        discoveryIcon.setClickable(true);
        discoveryIcon.setOnClickListener(createLaunchListener(DiscoveryActivity.class));


        // Must come last, once every icon and label exists.
        setupTouchListeners();
    }

    /**
     * Only writes into the Rects; createRects must have run first, or the first access throws
     * NullPointerException. onLayout then places the children.
     */
    @Override
    public void layoutContent(boolean changed, int l, int t, int r, int b) {
        lineRect.left = 0;
        lineRect.right = lineRect.left + viewWidth;
        lineRect.top = 0;
        lineRect.bottom = lineRect.top + lineHeight;

        homeRect.left = 0;
        homeRect.right = homeRect.left + itemWidth;
        homeRect.top = paddingLittle;
        homeRect.bottom = homeRect.top + badgeHeight;

        // Each cell starts at the previous cell's right edge, so the five cells tile with no gap
        // and all share the top offset and badgeHeight.
        channelRect.left = homeRect.right;
        channelRect.right = channelRect.left + itemWidth;
        channelRect.top = paddingLittle;
        channelRect.bottom = channelRect.top + badgeHeight;

        userRect.left = channelRect.right;
        userRect.right = userRect.left + itemWidth;
        userRect.top = paddingLittle;
        userRect.bottom = userRect.top + badgeHeight;

        // Width 1080 gives 540 + 22 = 562, which lies inside the user cell (432 to 648), just
        // right of its centre.
        badgeRect.left = viewWidth / 2 + viewWidth / 48;
        badgeRect.right = badgeRect.left + markWidth;
        badgeRect.top = paddingLittle * 2;
        badgeRect.bottom = badgeRect.top + markHeight;

        placeRect.left = userRect.right;
        placeRect.right = placeRect.left + itemWidth;
        placeRect.top = paddingLittle;
        placeRect.bottom = placeRect.top + badgeHeight;

        discoveryRect.left = placeRect.right;
        discoveryRect.right = discoveryRect.left + itemWidth;
        discoveryRect.top = paddingLittle;
        discoveryRect.bottom = discoveryRect.top + badgeHeight;

        //底部 文字 start
        homeLabelRect.left = 0;
        homeLabelRect.right = homeLabelRect.left + itemWidth;
        // The label starts one gap below the icon area: 18 + 80 + 16 = 114 in the example.
        homeLabelRect.top = iconTopSpace + iconHeight + iconTopPadding;
        homeLabelRect.bottom = homeLabelRect.top + labelHeight;


        channelLabelRect.left = homeLabelRect.right;
        channelLabelRect.right = channelLabelRect.left + itemWidth;
        // The other labels copy their top and bottom from homeLabelRect, so homeLabelRect must be
        // filled first.
        channelLabelRect.top = homeLabelRect.top;
        channelLabelRect.bottom = homeLabelRect.bottom;

        userLabelRect.left = channelLabelRect.right;
        userLabelRect.right = userLabelRect.left + itemWidth;
        userLabelRect.top = homeLabelRect.top;
        userLabelRect.bottom = homeLabelRect.bottom;

        placeLabelRect.left = userLabelRect.right;
        placeLabelRect.right = placeLabelRect.left + itemWidth;
        placeLabelRect.top = homeLabelRect.top;
        placeLabelRect.bottom = homeLabelRect.bottom;

        discoveryLabelRect.left = placeLabelRect.right;
        discoveryLabelRect.right = discoveryLabelRect.left + itemWidth;
        discoveryLabelRect.top = homeLabelRect.top;
        discoveryLabelRect.bottom = homeLabelRect.bottom;
        //底部 文字 end

    }

    /** 白主题 */
    @Override
    public void applyLightTheme() {
        // Fixed colour resources are used here instead of theme attributes.
        setBackgroundColor(getResources().getColor(R.color.white));
        selectedColor = getResources().getColor(R.color.home_main_wh);
        normalColor = getResources().getColor(R.color.dock_default_cl_wh);

        // Called for its side effects: it repaints the labels with the new normalColor, and the
        // touch listeners it installs are replaced below.
        setupTouchListeners();
        homeIcon.setImageResource(R.drawable.dock_wh_home);
        channelIcon.setImageResource(R.drawable.dock_wh_channel);
        userIcon.setImageResource(R.drawable.dock_wh_user);
        placeIcon.setImageResource(R.drawable.dock_wh_place);
        discoveryIcon.setImageResource(R.drawable.dock_wh_discovery);

        // The white-theme default and highlight drawables are passed straight in, with no theme
        // lookup.
        homeIcon.setOnTouchListener(createLabelTouchListener(homeLabel, homeIcon, R.drawable.dock_wh_home, R.drawable.dock_wh_hl_home));
        channelIcon.setOnTouchListener(createLabelTouchListener(channelLabel, channelIcon, R.drawable.dock_wh_channel, R.drawable.dock_wh_hl_channel));
        userIcon.setOnTouchListener(createLabelTouchListener(userLabel, userIcon, R.drawable.dock_wh_user, R.drawable.dock_wh_hl_user));
        placeIcon.setOnTouchListener(createLabelTouchListener(placeLabel, placeIcon, R.drawable.dock_wh_place, R.drawable.dock_wh_hl_place));
        discoveryIcon.setOnTouchListener(createLabelTouchListener(discoveryLabel, discoveryIcon, R.drawable.dock_wh_discovery, R.drawable.dock_wh_hl_discovery));
    }

    /** 黑主题 */
    @Override
    public void applyDarkTheme() {
        setBackgroundColor(getResources().getColor(R.color.common_dock_bg_bl));
        selectedColor = getResources().getColor(R.color.home_main_bl);
        normalColor = getResources().getColor(R.color.home_desc_bl);

        setupTouchListeners();
        homeIcon.setImageResource(R.drawable.dock_bl_home);
        channelIcon.setImageResource(R.drawable.dock_bl_channel);
        userIcon.setImageResource(R.drawable.dock_bl_user);
        placeIcon.setImageResource(R.drawable.dock_bl_place);
        discoveryIcon.setImageResource(R.drawable.dock_bl_discovery);

        // Same sequence as applyLightTheme, with the black-theme normal drawables.
        homeIcon.setOnTouchListener(createLabelTouchListener(homeLabel, homeIcon, R.drawable.dock_bl_home, R.drawable.dock_wh_hl_home));
        // The highlight drawables are the dock_wh_hl set in both themes; only the default images
        // differ.
        channelIcon.setOnTouchListener(createLabelTouchListener(channelLabel, channelIcon, R.drawable.dock_bl_channel, R.drawable.dock_wh_hl_channel));
        userIcon.setOnTouchListener(createLabelTouchListener(userLabel, userIcon, R.drawable.dock_bl_user, R.drawable.dock_wh_hl_user));
        placeIcon.setOnTouchListener(createLabelTouchListener(placeLabel, placeIcon, R.drawable.dock_bl_place, R.drawable.dock_wh_hl_place));
        discoveryIcon.setOnTouchListener(createLabelTouchListener(discoveryLabel, discoveryIcon, R.drawable.dock_bl_discovery, R.drawable.dock_wh_hl_discovery));
    }


    @Override
    public void createRects() {
        // Allocated once; layoutContent changes these in place, so no Rect is allocated on each
        // layout pass.
        lineRect = new Rect();
        homeRect = new Rect();
        channelRect = new Rect();
        userRect = new Rect();
        placeRect = new Rect();
        discoveryRect = new Rect();
        homeLabelRect = new Rect();
        channelLabelRect = new Rect();
        userLabelRect = new Rect();
        placeLabelRect = new Rect();
        discoveryLabelRect = new Rect();

        badgeRect = new Rect();
    }

    @Override
    public void initData() {
        super.initData();
        // ViewGroup draws children in the order they are added, so the labels draw over the icons
        // and the mark, and lineView, added last, draws over everything.
        addView(homeIcon);
        addView(channelIcon);
        addView(userIcon);
        addView(placeIcon);
        addView(discoveryIcon);
        addView(badgeView);
        addView(homeLabel);
        addView(channelLabel);
        addView(userLabel);
        addView(placeLabel);
        addView(discoveryLabel);
        addView(lineView);
    }


    /** Each screen's dock checks the counts again when it is attached. */
    @Override
    public void onViewAttached(Context context) {
        // Every attach checks the counts again, so the mark follows data that changed while the
        // bar was detached.
        updateBadge();
    }

    /**
     * 带红点图标
     */
    public void updateBadge() {

        // Any one positive count shows the mark; || stops at the first positive count, so the
        // later counts are not queried.
        if (UserDataDao.getPendingTopicCount() > 0 || AppPrefs.getUnreadMsg(context) > 0 || VideoDao.countUpdatedVideos() > 0
                || DownloadManager.countDownloading() > 0) {
            badgeView.setVisibility(View.VISIBLE);
        } else {
            badgeView.setVisibility(View.INVISIBLE);
        }
    }

    /** 刷新bottom文字显示 */
    public void refreshLabels() {
        // Reloads the five strings from resources; the text size and labelHeight are not
        // recomputed here.
        homeLabel.setText(getResources().getString(R.string.dock_home));
        channelLabel.setText(getResources().getString(R.string.dock_channel));
        userLabel.setText(getResources().getString(R.string.my_sysato));
        placeLabel.setText(getResources().getString(R.string.dock_place));
        discoveryLabel.setText(getResources().getString(R.string.dock_discovery));
    }


    /**
     * The Rects must already hold the values from layoutContent; children are placed in the same
     * order in which they were added.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        layoutChild(homeIcon, homeRect);
        layoutChild(channelIcon, channelRect);
        layoutChild(userIcon, userRect);
        layoutChild(placeIcon, placeRect);
        layoutChild(discoveryIcon, discoveryRect);
        layoutChild(badgeView, badgeRect);
        layoutChild(homeLabel, homeLabelRect);
        layoutChild(channelLabel, channelLabelRect);
        layoutChild(userLabel, userLabelRect);
        layoutChild(placeLabel, placeLabelRect);
        layoutChild(discoveryLabel, discoveryLabelRect);

        layoutChild(lineView, lineRect);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Every child is measured exactly to sizes from measureContent; the icons take the full
        // cell height badgeHeight so that the whole cell takes touches.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureExactly(lineView, lineWidth, lineHeight);
        measureExactly(homeIcon, itemWidth, badgeHeight);
        measureExactly(channelIcon, itemWidth, badgeHeight);
        measureExactly(userIcon, itemWidth, badgeHeight);
        measureExactly(placeIcon, itemWidth, badgeHeight);
        measureExactly(discoveryIcon, itemWidth, badgeHeight);
        measureExactly(badgeView, markWidth, markHeight);
        measureExactly(homeLabel, itemWidth, labelHeight);
        measureExactly(channelLabel, itemWidth, labelHeight);
        measureExactly(userLabel, itemWidth, labelHeight);
        measureExactly(placeLabel, itemWidth, labelHeight);
        measureExactly(discoveryLabel, itemWidth, labelHeight);

        // The bar's own size is fixed to viewWidth by badgeHeight, whatever the parent's measure
        // specs ask for.
        setMeasuredDimension(viewWidth, badgeHeight);
    }

    /**
     * Index 0 to 4 selects home, channel, user, place or discovery; any other value changes
     * nothing. Other tabs are not reset, and the chosen tab loses its touch and click listeners,
     * so touching it neither highlights nor relaunches.
     */
    public void setCurrentDockItem(final int titleIndex) {
        switch (titleIndex) {
            case 0:
                // Resolves the highlight attribute against the theme of context.
                homeIcon.setImageResource(ViewUtils.resolveThemeAttr(context, R.attr.dock_home_hl_rf));
                homeIcon.setOnTouchListener(null);
                homeIcon.setOnClickListener(null);
                homeLabel.setTextColor(selectedColor);
                break;
            case 1:
                channelIcon.setImageResource(ViewUtils.resolveThemeAttr(context, R.attr.dock_channel_hl_rf));
                channelIcon.setOnTouchListener(null);
                channelIcon.setOnClickListener(null);
                channelLabel.setTextColor(selectedColor);
                break;
            case 2:
                userIcon.setImageResource(ViewUtils.resolveThemeAttr(context, R.attr.dock_user_hl_rf));
                userIcon.setOnTouchListener(null);
                userIcon.setOnClickListener(null);
                userLabel.setTextColor(selectedColor);
                break;
            case 3:
                placeIcon.setImageResource(ViewUtils.resolveThemeAttr(context, R.attr.dock_place_hl_rf));
                placeIcon.setOnTouchListener(null);
                placeIcon.setOnClickListener(null);
                placeLabel.setTextColor(selectedColor);
                break;
            case 4:
                discoveryIcon.setImageResource(ViewUtils.resolveThemeAttr(context, R.attr.dock_discovery_hl_rf));
                discoveryIcon.setOnTouchListener(null);
                discoveryIcon.setOnClickListener(null);
                discoveryLabel.setTextColor(selectedColor);
                break;
            default:
                break;
        }
    }
}
