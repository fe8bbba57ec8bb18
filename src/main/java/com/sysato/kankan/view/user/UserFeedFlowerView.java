/*
 * Lays out a feed row by hand from the view's width: a header view with a badge on its lower edge,
 * a name and time on the top line, a framed square image with a title and one text line beside it,
 * and an arrow on the right. measureContent works out each child's size from viewWidth and the
 * children's natural sizes. layoutContent turns those sizes into Rects in this view's own
 * coordinates. onMeasure and onLayout then apply the stored sizes and Rects to the children. The
 * size fields and Rects are state shared by these four methods, so measureContent must run before
 * onMeasure reads its fields, and createRects before layoutContent writes into the Rects.
 */
package com.sysato.kankan.view.user;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysato.kankan.ThemeAware;
import com.sysato.kankan.view.BaseLayout;
import com.sysato.phone.R;

public class UserFeedFlowerView extends BaseLayout implements ThemeAware{

    public UserHeaderView headerView;
    public TextView nameView;
    public TextView timeView;
    public ImageView bgView;
    public ImageView imageView;
    public TextView titleView;
    public TextView line1View;
    public ImageView arrowView;
    public ImageView vipView;

    /**
     * Child positions in this view's coordinates; each is null until createRects allocates it, and
     * layoutContent overwrites it in place on every pass.
     */
    private Rect headRect;
    private Rect nameRect;
    private Rect timeRect;
    private Rect bgRect;
    private Rect flowerRect;
    private Rect titleRect;
    private Rect line1Rect;
    private Rect arrowRect;
    private Rect vipRect;

    /**
     * Sizes written by measureContent and read unchanged by layoutContent and onMeasure, so a
     * child's measured size and its Rect always come from the same pass.
     */
    private int padding;
    private int headWidth, headHeight;
    private int nameWidth, nameHeight;
    private int timeWidth, timeHeight;
    private int contentWidth, contentHeight;
    private int flowerWidth, flowerHeight;
    private int titleWidth, titleHeight;
    private int line1Width, line1Height;
    private int arrowWidth, arrowHeight;
    private int vipWidth, vipHeight;

    public UserFeedFlowerView(Context context) {
        this(context, null);
    }

    /**
     * Inflates the row layout directly into this view, then looks up each child; every cast
     * assumes that id has that widget type in the layout.
     */
    public UserFeedFlowerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.user_feed_flower, this);

        headerView = (UserHeaderView)findViewById(R.id.head);
        nameView = (TextView)findViewById(R.id.name);
        timeView = (TextView)findViewById(R.id.time);
        bgView = (ImageView)findViewById(R.id.cnttbg);
        imageView = (ImageView)findViewById(R.id.img);
        titleView = (TextView)findViewById(R.id.title);
        line1View = (TextView)findViewById(R.id.line1);
        arrowView = (ImageView)findViewById(R.id.arrow);
        vipView = (ImageView)findViewById(R.id.viptag);
    }

    /**
     * Computes every child size in a fixed order, because later widths are what is left after
     * earlier ones. viewHeight is first a provisional value used only to size the header, and is
     * replaced at the end by the real content height.
     */
    @Override
    public void measureContent() {

        //1.padding
        padding = paddingLarge;

        //2.height
        viewHeight = viewWidth * 280 / 640;

        //3.head rect
        headWidth = viewHeight / 3;
        // The header is a square one third of the provisional height; for viewWidth 640 the height
        // is 640 * 280 / 640 = 280 and headWidth is 280 / 3 = 93.
        headHeight = headWidth;

        //4.time text
        timeView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                , View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Time is measured unconstrained first so its full width can be taken out of the name's
        // budget.
        timeWidth = timeView.getMeasuredWidth();
        timeHeight = timeView.getMeasuredHeight();

        //5.name text
        nameWidth = viewWidth - headWidth - timeWidth - padding * 4;
        // The name gets what is left after the header, the time and four paddings (left edge,
        // header gap, time gap, right edge); the measure only supplies nameHeight, and the full
        // nameWidth is kept for layout.
        nameView.measure(View.MeasureSpec.makeMeasureSpec(nameWidth, View.MeasureSpec.AT_MOST)
                , View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        nameHeight = nameView.getMeasuredHeight();

        //6.arrow
        arrowView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                , View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        arrowWidth = arrowView.getMeasuredWidth();
        arrowHeight = arrowView.getMeasuredHeight();

        //7.flower image
        flowerWidth = (int)(headWidth * 1.36);
        // Square image 1.36 times the header; 93 * 1.36 = 126.48, truncated to 126.
        flowerHeight = flowerWidth;

        //8.title
        titleView.measure(View.MeasureSpec.makeMeasureSpec(viewWidth - headWidth - flowerWidth - arrowWidth - padding * 6, View.MeasureSpec.AT_MOST)
                , View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // AT_MOST lets a short title keep its natural width, which then becomes its Rect width;
        // the budget removes header, image, arrow and six paddings.
        titleWidth = titleView.getMeasuredWidth();
        titleHeight = titleView.getMeasuredHeight();

        //9.line1
        line1View.measure(View.MeasureSpec.makeMeasureSpec(viewWidth - headWidth - flowerWidth - arrowWidth - padding * 6, View.MeasureSpec.AT_MOST)
                , View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        line1Width = line1View.getMeasuredWidth();
        line1Height = line1View.getMeasuredHeight();

        //10.content
        contentWidth = viewWidth - headWidth - arrowWidth - padding * 4;
        // The background spans from the name column to just before the arrow, and is one padding
        // taller than the image to leave half a padding above and below it.
        contentHeight = flowerHeight + padding;

        //11.vip
        vipView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                , View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        vipWidth = vipView.getMeasuredWidth();
        vipHeight = vipView.getMeasuredHeight();

        // Final height is top padding, name row, gap, content and bottom padding; with padding 20
        // and nameHeight 40 it is 60 + 40 + 146 = 246.
        viewHeight = 3 * padding + nameHeight + contentHeight;
    }

    /**
     * Positions depend only on padding, viewWidth and the measured sizes. Rects are written in a
     * fixed order because several read earlier ones, and they throw if createRects has not run.
     */
    @Override
    public void layoutContent(boolean changed, int l, int t, int r, int b) {

        //1.head rect
        headRect.left = padding;
        headRect.top = padding;
        headRect.bottom = headRect.top + headHeight;
        headRect.right = headRect.left + headWidth;

        //2.name rect
        nameRect.left = headRect.right + padding;
        nameRect.top = padding;
        nameRect.bottom = nameRect.top + nameHeight;
        // The name ends one padding before the time: its right edge is 2p + head + (W - head -
        // time - 4p) = W - time - 2p, while the time starts at W - p - time.
        nameRect.right = nameRect.left + nameWidth;

        //3.time rect
        timeRect.right = viewWidth - padding ;
        // The time takes the name's top and bottom, so it shares the name's row height.
        timeRect.top = nameRect.top;
        timeRect.bottom = nameRect.bottom;
        timeRect.left = timeRect.right - timeWidth;

        //4.content rect
        bgRect.left = nameRect.left;
        bgRect.top = nameRect.bottom + padding;
        bgRect.bottom = bgRect.top + contentHeight;
        bgRect.right = bgRect.left + contentWidth;

        //5.flower
        flowerRect.left = bgRect.left + padding / 2;
        // Half a padding inset puts the image evenly inside the taller background.
        flowerRect.top = bgRect.top + padding / 2;
        flowerRect.bottom = flowerRect.top + flowerHeight;
        flowerRect.right = flowerRect.left + flowerWidth;

        //6.title
        titleRect.left = flowerRect.right + padding ;
        // The title's top lines up with the image's top.
        titleRect.top = bgRect.top + padding / 2;
        titleRect.bottom = titleRect.top + titleHeight;
        titleRect.right = titleRect.left + titleWidth;

        //7.arrow rect
        arrowRect.top = (viewHeight - arrowHeight) / 2;
        arrowRect.bottom = arrowRect.top + arrowHeight;
        arrowRect.right = viewWidth - padding;
        arrowRect.left = arrowRect.right - arrowWidth;

        //8.line1
        line1Rect.left = titleRect.left;
        // line1 starts right at the title's bottom, with no gap.
        line1Rect.top = titleRect.bottom;
        line1Rect.right = line1Rect.left + line1Width;
        line1Rect.bottom = line1Rect.top + line1Height;

        //9.vip
        vipRect.left = headRect.left + headWidth / 2 - vipWidth / 2;
        vipRect.right = vipRect.left + vipWidth;
        // The badge is centred under the header horizontally, and half its height hangs below the
        // header's bottom edge.
        vipRect.top = headRect.bottom - vipHeight / 2;
        vipRect.bottom = vipRect.top + vipHeight;
    }

    /**
     * Sets the background image, the name and time colours and the arrow image; other children
     * keep their look.
     */
    @Override
    public void applyLightTheme() {
        bgView.setImageResource(R.drawable.trend_bg_light);
        nameView.setTextColor(getResources().getColor(R.color.dark_grey));
        timeView.setTextColor(getResources().getColor(R.color.transparent_black));
        arrowView.setImageResource(R.drawable.item_arrow_light);
    }

    /**
     * Sets the same four children as the light theme, with the dark drawables and light text
     * colours.
     */
    @Override
    public void applyDarkTheme() {
        bgView.setImageResource(R.drawable.trend_bg);
        nameView.setTextColor(getResources().getColor(R.color.white));
        timeView.setTextColor(getResources().getColor(R.color.transparent_white));
        arrowView.setImageResource(R.drawable.item_arrow_dark);
    }

    /**
     * Allocates the Rects that layoutContent then mutates in place; until this runs they are null.
     */
    @Override
    public void createRects() {
        headRect = new Rect();
        nameRect = new Rect();
        timeRect = new Rect();
        bgRect = new Rect();
        flowerRect = new Rect();
        titleRect = new Rect();
        line1Rect = new Rect();
        arrowRect = new Rect();
        vipRect = new Rect();
    }

    /**
     * Places each child at the Rect that layoutContent filled, after the superclass's own layout.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        headerView.layout(headRect.left, headRect.top, headRect.right, headRect.bottom);
        nameView.layout(nameRect.left, nameRect.top, nameRect.right, nameRect.bottom);
        timeView.layout(timeRect.left, timeRect.top, timeRect.right, timeRect.bottom);
        bgView.layout(bgRect.left, bgRect.top, bgRect.right, bgRect.bottom);
        imageView.layout(flowerRect.left, flowerRect.top, flowerRect.right, flowerRect.bottom);
        titleView.layout(titleRect.left, titleRect.top, titleRect.right, titleRect.bottom);
        line1View.layout(line1Rect.left, line1Rect.top, line1Rect.right, line1Rect.bottom);
        arrowView.layout(arrowRect.left, arrowRect.top, arrowRect.right, arrowRect.bottom);
        vipView.layout(vipRect.left, vipRect.top, vipRect.right, vipRect.bottom);
    }

    /**
     * Re-measures each child with EXACTLY specs at the sizes from measureContent, so its measured
     * size matches the Rect it is laid out in. setMeasuredDimension comes last, so viewWidth by
     * the final viewHeight is what this view reports.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        headerView.measure(View.MeasureSpec.makeMeasureSpec(headWidth, View.MeasureSpec.EXACTLY)
                , View.MeasureSpec.makeMeasureSpec(headHeight, View.MeasureSpec.EXACTLY));
        nameView.measure(View.MeasureSpec.makeMeasureSpec(nameWidth, View.MeasureSpec.EXACTLY)
                , View.MeasureSpec.makeMeasureSpec(nameHeight, View.MeasureSpec.EXACTLY));
        timeView.measure(View.MeasureSpec.makeMeasureSpec(timeWidth, View.MeasureSpec.EXACTLY)
                , View.MeasureSpec.makeMeasureSpec(timeHeight, View.MeasureSpec.EXACTLY));
        bgView.measure(View.MeasureSpec.makeMeasureSpec(contentWidth, View.MeasureSpec.EXACTLY)
                , View.MeasureSpec.makeMeasureSpec(contentHeight, View.MeasureSpec.EXACTLY));
        imageView.measure(View.MeasureSpec.makeMeasureSpec(flowerWidth, View.MeasureSpec.EXACTLY)
                , View.MeasureSpec.makeMeasureSpec(flowerHeight, View.MeasureSpec.EXACTLY));
        titleView.measure(View.MeasureSpec.makeMeasureSpec(titleWidth, View.MeasureSpec.EXACTLY)
                , View.MeasureSpec.makeMeasureSpec(titleHeight, View.MeasureSpec.EXACTLY));
        line1View.measure(View.MeasureSpec.makeMeasureSpec(line1Width, View.MeasureSpec.EXACTLY)
                , View.MeasureSpec.makeMeasureSpec(line1Height, View.MeasureSpec.EXACTLY));
        arrowView.measure(View.MeasureSpec.makeMeasureSpec(arrowWidth,View.MeasureSpec.EXACTLY)
                , View.MeasureSpec.makeMeasureSpec(arrowHeight, View.MeasureSpec.EXACTLY));
        vipView.measure(View.MeasureSpec.makeMeasureSpec(vipWidth, View.MeasureSpec.EXACTLY)
                , View.MeasureSpec.makeMeasureSpec(vipHeight, View.MeasureSpec.EXACTLY));

        setMeasuredDimension(viewWidth, viewHeight);
    }
}
