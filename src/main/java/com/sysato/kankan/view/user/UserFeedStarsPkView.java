/*
 * Measures and positions the children of a feed row that shows a user avatar, name and time, then
 * a subtitle line above a content box holding a type icon, a small arrow and a name, with a side
 * arrow and a tag on the avatar. measureContent derives every child size from viewWidth and
 * paddingLarge and caches it in the int fields. layoutContent converts those sizes into Rects,
 * which onLayout applies, while onMeasure re-measures each child to its cached size. The code
 * needs createRects before layoutContent and measureContent before onMeasure and layoutContent.
 * The theme methods swap only colours and drawables.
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

public class UserFeedStarsPkView extends BaseLayout implements ThemeAware {

    // Layout size
    private int headerWidth;
    /**
     * measureContent fills these sizes; onMeasure and layoutContent read them and see zeros before
     * it has run.
     */
    private int headerHeight;
    private int nameWidth;
    private int nameHeight;
    private int timeWidth;
    private int timeHeight;
    private int subtitleWidth;
    private int subtitleHeight;
    private int contentWidth;
    private int contentHeight;
    private int pkTypeWidth;
    private int pkTypeHeight;
    private int pkArrowWidth;
    private int pkArrowHeight;
    private int pkNameWidth;
    private int pkNameHeight;
    private int arrowWidth;
    private int arrowHeight;

    // Layout rect
    private Rect headerRect;
    /**
     * layoutContent writes into these Rects in place, so createRects must have allocated them
     * first or the first assignment throws a NullPointerException.
     */
    private Rect nameRect;
    private Rect timeRect;
    private Rect subtitleRect;
    private Rect contentRect;
    private Rect pkTypeRect;
    private Rect pkArrowRect;
    private Rect pkNameRect;
    private Rect arrowRect;
    private Rect vipRect;
    private int vipHeight;
    private int vipWidth;

    // Layout
    private int padding;

    /**
     * The children are public for other code to fill; the constructor binds them once after
     * inflating the layout into this view.
     */
    public UserHeaderView header;
    public TextView nameText;
    public TextView timeText;
    public ImageView contentBg;
    public TextView subtitleText;
    public ImageView pkTypeImage;
    public ImageView pkArrowImage;
    public TextView pkNameText;
    public ImageView arrowImage;
    public ImageView vipTag;

    public UserFeedStarsPkView(Context context) {
        this(context, null);
    }

    public UserFeedStarsPkView(Context context, AttributeSet attr) {
        super(context, attr);

        // Inflating with this as the parent makes the following findViewById lookups resolve among
        // its children; an id absent from the layout leaves that field null.
        LayoutInflater.from(context).inflate(R.layout.user_feed_starspk, this);
        header = (UserHeaderView) findViewById(R.id.head);
        nameText = (TextView) findViewById(R.id.name);
        timeText = (TextView) findViewById(R.id.time);
        contentBg = (ImageView) findViewById(R.id.cnttbg);
        subtitleText = (TextView) findViewById(R.id.subtitle);
        pkTypeImage = (ImageView) findViewById(R.id.pk_type);
        pkArrowImage = (ImageView) findViewById(R.id.pk_arrow);
        pkNameText = (TextView) findViewById(R.id.pk_name);
        arrowImage = (ImageView) findViewById(R.id.arrow);
        vipTag = (ImageView) findViewById(R.id.viptag);
    }

    @Override
    public void measureContent() {
        // The padding is snapshotted once so every derived width and offset in this pass agrees.
        padding = paddingLarge;
        // This provisional 640:280 height only sizes the avatar. A width of 640 gives 280 and an
        // avatar of 93 square, and the value is overwritten once the real rows are known.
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
        nameText.measure(
                MeasureSpec.makeMeasureSpec(
                        viewWidth - headerWidth - timeWidth - padding * 4, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // Unlike the name limit, nameWidth stores the measured width, so the name Rect is only as
        // wide as its text, up to the space left beside the time.
        nameWidth = nameText.getMeasuredWidth();
        nameHeight = nameText.getMeasuredHeight();

        // Arrow
        arrowImage.measure(
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        arrowWidth = arrowImage.getMeasuredWidth();
        arrowHeight = arrowImage.getMeasuredHeight();

        // Subtitle
        subtitleText.measure(
                MeasureSpec.makeMeasureSpec(
                        viewWidth - headerWidth - arrowWidth - padding * 3, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // The subtitle may run under the time column; its limit only excludes the avatar, the side
        // arrow and three paddings.
        subtitleWidth = subtitleText.getMeasuredWidth();
        subtitleHeight = subtitleText.getMeasuredHeight();

        // Pk Tag
        pkTypeHeight = headerHeight / 2;
        pkTypeWidth = pkTypeHeight;

        // Pk Tag Arrow
        pkArrowWidth = pkTypeWidth;
        // Multiplication runs before division, keeping the 33:22 ratio. A width of 46 gives
        // 46 * 22 / 33 = 30.
        pkArrowHeight = pkArrowWidth * 22 / 33;

        // Pk Name
        pkNameText.measure(
                MeasureSpec.makeMeasureSpec(
                        viewWidth - headerWidth - arrowWidth - pkTypeWidth - pkArrowWidth - padding * 7,
                        MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        pkNameWidth = pkNameText.getMeasuredWidth();
        pkNameHeight = pkNameText.getMeasuredHeight();

        // Content
        contentWidth = viewWidth - headerWidth - arrowWidth - padding * 4;
        // One padding is added around the icon row so the background shows half a padding above
        // and below it.
        contentHeight = pkTypeHeight + padding;

        // Vip Tag
        vipTag.measure(
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        vipWidth = vipTag.getMeasuredWidth();
        vipHeight = vipTag.getMeasuredHeight();

        // measure total height
        viewHeight = nameHeight + subtitleHeight + contentHeight + padding * 4;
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
        // The time aligns its top and bottom with the name, so both share one row at the right
        // edge.
        timeRect.top = nameRect.top;
        timeRect.bottom = nameRect.bottom;
        timeRect.left = timeRect.right - timeWidth;

        // Subtitle
        subtitleRect.left = nameRect.left;
        subtitleRect.top = nameRect.bottom + padding;
        subtitleRect.bottom = subtitleRect.top + subtitleHeight;
        subtitleRect.right = subtitleRect.left + subtitleWidth;

        // PK type
        pkTypeRect.left = subtitleRect.left + padding;
        // The icon row starts one padding below the subtitle, while the content box starts half a
        // padding below it. The row therefore sits half a padding inside the box's top, and the
        // box bottom ends half a padding below the icon.
        pkTypeRect.top = subtitleRect.bottom + padding;
        pkTypeRect.bottom = pkTypeRect.top + pkTypeHeight;
        // The right edge uses the height because the icon is square.
        pkTypeRect.right = pkTypeRect.left + pkTypeHeight;

        // PK arrow
        pkArrowRect.left = pkTypeRect.right + padding;
        // The small arrow is centred vertically on the icon. With an icon of 46 and an arrow of
        // 30, the top is pkTypeRect.top + 23 - 15 = pkTypeRect.top + 8.
        pkArrowRect.top = pkTypeRect.top + pkTypeHeight / 2 - pkArrowHeight / 2;
        pkArrowRect.bottom = pkArrowRect.top + pkArrowHeight;
        pkArrowRect.right = pkArrowRect.left + pkArrowWidth;

        // PK name
        pkNameRect.left = pkArrowRect.right + padding;
        // The name is centred on the icon's midline in the same way, so all three items share one
        // centre line.
        pkNameRect.top = pkTypeRect.top + pkTypeHeight / 2 - pkNameHeight / 2;
        pkNameRect.right = pkNameRect.left + pkNameWidth;
        pkNameRect.bottom = pkNameRect.top + pkNameHeight;

        // Arrow
        arrowRect.top = (viewHeight - arrowHeight) / 2;
        arrowRect.bottom = arrowRect.top + arrowHeight;
        arrowRect.right = this.viewWidth - padding;
        arrowRect.left = arrowRect.right - arrowWidth;

        // Content
        contentRect.left = subtitleRect.left;
        contentRect.top = subtitleRect.bottom + padding / 2;
        contentRect.bottom = contentRect.top + contentHeight;
        // The content width leaves exactly one padding between the box's right edge and the side
        // arrow, which ends one padding from the view's right edge.
        contentRect.right = contentRect.left + contentWidth;

        // Vip tag
        vipRect.left = headerRect.left + headerWidth / 2 - vipWidth / 2;
        vipRect.right = vipRect.left + vipWidth;
        vipRect.top = headerRect.bottom - vipHeight / 2;
        vipRect.bottom = vipRect.top + vipHeight;
    }

    @Override
    public void applyLightTheme() {
        // Both themes use the same content background; only the name and subtitle colours, the
        // time colour and the arrow drawable change.
        contentBg.setImageResource(R.drawable.trend_bg);
        nameText.setTextColor(getResources().getColor(R.color.dark_grey));
        subtitleText.setTextColor(getResources().getColor(R.color.dark_grey));
        timeText.setTextColor(getResources().getColor(R.color.transparent_black));
        arrowImage.setImageResource(R.drawable.item_arrow_light);
    }

    @Override
    public void applyDarkTheme() {
        contentBg.setImageResource(R.drawable.trend_bg);
        nameText.setTextColor(getResources().getColor(R.color.white));
        subtitleText.setTextColor(getResources().getColor(R.color.white));
        timeText.setTextColor(getResources().getColor(R.color.transparent_white));
        arrowImage.setImageResource(R.drawable.item_arrow_dark);
    }

    @Override
    public void createRects() {
        // Each child slot gets its own Rect, and layoutContent reuses these objects on every pass.
        headerRect = new Rect();
        nameRect = new Rect();
        timeRect = new Rect();
        subtitleRect = new Rect();
        contentRect = new Rect();
        pkTypeRect = new Rect();
        pkArrowRect = new Rect();
        pkNameRect = new Rect();
        arrowRect = new Rect();
        vipRect = new Rect();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children are placed after super.onLayout, so these Rect bounds are the final ones for
        // this pass.
        super.onLayout(changed, l, t, r, b);
        header.layout(headerRect.left, headerRect.top, headerRect.right, headerRect.bottom);
        nameText.layout(nameRect.left, nameRect.top, nameRect.right, nameRect.bottom);
        timeText.layout(timeRect.left, timeRect.top, timeRect.right, timeRect.bottom);
        subtitleText.layout(subtitleRect.left, subtitleRect.top, subtitleRect.right, subtitleRect.bottom);
        contentBg.layout(contentRect.left, contentRect.top, contentRect.right, contentRect.bottom);
        pkTypeImage.layout(pkTypeRect.left, pkTypeRect.top, pkTypeRect.right, pkTypeRect.bottom);
        pkArrowImage.layout(pkArrowRect.left, pkArrowRect.top, pkArrowRect.right, pkArrowRect.bottom);
        pkNameText.layout(pkNameRect.left, pkNameRect.top, pkNameRect.right, pkNameRect.bottom);
        arrowImage.layout(arrowRect.left, arrowRect.top, arrowRect.right, arrowRect.bottom);
        vipTag.layout(vipRect.left, vipRect.top, vipRect.right, vipRect.bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // After super.onMeasure, each child is measured with EXACTLY specs from the cached sizes,
        // so its measured size matches the Rect it is laid out in.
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
        subtitleText.measure(
                MeasureSpec.makeMeasureSpec(subtitleWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(subtitleHeight, MeasureSpec.EXACTLY));
        subtitleText.measure(
                MeasureSpec.makeMeasureSpec(subtitleWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(subtitleHeight, MeasureSpec.EXACTLY));
        pkArrowImage.measure(
                MeasureSpec.makeMeasureSpec(pkArrowWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(pkArrowHeight, MeasureSpec.EXACTLY));
        arrowImage.measure(
                MeasureSpec.makeMeasureSpec(arrowWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(arrowHeight, MeasureSpec.EXACTLY));
        pkNameText.measure(
                MeasureSpec.makeMeasureSpec(pkNameWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(pkNameHeight, MeasureSpec.EXACTLY));
        pkTypeImage.measure(
                MeasureSpec.makeMeasureSpec(pkTypeWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(pkTypeHeight, MeasureSpec.EXACTLY));
        vipTag.measure(
                MeasureSpec.makeMeasureSpec(vipWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(vipHeight, MeasureSpec.EXACTLY));
        // Set last, these dimensions are the final measured size of this view whatever
        // super.onMeasure chose.
        this.setMeasuredDimension(viewWidth, viewHeight);
    }

}
