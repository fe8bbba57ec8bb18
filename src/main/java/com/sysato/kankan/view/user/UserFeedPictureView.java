/*
 * Lays out a feed row by hand from the view's width: a header view with a badge, a name and time
 * line, and a framed portrait image with a cover drawn over it, a title at its top and two text
 * lines at its bottom, plus an arrow on the right. measureContent derives each child's size from
 * viewWidth and the children's natural sizes. layoutContent converts those sizes into Rects in
 * this view's own coordinates. onMeasure and onLayout apply them to the children. The shared size
 * fields and Rects mean measureContent must run before onMeasure reads them, and createRects
 * before layoutContent fills the Rects.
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

public class UserFeedPictureView extends BaseLayout implements ThemeAware{

    public UserHeaderView headerView;
    public TextView nameView;
    public TextView timeView;
    public ImageView bgView;
    public ImageView imageView;
    /**
     * Given the same size and position as imageView, so it sits exactly over the image.
     */
    public ImageView coverView;
    public TextView titleView;
    public TextView line1View;
    public TextView line2View;
    public ImageView arrowView;
    public ImageView vipView;

    /**
     * Child positions in this view's coordinates; null until createRects, then overwritten in
     * place by each layoutContent call. imageRect serves both imageView and coverView.
     */
    private Rect headRect;
    private Rect nameRect;
    private Rect timeRect;
    private Rect bgRect;
    private Rect imageRect;
    private Rect titleRect;
    private Rect line1Rect;
    private Rect line2Rect;
    private Rect arrowRect;
    private Rect vipRect;

    /**
     * Sizes set by measureContent and reused as-is by layoutContent and onMeasure, so a child's
     * measured size always matches its Rect.
     */
    private int padding;
    private int headWidth, headHeight;
    private int nameWidth, nameHeight;
    private int timeWidth, timeHeight;
    private int contentWidth, contentHeight;
    private int imageWidth, imageHeight;
    private int titleWidth, titleHeight;
    private int line1Width, line1Height;
    private int line2Width, line2Height;
    private int arrowWidth, arrowHeight;
    private int vipWidth, vipHeight;

    public UserFeedPictureView(Context context) {
        this(context, null);
    }

    /**
     * Inflates the row layout into this view and looks up each child by id; each cast assumes that
     * widget type in the layout.
     */
    public UserFeedPictureView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.user_feed_picture, this);

        headerView = (UserHeaderView)findViewById(R.id.head);
        nameView = (TextView)findViewById(R.id.name);
        timeView = (TextView)findViewById(R.id.time);
        bgView = (ImageView)findViewById(R.id.cnttbg);
        imageView = (ImageView)findViewById(R.id.img);
        coverView = (ImageView)findViewById(R.id.imgcover);
        titleView = (TextView)findViewById(R.id.title);
        line1View = (TextView)findViewById(R.id.line1);
        line2View = (TextView)findViewById(R.id.line2);
        arrowView = (ImageView)findViewById(R.id.arrow);
        vipView = (ImageView)findViewById(R.id.viptag);
    }

    /**
     * Computes sizes in dependency order, since text widths are what remains after fixed parts.
     * viewHeight starts as a provisional 280/640 of the width used only to size the header, and is
     * replaced at the end.
     */
    @Override
    public void measureContent() {

        //1.padding
        padding = paddingLarge;

        //2.height
        viewHeight = viewWidth * 280 / 640;

        //3.head rect
        headWidth = viewHeight / 3;
        // Square header, a third of the provisional height: viewWidth 640 gives 280 and headWidth
        // 93.
        headHeight = headWidth;

        //4.time text
        timeView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                , View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Time is measured unconstrained so its full width can be taken from the name's budget.
        timeWidth = timeView.getMeasuredWidth();
        timeHeight = timeView.getMeasuredHeight();

        //5.name text
        nameWidth = viewWidth - headWidth - timeWidth - padding * 4;
        // The name's budget excludes header, time and four paddings; only nameHeight is read back,
        // and the full nameWidth is used in layout.
        nameView.measure(View.MeasureSpec.makeMeasureSpec(nameWidth, View.MeasureSpec.AT_MOST)
                , View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        nameHeight = nameView.getMeasuredHeight();

        //6.arrow
        arrowView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                , View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        arrowWidth = arrowView.getMeasuredWidth();
        arrowHeight = arrowView.getMeasuredHeight();

        //7.image and cover
        imageWidth = (int)(headWidth * 1.36);
        // The image is 1.36 times the header wide and 1.25 times that tall, each step truncated:
        // 93 gives 126, and 126 * 1.25 = 157.5 gives 157.
        imageHeight = (int)(imageWidth * 1.25);

        //8.title
        titleView.measure(View.MeasureSpec.makeMeasureSpec(viewWidth - headWidth - imageWidth - arrowWidth - padding * 6, View.MeasureSpec.AT_MOST)
                , View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // AT_MOST keeps a short title at its natural width, used as its Rect width; the budget
        // removes header, image, arrow and six paddings.
        titleWidth = titleView.getMeasuredWidth();
        titleHeight = titleView.getMeasuredHeight();

        //9.line1
        line1View.measure(View.MeasureSpec.makeMeasureSpec(viewWidth - headWidth - imageWidth - arrowWidth - padding * 6, View.MeasureSpec.AT_MOST)
                , View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        line1Width = line1View.getMeasuredWidth();
        // line1 and line2 get the same width budget as the title.
        line1Height = line1View.getMeasuredHeight();

        //10.line2
        line2View.measure(View.MeasureSpec.makeMeasureSpec(viewWidth - headWidth - imageWidth - arrowWidth - padding * 6, View.MeasureSpec.AT_MOST)
                , View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        line2Width = line2View.getMeasuredWidth();
        line2Height = line2View.getMeasuredHeight();

        //11.content
        contentWidth = viewWidth - headWidth - arrowWidth - padding * 4;
        // The background reaches from the name column to just before the arrow, one padding taller
        // than the image; 157 + 20 = 177 with padding 20.
        contentHeight = imageHeight + padding;

        //12.vip
        vipView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                , View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        vipWidth = vipView.getMeasuredWidth();
        vipHeight = vipView.getMeasuredHeight();

        // Final height is top padding, name row, gap, content and bottom padding; with padding 20
        // and nameHeight 40 that is 60 + 40 + 177 = 277.
        viewHeight = 3 * padding + nameHeight + contentHeight;
    }

    /**
     * Positions come only from padding, viewWidth and measured sizes. Rects are set in an order
     * where later ones read earlier ones, and createRects must already have run.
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
        // The name ends one padding before the time: its right edge is W - time - 2p and the time
        // starts at W - p - time.
        nameRect.right = nameRect.left + nameWidth;

        //3.time rect
        timeRect.right = viewWidth - padding ;
        // The time reuses the name's top and bottom so both share one row.
        timeRect.top = nameRect.top;
        timeRect.bottom = nameRect.bottom;
        timeRect.left = timeRect.right - timeWidth;

        //4.content rect
        bgRect.left = nameRect.left;
        bgRect.top = nameRect.bottom + padding;
        bgRect.bottom = bgRect.top + contentHeight;
        bgRect.right = bgRect.left + contentWidth;

        //5.image
        imageRect.left = bgRect.left + padding / 2;
        // Half a padding inset centres the image inside the background, which is one padding
        // taller.
        imageRect.top = bgRect.top + padding / 2;
        imageRect.bottom = imageRect.top + imageHeight;
        imageRect.right = imageRect.left + imageWidth;

        //6.title
        titleRect.left = imageRect.right + padding ;
        // The title is pinned to the image's top edge.
        titleRect.top = bgRect.top + padding / 2;
        titleRect.bottom = titleRect.top + titleHeight;
        titleRect.right = titleRect.left + titleWidth;

        //7.arrow rect
        arrowRect.top = (viewHeight - arrowHeight) / 2;
        arrowRect.bottom = arrowRect.top + arrowHeight;
        arrowRect.right = viewWidth - padding;
        arrowRect.left = arrowRect.right - arrowWidth;

        //8.line2 at the content bottom, line1 above it
        line2Rect.left = titleRect.left;
        // line2 is anchored from the bottom. Its bottom is bgRect.bottom - padding / 2, while the
        // image bottom is bgRect.top + padding / 2 + imageHeight. These match for an even padding
        // (20: both 10 above the background bottom) and differ by one pixel for an odd padding.
        line2Rect.bottom = bgRect.bottom - padding / 2;
        line2Rect.right = line2Rect.left + line2Width;
        line2Rect.top = line2Rect.bottom - line2Height;

        line1Rect.left = titleRect.left;
        // line1 stacks directly above line2, so the two lines grow upward from the bottom while
        // the title grows downward from the top.
        line1Rect.bottom = line2Rect.top;
        line1Rect.right = line1Rect.left + line1Width;
        line1Rect.top = line1Rect.bottom - line1Height;

        //9.vip
        vipRect.left = headRect.left + headWidth / 2 - vipWidth / 2;
        // The badge is centred horizontally on the header and straddles its bottom edge by half
        // its height.
        vipRect.right = vipRect.left + vipWidth;
        vipRect.top = headRect.bottom - vipHeight / 2;
        vipRect.bottom = vipRect.top + vipHeight;
    }

    /**
     * Sets the background image, the name and time colours and the arrow image; children not named
     * here are left unchanged.
     */
    @Override
    public void applyLightTheme() {
        bgView.setImageResource(R.drawable.trend_bg);
        nameView.setTextColor(getResources().getColor(R.color.dark_grey));
        timeView.setTextColor(getResources().getColor(R.color.transparent_black));
        arrowView.setImageResource(R.drawable.item_arrow_light);
    }

    /**
     * Sets the same four children as the light theme, using white-based text colours and the dark
     * arrow.
     */
    @Override
    public void applyDarkTheme() {
        bgView.setImageResource(R.drawable.trend_bg);
        nameView.setTextColor(getResources().getColor(R.color.white));
        timeView.setTextColor(getResources().getColor(R.color.transparent_white));
        arrowView.setImageResource(R.drawable.item_arrow_dark);
    }

    /**
     * Allocates the Rects that layoutContent fills in place; they are null before this.
     */
    @Override
    public void createRects() {
        headRect = new Rect();
        nameRect = new Rect();
        timeRect = new Rect();
        bgRect = new Rect();
        imageRect = new Rect();
        titleRect = new Rect();
        line1Rect = new Rect();
        line2Rect = new Rect();
        arrowRect = new Rect();
        vipRect = new Rect();
    }

    /**
     * After the superclass's layout, places each child at its Rect from layoutContent. The cover
     * is placed at imageRect so it overlays the image exactly.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        headerView.layout(headRect.left, headRect.top, headRect.right, headRect.bottom);
        nameView.layout(nameRect.left, nameRect.top, nameRect.right, nameRect.bottom);
        timeView.layout(timeRect.left, timeRect.top, timeRect.right, timeRect.bottom);
        bgView.layout(bgRect.left, bgRect.top, bgRect.right, bgRect.bottom);
        imageView.layout(imageRect.left, imageRect.top, imageRect.right, imageRect.bottom);
        coverView.layout(imageRect.left, imageRect.top, imageRect.right, imageRect.bottom);
        titleView.layout(titleRect.left, titleRect.top, titleRect.right, titleRect.bottom);
        line1View.layout(line1Rect.left, line1Rect.top, line1Rect.right, line1Rect.bottom);
        line2View.layout(line2Rect.left, line2Rect.top, line2Rect.right, line2Rect.bottom);
        arrowView.layout(arrowRect.left, arrowRect.top, arrowRect.right, arrowRect.bottom);
        vipView.layout(vipRect.left, vipRect.top, vipRect.right, vipRect.bottom);
    }

    /**
     * Re-measures each child with EXACTLY specs at the sizes from measureContent, so measured
     * sizes agree with the Rects used in onLayout. The cover gets the image's size.
     * setMeasuredDimension comes last and reports viewWidth by the final viewHeight.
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
        imageView.measure(View.MeasureSpec.makeMeasureSpec(imageWidth, View.MeasureSpec.EXACTLY)
                , View.MeasureSpec.makeMeasureSpec(imageHeight, View.MeasureSpec.EXACTLY));
        coverView.measure(View.MeasureSpec.makeMeasureSpec(imageWidth, View.MeasureSpec.EXACTLY)
                , View.MeasureSpec.makeMeasureSpec(imageHeight, View.MeasureSpec.EXACTLY));
        titleView.measure(View.MeasureSpec.makeMeasureSpec(titleWidth, View.MeasureSpec.EXACTLY)
                , View.MeasureSpec.makeMeasureSpec(titleHeight, View.MeasureSpec.EXACTLY));
        line1View.measure(View.MeasureSpec.makeMeasureSpec(line1Width, View.MeasureSpec.EXACTLY)
                , View.MeasureSpec.makeMeasureSpec(line1Height, View.MeasureSpec.EXACTLY));
        line2View.measure(View.MeasureSpec.makeMeasureSpec(line2Width, View.MeasureSpec.EXACTLY)
                , View.MeasureSpec.makeMeasureSpec(line2Height, View.MeasureSpec.EXACTLY));
        arrowView.measure(View.MeasureSpec.makeMeasureSpec(arrowWidth,View.MeasureSpec.EXACTLY)
                , View.MeasureSpec.makeMeasureSpec(arrowHeight, View.MeasureSpec.EXACTLY));
        vipView.measure(View.MeasureSpec.makeMeasureSpec(vipWidth, View.MeasureSpec.EXACTLY)
                , View.MeasureSpec.makeMeasureSpec(vipHeight, View.MeasureSpec.EXACTLY));

        setMeasuredDimension(viewWidth, viewHeight);
    }
}
