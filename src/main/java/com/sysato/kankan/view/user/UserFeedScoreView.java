/*
 * Measures and positions the children of a feed row that shows a user avatar, name and time above
 * a content box holding a cover image, a title, a score and score labels, with a side arrow and a
 * tag on the avatar. measureContent works out every child size from viewWidth and paddingLarge and
 * caches it in the int fields. layoutContent turns those sizes into Rects, and onMeasure and
 * onLayout then apply the cached sizes and Rects to the children. The code therefore needs
 * createRects before layoutContent, measureContent before onMeasure, and layoutContent before
 * onLayout. applyLightTheme and applyDarkTheme only change colours and drawables, not geometry.
 */
package com.sysato.kankan.view.user;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysato.kankan.ThemeAware;
import com.sysato.kankan.view.BaseLayout;
import com.sysato.phone.R;

public class UserFeedScoreView extends BaseLayout implements ThemeAware {

    // Layout size
    private int headerWidth;
    /**
     * measureContent writes these sizes; onMeasure and layoutContent only read them, so they stay
     * zero until measureContent has run.
     */
    private int headerHeight;
    private int nameWidth;
    private int nameHeight;
    private int timeWidth;
    private int timeHeight;
    private int contentWidth;
    private int contentHeight;
    private int imgWidth;
    private int imgHeight;
    private int titleWidth;
    private int titleHeight;
    private int scoreWidth;
    private int scoreHeight;
    private int scoreNameWidth;
    private int scoreNameHeight;
    private int scoreTypeWidth;
    private int scoreTypeHeight;
    private int arrowWidth;
    private int arrowHeight;

    // Layout rect
    private Rect headerRect;
    /**
     * Each Rect holds absolute child bounds inside this view. createRects allocates them and
     * layoutContent fills them, so layoutContent throws a NullPointerException if createRects has
     * not run first.
     */
    private Rect nameRect;
    private Rect timeRect;
    private Rect contentRect;
    private Rect imgRect;
    private Rect titleRect;
    private Rect scoreRect;
    private Rect scoreNameRect;
    private Rect scoreTypeRect;
    private Rect arrowRect;
    private Rect vipRect;
    private int vipHeight;
    private int vipWidth;

    // Layout
    private int padding;

    /**
     * These child views are public so other code can fill in text and images; the constructor
     * binds them once from the inflated layout.
     */
    public UserHeaderView header;
    public TextView nameText;
    public TextView timeText;
    public ImageView contentBg;
    public ImageView coverImage;
    public ImageView coverOverlay;
    public TextView titleText;
    public TextView scoreText;
    public ImageView arrowImage;
    public TextView scoreNameText;
    public TextView scoreTypeText;
    public ImageView vipTag;

    public UserFeedScoreView(Context context) {
        this(context, null);
    }

    /**
     * The layout is inflated straight into this view, so the findViewById lookups search its
     * children. An id missing from the layout leaves its field null, and measureContent then fails
     * on the first call to that child.
     */
    public UserFeedScoreView(Context context, AttributeSet attr) {
        super(context, attr);

        LayoutInflater.from(context).inflate(R.layout.user_feed_score, this);
        header = (UserHeaderView) findViewById(R.id.head);
        nameText = (TextView) findViewById(R.id.name);
        timeText = (TextView) findViewById(R.id.time);
        contentBg = (ImageView) findViewById(R.id.cnttbg);
        coverImage = (ImageView) findViewById(R.id.img);
        coverOverlay = (ImageView) findViewById(R.id.imgcover);
        titleText = (TextView) findViewById(R.id.title);
        scoreText = (TextView) findViewById(R.id.score);
        arrowImage = (ImageView) findViewById(R.id.arrow);
        scoreNameText = (TextView) findViewById(R.id.score_name);
        scoreTypeText = (TextView) findViewById(R.id.score_type);
        vipTag = (ImageView) findViewById(R.id.viptag);
    }

    @Override
    public void measureContent() {
        // padding is copied once per measure pass, so every offset below uses the same value.
        padding = paddingLarge;
        // This first height is provisional, a 640:280 proportion of the width used only to size
        // the avatar. With a width of 640 it gives 280, and the avatar becomes 280 / 3 = 93
        // square. The value is replaced at the end of this method.
        viewHeight = viewWidth * 280 / 640;

        // Header
        headerHeight = headerWidth = viewHeight / 3;

        // Time
        timeText.measure(
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        timeWidth = timeText.getMeasuredWidth();
        timeHeight = timeText.getMeasuredHeight();

        // Name
        nameWidth = viewWidth - headerWidth - timeWidth - padding * 4;
        nameText.measure(
                MeasureSpec.makeMeasureSpec(nameWidth, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        nameHeight = nameText.getMeasuredHeight();

        // Arrow
        arrowImage.measure(
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        arrowWidth = arrowImage.getMeasuredWidth();
        arrowHeight = arrowImage.getMeasuredHeight();

        // Image
        imgWidth = (int) (headerWidth * 1.36);
        imgHeight = (int) (imgWidth * 1.25);

        // Title
        titleText.measure(
                MeasureSpec.makeMeasureSpec(
                        (viewWidth - headerWidth - arrowWidth - imgWidth - padding * 6),
                        MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        titleWidth = titleText.getMeasuredWidth();
        titleHeight = titleText.getMeasuredHeight();

        // Score Name
        scoreNameText.measure(
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        scoreNameWidth = scoreNameText.getMeasuredWidth();
        scoreNameHeight = scoreNameText.getMeasuredHeight();

        // Score Type
        scoreTypeText.measure(
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        scoreTypeWidth = scoreTypeText.getMeasuredWidth();
        scoreTypeHeight = scoreTypeText.getMeasuredHeight();

        // Score
        scoreText.measure(
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        scoreWidth = scoreText.getMeasuredWidth();
        scoreHeight = scoreText.getMeasuredHeight();

        // Content
        contentWidth = viewWidth - headerWidth - arrowWidth - padding * 4;
        // The extra padding leaves half a padding above and below the cover, which is inset by
        // padding / 2.
        contentHeight = imgHeight + padding;

        // Vip Tag
        vipTag.measure(
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        vipWidth = vipTag.getMeasuredWidth();
        vipHeight = vipTag.getMeasuredHeight();

        // measure total
        viewHeight = nameHeight + contentHeight + padding * 3;
    }

    @Override
    public void layoutContent(boolean changed, int l, int t, int r, int b) {

        // Header
        headerRect.left = padding;
        headerRect.top = padding;
        headerRect.bottom = headerRect.top + headerHeight;
        headerRect.right = headerRect.left + headerWidth;

        // name
        nameRect.left = headerRect.right + padding;
        nameRect.top = padding;
        nameRect.bottom = nameRect.top + nameHeight;
        nameRect.right = nameRect.left + nameWidth;

        // time
        timeRect.right = viewWidth - padding;
        timeRect.top = nameRect.top;
        timeRect.bottom = nameRect.bottom;
        timeRect.left = timeRect.right - timeWidth;

        // Content
        contentRect.left = nameRect.left;
        contentRect.top = nameRect.bottom + padding;
        contentRect.bottom = contentRect.top + contentHeight;
        contentRect.right = contentRect.left + contentWidth;

        // Image
        imgRect.left = contentRect.left + padding / 2;
        imgRect.top = contentRect.top + padding / 2;
        imgRect.bottom = imgRect.top + imgHeight;
        imgRect.right = imgRect.left + imgWidth;

        // Titel
        titleRect.left = imgRect.right + padding;
        titleRect.top = contentRect.top + padding / 2;
        titleRect.bottom = titleRect.top + titleHeight;
        titleRect.right = titleRect.left + titleWidth;

        // Arrow
        arrowRect.top = (viewHeight - arrowHeight) / 2;
        arrowRect.bottom = arrowRect.top + arrowHeight;
        arrowRect.right = this.viewWidth - padding;
        arrowRect.left = arrowRect.right - arrowWidth;

        // Score
        scoreRect.left = titleRect.left;
        // The score's baseline edge is the bottom of the cover image.
        scoreRect.bottom = imgRect.bottom;
        scoreRect.top = scoreRect.bottom - scoreHeight;
        scoreRect.right = scoreRect.left + scoreWidth;

        // Score type
        scoreTypeRect.left = scoreRect.left + scoreWidth + padding / 2;
        scoreTypeRect.right = scoreTypeRect.left + scoreTypeWidth;
        // This bottom equals the cover's bottom when padding is even. With a padding of 20 both
        // are contentRect.top + imgHeight + 10; with an odd padding of 21, padding / 2 is 10, so
        // this edge lands 1 pixel lower.
        scoreTypeRect.bottom = contentRect.bottom - padding / 2;
        scoreTypeRect.top = scoreTypeRect.bottom - scoreTypeHeight;

        // Score name
        scoreNameRect.left = scoreTypeRect.left;
        // The score name is stacked directly on top of the score type with no gap, sharing its
        // left edge.
        scoreNameRect.bottom = scoreTypeRect.top;
        scoreNameRect.right = scoreNameRect.left + scoreNameWidth;
        scoreNameRect.top = scoreNameRect.bottom - scoreNameHeight;

        // Vip tag
        vipRect.left = headerRect.left + headerWidth / 2 - vipWidth / 2;
        vipRect.right = vipRect.left + vipWidth;
        vipRect.top = headerRect.bottom - vipHeight / 2;
        vipRect.bottom = vipRect.top + vipHeight;
    }

    @Override
    public void applyLightTheme() {
        // Both themes set the same content background; only the text colours and the arrow
        // drawable differ.
        contentBg.setImageResource(R.drawable.trend_bg);
        nameText.setTextColor(getResources().getColor(R.color.dark_grey));
        timeText.setTextColor(getResources().getColor(R.color.transparent_black));
        arrowImage.setImageResource(R.drawable.item_arrow_light);
    }

    @Override
    public void applyDarkTheme() {
        contentBg.setImageResource(R.drawable.trend_bg);
        nameText.setTextColor(getResources().getColor(R.color.white));
        timeText.setTextColor(getResources().getColor(R.color.transparent_white));
        arrowImage.setImageResource(R.drawable.item_arrow_dark);
    }

    @Override
    public void createRects() {
        // A fresh Rect is allocated for each child slot, and layoutContent mutates these objects
        // in place.
        headerRect = new Rect();
        nameRect = new Rect();
        timeRect = new Rect();
        contentRect = new Rect();
        imgRect = new Rect();
        titleRect = new Rect();
        scoreRect = new Rect();
        arrowRect = new Rect();
        scoreNameRect = new Rect();
        scoreTypeRect = new Rect();
        vipRect = new Rect();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The children are placed after super.onLayout, so these bounds are the last ones set in
        // this pass. The cover overlay receives exactly the cover image's bounds.
        super.onLayout(changed, l, t, r, b);
        header.layout(headerRect.left, headerRect.top, headerRect.right, headerRect.bottom);
        nameText.layout(nameRect.left, nameRect.top, nameRect.right, nameRect.bottom);
        timeText.layout(timeRect.left, timeRect.top, timeRect.right, timeRect.bottom);
        contentBg.layout(contentRect.left, contentRect.top, contentRect.right, contentRect.bottom);
        coverImage.layout(imgRect.left, imgRect.top, imgRect.right, imgRect.bottom);
        coverOverlay.layout(imgRect.left, imgRect.top, imgRect.right, imgRect.bottom);
        titleText.layout(titleRect.left, titleRect.top, titleRect.right, titleRect.bottom);
        scoreText.layout(scoreRect.left, scoreRect.top, scoreRect.right, scoreRect.bottom);
        arrowImage.layout(arrowRect.left, arrowRect.top, arrowRect.right, arrowRect.bottom);
        scoreNameText.layout(scoreNameRect.left, scoreNameRect.top, scoreNameRect.right,
                scoreNameRect.bottom);
        scoreTypeText.layout(scoreTypeRect.left, scoreTypeRect.top, scoreTypeRect.right,
                scoreTypeRect.bottom);
        vipTag.layout(vipRect.left, vipRect.top, vipRect.right, vipRect.bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure runs first; each child is then re-measured with EXACTLY specs from the
        // cached sizes, so the child's measured size matches the Rect it will be laid out in.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        header.measure(
                MeasureSpec.makeMeasureSpec(headerWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(headerHeight, MeasureSpec.EXACTLY));
        nameText.measure(
                MeasureSpec.makeMeasureSpec(nameWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(nameHeight, MeasureSpec.EXACTLY));
        timeText.measure(
                MeasureSpec.makeMeasureSpec(timeWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(timeHeight, MeasureSpec.EXACTLY));
        contentBg.measure(
                MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY));
        coverImage.measure(
                MeasureSpec.makeMeasureSpec(imgWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(imgHeight, MeasureSpec.EXACTLY));
        coverOverlay.measure(
                MeasureSpec.makeMeasureSpec(imgWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(imgHeight, MeasureSpec.EXACTLY));
        titleText.measure(
                MeasureSpec.makeMeasureSpec(titleWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(titleHeight, MeasureSpec.EXACTLY));
        scoreText.measure(
                MeasureSpec.makeMeasureSpec(scoreWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(scoreHeight, MeasureSpec.EXACTLY));
        arrowImage.measure(
                MeasureSpec.makeMeasureSpec(arrowWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(arrowHeight, MeasureSpec.EXACTLY));
        scoreNameText.measure(
                MeasureSpec.makeMeasureSpec(scoreNameWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(scoreNameHeight, MeasureSpec.EXACTLY));
        scoreTypeText.measure(
                MeasureSpec.makeMeasureSpec(scoreTypeWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(scoreTypeHeight, MeasureSpec.EXACTLY));
        vipTag.measure(
                MeasureSpec.makeMeasureSpec(vipWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(vipHeight, MeasureSpec.EXACTLY));
        // This call comes last, so its width and height are this view's final measured size
        // whatever super.onMeasure set.
        this.setMeasuredDimension(viewWidth, viewHeight);
    }
}
