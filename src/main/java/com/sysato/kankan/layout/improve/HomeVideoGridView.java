/*
 * Lays out a full-width row of three video columns, each an image with a score badge in its
 * lower-right corner, above a title and a subtitle, plus a container view behind each column that
 * takes taps and touch highlighting. measureContent derives the sizes from the screen size and
 * layoutContent places each column in Rects. onMeasure and onLayout apply these once, and after
 * that the laidOut flag freezes them. bindItem fills one column and shows it, loadImages then
 * starts loading the bound image URLs, and the row height is cached in a static field for all
 * instances.
 */
package com.sysato.kankan.layout.improve;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysato.kankan.activity.BaseActivity;
import com.sysato.kankan.helper.ViewUtils;
import com.sysato.kankan.models.api.HomeDataModel;
import com.sysato.kankan.view.BaseLayout;
import com.sysato.phone.R;
import com.bravovio.image.ImageLoader;

import java.text.DecimalFormat;

public class HomeVideoGridView extends BaseLayout {


    /**
     * 标题和副标题的占用空间
     */
    private int titleWidth, titleHeight, subtitleWidth, subtitleHeight;
    /**
     * 每张图片的宽度和高度。
     */
    private int imageWidth, imageHeight;
    /**
     * 控件的总宽度和总高度。
     */
    private int measuredWidth, measuredHeight;
    /**
     * 每个点击区域的宽度和高度。
     */
    private int containerWidth, containerHeight;
    /**
     * 上下间隙和左右间隙,还有上方的高度
     */
    private int titleGap, imageTop, columnGap;
    /**
     * 标题与副标题之间的间隙。
     */
    private int textGap;
    /**
     * 左右的空隙
     */
    private int sideMargin;
    /**
     * 缓存的高度
     */
    private static int cachedHeight;
    /**
     * 影片评分
     */
    private TextView[] scores;
    private int scoreHeight, scoreWidth;
    // 当前控件包括三个items，但是后续依旧以循环的方式实现。每个item要求的参数不必声明为数组。

    private int placeholderRes;
    /**
     * 从BaseActivity传递进来从而在此处使用的对象
     */
    BaseActivity activity;
    /**
     * 如果已经布局了，就不需要再布局了
     */
    private boolean laidOut = false;

    /**
     * 为了方便统一思路数组来直接量化，该处使用四类数组
     */
    private ImageView[] images;
    /**
     * Package-visible so GridItemClickListener can set the pressed state of a column's title and
     * subtitle.
     */
    TextView[] titles;
    TextView[] subtitles;
    private View[] containers;
    /**
     * 集合数组内的 各个小空间的位置信息
     */
    private Rect[] imageRects, titleRects, subtitleRects, containerRects, scoreRects;

    /**
     * 改变分数显示格式
     */
    private DecimalFormat scoreFormat = new DecimalFormat("#0.0");

    /**
     * Target score text size, set at the end of the constructor from screenHeight and
     * paddingLittle.
     */
    private int scoreTextSize;

    /**
     * Builds three columns in parallel arrays, all indexed by column 0..2, and adds each container
     * before its image and texts so it draws beneath them.
     */
    public HomeVideoGridView(Context context) {
        super(context);
        TypedValue tv = new TypedValue();
        this.context.getTheme().resolveAttribute(R.attr.common_title_cl, tv, true);
        int titleColor = tv.resourceId;
        this.context.getTheme().resolveAttribute(R.attr.common_default_cl, tv, true);
        int subtitleColor = tv.resourceId;


        this.placeholderRes = ViewUtils.resolveThemeAttr(context, R.attr.home_video_default_rf);

        images = new ImageView[3];
        titles = new TextView[3];
        subtitles = new TextView[3];
        containers = new View[3];
        scores = new TextView[3];
        imageRects = new Rect[3];
        titleRects = new Rect[3];
        subtitleRects = new Rect[3];
        scoreRects = new Rect[3];
        containerRects = new Rect[3];

        for (int i = 0; i < 3; i++) {
            containerRects[i] = new Rect();
            imageRects[i] = new Rect();
            titleRects[i] = new Rect();
            subtitleRects[i] = new Rect();
            scoreRects[i] = new Rect();

            titles[i] = new TextView(this.context);
            titles[i].setSingleLine();
            titles[i].setEllipsize(TextUtils.TruncateAt.END);
            titles[i].setIncludeFontPadding(false);
            titles[i].setGravity(Gravity.LEFT);
            titles[i].setTextColor(getResources().getColorStateList(titleColor));

            subtitles[i] = new TextView(this.context);
            subtitles[i].setSingleLine();
            subtitles[i].setEllipsize(TextUtils.TruncateAt.END);
            subtitles[i].setIncludeFontPadding(false);
            subtitles[i].setGravity(Gravity.LEFT);
            subtitles[i].setTextColor(getResources().getColorStateList(subtitleColor));

            images[i] = new ImageView(this.context);
            images[i].setScaleType(ImageView.ScaleType.FIT_XY);
            images[i].setImageResource(placeholderRes);

            scores[i] = new TextView(this.context);
            scores[i].setGravity(Gravity.CENTER);
            scores[i].setIncludeFontPadding(false);
            // The score badge has a fixed background colour and white text, padded above and below
            // by paddingLittle.
            scores[i].setPadding(0, paddingLittle, 0, paddingLittle);
            scores[i].setBackgroundColor(getResources().getColor(R.color.home_score_bg_bl));
            scores[i].setTextColor(Color.WHITE);

            containers[i] = new View(this.context);
            // The tag holds the column index, and every container shares the one touchListener; as
            // a field initializer, that listener is already assigned by this point.
            containers[i].setTag(i);
            containers[i].setOnTouchListener(touchListener);

            addView(containers[i]);
            addView(images[i]);
            addView(titles[i]);
            addView(subtitles[i]);
            addView(scores[i]);
        }
        // The constructor measures and stores the height only while the static cache is still 0.
        if (cachedHeight == 0) {
            measureContent();
            cachedHeight = measuredHeight;
        }

        // The hosting context must be a BaseActivity or this cast throws.
        activity = (BaseActivity) this.context;

        // All columns start hidden and only bindItem shows a column, so a column that is never
        // bound stays invisible.
        for (int i = 0; i < 3; i++) {
            titles[i].setVisibility(INVISIBLE);
            subtitles[i].setVisibility(INVISIBLE);
            images[i].setVisibility(INVISIBLE);
            containers[i].setVisibility(INVISIBLE);
            scores[i].setVisibility(INVISIBLE);
        }

        this.scoreTextSize = (int) (screenHeight / 49.18) + 2 * paddingLittle;
    }

    /**
     * 获取控件高度，尚未计算时先创建一个实例来计算。
     *
     * @param context 用于创建实例的上下文
     * @return 控件的高度
     */
    public static int getCachedHeight(Context context) {
        if (cachedHeight == 0) {
            // The instance is thrown away; it is built only so that its constructor fills
            // cachedHeight.
            new HomeVideoGridView(context);
        }
        return cachedHeight;
    }

    /**
     * 计算标题、副标题和评分的字号以及各部分的尺寸
     */
    @Override
    public void measureContent() {
        if (this.laidOut) {
            return;
        }
        // 程序第一次进入onMeasure时，重新布局控件内各组成元素。
        titleGap = screenWidth / 80;

        textGap = screenWidth / 200;

        // With screenWidth 1080: imageWidth 319, imageHeight 384 (319 / 0.83 truncated) and
        // sideMargin 40.
        this.imageWidth = (int) (screenWidth / 3.38);
        imageHeight = (int) (this.imageWidth / 0.83);

        sideMargin = (int) (screenWidth / 26.66);

        // Each text size is fitted and measured on column 0's view, and that one height then
        // stands for all three columns before the size is copied to the others.
        float titleTextSize = fitTextSize(titles[0], (int) (screenHeight / 36.64));
        measureUnspecified(titles[0]);
        titleHeight = titles[0].getMeasuredHeight();
        titleWidth = this.imageWidth;
        for (int i = 0; i < 3; i++) {
            titles[i].setTextSize(titleTextSize);
        }

        float subtitleTextSize = fitTextSize(subtitles[0], (int) (screenHeight / 43.29));
        measureUnspecified(subtitles[0]);
        subtitleHeight = subtitles[0].getMeasuredHeight();
        subtitleWidth = this.imageWidth;
        for (int i = 0; i < 3; i++) {
            subtitles[i].setTextSize(subtitleTextSize);
        }

        float scoreTextSize = fitTextSize(scores[0], this.scoreTextSize);
        measureUnspecified(scores[0]);
        scoreHeight = scores[0].getMeasuredHeight();
        // The badge width depends only on the screen width (132 at 1080), while its height comes
        // from measuring the badge text.
        scoreWidth = (int) (screenWidth / 8.18);
        for (int i = 0; i < 3; i++) {
            scores[i].setTextSize(scoreTextSize);
        }


        textGap = screenWidth / 160;

        // 水平间隔=(总宽-左右两边距-三幅图像的宽)/2
        columnGap = (screenWidth - sideMargin * 2 - this.imageWidth * 3) / 2;
        // Continuing the example, columnGap = (1080 - 80 - 957) / 2 = 21 after truncation, and
        // imageTop reuses it.
        imageTop = columnGap;
        // imageTop is counted twice, once above the image and once below the subtitle.
        containerHeight = imageHeight + titleHeight + subtitleHeight + textGap * 2 + imageTop * 2;
        containerWidth = this.imageWidth;
        measuredWidth = screenWidth;
        measuredHeight = (containerHeight);
    }

    public void bindItem(HomeDataModel.Item item, int index) {
        // Indices wrap onto the three columns, so index 4 fills column 1; a negative index stays
        // negative after % and fails the array access.
        index %= 3;

        // Only the URL is stored here, and loadImages loads it later from this tag.
        images[index].setTag(item.image);
        images[index].setVisibility(VISIBLE);
        titles[index].setText(item.title);
        titles[index].setVisibility(VISIBLE);
        // A non-empty score must be numeric, because Double.valueOf throws on anything else. A
        // score of "8" shows as "8.0"; an empty score hides the badge.
        if (!TextUtils.isEmpty(item.score)) {
            scores[index].setText(getResources().getString(R.string.grid_rate, scoreFormat.format(Double.valueOf(item.score))));
            scores[index].setVisibility(VISIBLE);
        } else {
            scores[index].setVisibility(INVISIBLE);
        }
        // Without a line title, the subtitle is cleared.
        if (item.lineInfo != null && !TextUtils.isEmpty(item.lineInfo.title)) {
            subtitles[index].setText(item.lineInfo.title);
        } else {
            subtitles[index].setText("");
        }
        subtitles[index].setVisibility(VISIBLE);
        // A new listener is created on every bind and captures this item, so a tapped column opens
        // the item that was bound to it last.
        containers[index].setOnClickListener(new GridItemClickListener(this,index,item));
        containers[index].setVisibility(VISIBLE);
    }

    @Override
    public void layoutContent(boolean changed, int l, int t, int r, int b) {
        // 以为控件在公用时，该模块被重复使用。这里只需要laidOut首次完成后的值。
        if (laidOut) {
            return;
        }

        for (int i = 0; i < 3; i++) {
            // Columns step by imageWidth + columnGap, so in the example the images start at 40,
            // 380 and 720 and the last one ends at 1039.
            imageRects[i].left = sideMargin + (imageWidth + columnGap) * i;
            imageRects[i].right = imageRects[i].left + imageWidth;
            imageRects[i].top = imageTop;
            imageRects[i].bottom = imageRects[i].top + imageHeight;

            titleRects[i].left = sideMargin + (titleWidth + columnGap) * i;
            titleRects[i].right = titleRects[i].left + titleWidth;
            titleRects[i].top = imageRects[i].bottom + titleGap;
            titleRects[i].bottom = titleRects[i].top + titleHeight;

            subtitleRects[i].left = sideMargin + (subtitleWidth + columnGap) * i;
            subtitleRects[i].right = subtitleRects[i].left + subtitleWidth;
            subtitleRects[i].top = titleRects[i].bottom + textGap;
            subtitleRects[i].bottom = subtitleRects[i].top + subtitleHeight;

            // A container reaches one columnGap past its image on each side and spans the whole
            // row height.
            containerRects[i].left = imageRects[i].left - columnGap;
            containerRects[i].right = imageRects[i].right + columnGap;
            containerRects[i].top = 0;
            containerRects[i].bottom = containerHeight;

            // The score badge is anchored to the image's bottom-right corner and lies inside the
            // image.
            scoreRects[i].right = imageRects[i].right;
            scoreRects[i].left = scoreRects[i].right - scoreWidth;
            scoreRects[i].bottom = imageRects[i].bottom;
            scoreRects[i].top = scoreRects[i].bottom - scoreHeight;
        }
    }

    public void loadImages() {
        // Loads each image whose tag holds a non-empty URL, and an untagged image keeps its
        // current drawable.
        for (ImageView image : images) {
            String tag = (String) image.getTag();
            if (!TextUtils.isEmpty(tag))
                ImageLoader.load(tag, image, placeholderRes);
        }
    }

    private View.OnTouchListener touchListener = new TouchHighlightListener(this);

    /**
     * Left empty because the constructor already creates all the Rects in its loop.
     */
    @Override
    public void createRects() {
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        if (laidOut) {
            return;
        }

        // Runs on the first layout only, after which laidOut makes every later measure and layout
        // pass return early.
        for (int i = 0; i < 3; i++) {
            layoutChild(images[i], imageRects[i]);
            layoutChild(titles[i], titleRects[i]);
            layoutChild(subtitles[i], subtitleRects[i]);
            layoutChild(containers[i], containerRects[i]);
            layoutChild(scores[i], scoreRects[i]);
        }

        laidOut = true;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (laidOut) {
            return;
        }
        for (int i = 0; i < 3; i++) {
            measureExactly(images[i], imageWidth, imageHeight);
            measureExactly(titles[i], titleWidth, titleHeight);
            measureExactly(subtitles[i], subtitleWidth, subtitleHeight);
            measureExactly(scores[i], scoreWidth, scoreHeight);
        }
        setMeasuredDimension(measuredWidth, measuredHeight);
    }
}
