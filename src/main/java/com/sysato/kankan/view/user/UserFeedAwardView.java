/*
 * Lays out a feed or notification item about an award. The avatar sits top-left with a VIP tag
 * under it, and the name and time share the top row. Below them is a background panel holding a
 * square image, a title and a second text line, with an arrow centred on the right. measureContent
 * derives every size from viewWidth, and layoutContent converts those sizes into rects. onMeasure
 * re-measures children exactly at the stored sizes, and onLayout places them. All rects are null
 * until createRects runs.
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

/**
 * 用户动态和通知中的授予赞或勋章的通知项
 */
public class UserFeedAwardView extends BaseLayout implements ThemeAware {

    public UserHeaderView avatarView;
    public TextView nameView, timeView;
    public ImageView imageView, backgroundView, arrowView,vipTagView;
    public TextView titleView, lineView;
    private Rect avatarRect, nameRect, timeRect, backgroundRect, imageRect, titleRect, lineRect, arrowRect,vipRect;
    private int padding, avatarWidth, avatarHeight, nameWidth, nameHeight, timeWidth, timeHeight, contentWidth,
            imageWidth, imageHeight, titleWidth, titleHeight, lineWidth, lineHeight, bodyHeight, arrowWidth, arrowHeight,
            vipWidth, vipHeight;

    public UserFeedAwardView(Context conext) {
        this(conext, null);
    }

    public UserFeedAwardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.user_feed_award, this);
        avatarView = (UserHeaderView) findViewById(R.id.head);
        nameView = (TextView) findViewById(R.id.name);
        timeView = (TextView) findViewById(R.id.time);
        backgroundView = (ImageView) findViewById(R.id.cnttbg);
        imageView = (ImageView) findViewById(R.id.img);
        titleView = (TextView) findViewById(R.id.title);
        lineView = (TextView) findViewById(R.id.line1);
        arrowView = (ImageView) findViewById(R.id.arrow);
        vipTagView  =  (ImageView) findViewById(R.id.viptag);
    }

    @Override
    public void measureContent() {
        padding = this.paddingLarge;
        /*
         * the height of item is constant but is different for screen size
         */
        viewHeight = viewWidth * 280 / 640;

        avatarWidth = viewHeight / 3;
        avatarHeight = avatarWidth;
        timeView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        timeWidth = timeView.getMeasuredWidth();
        timeHeight = timeView.getMeasuredHeight();
        // The name gets whatever width remains in the row. With width 640, avatar 93, time 80 and
        // padding 20, that is 640 - 93 - 80 - 80 = 387 px.
        nameWidth = viewWidth - avatarWidth - timeWidth - padding * 4; // we
                                                                           // must
                                                                           // measure
                                                                           // time
                                                                           // first
        nameView.measure(MeasureSpec.makeMeasureSpec(nameWidth, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // Only the name's height is taken from the measure. nameWidth stays at the full budget, so
        // the name rect spans all of it.
        nameHeight = nameView.getMeasuredHeight();
        arrowView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        arrowWidth = arrowView.getMeasuredWidth();
        arrowHeight = arrowView.getMeasuredHeight();

        // The image is a square 1.36 times the avatar. For a 93 px avatar that is 126 px after
        // truncation.
        imageWidth = (int) (avatarWidth * 1.36);
        imageHeight = imageWidth;
        // The title and the second line share one width budget. With an arrow 20 px wide, the
        // budget is 640 - 93 - 126 - 20 - 120 = 281 px, and AT_MOST lets shorter text stay
        // narrower.
        titleView.measure(MeasureSpec.makeMeasureSpec(viewWidth - avatarWidth - imageWidth
                - arrowWidth - padding * 6, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(0,
                MeasureSpec.UNSPECIFIED));
        titleWidth = titleView.getMeasuredWidth();
        titleHeight = titleView.getMeasuredHeight();
        lineView.measure(MeasureSpec.makeMeasureSpec(viewWidth - avatarWidth - imageWidth
                - arrowWidth - padding * 6, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(0,
                MeasureSpec.UNSPECIFIED));
        lineWidth = lineView.getMeasuredWidth();
        lineHeight = lineView.getMeasuredHeight();
        // This is the panel width, which runs from the name column to one padding before the
        // arrow. Here that is 640 - 93 - 20 - 80 = 447 px.
        contentWidth = viewWidth - avatarWidth - arrowWidth - padding * 4;
        // The panel is one padding taller than the image, which leaves a half padding above and
        // below it. Here that is 126 + 20 = 146 px.
        bodyHeight = imageHeight + padding;
        
        vipTagView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        vipWidth=vipTagView.getMeasuredWidth();
        vipHeight=vipTagView.getMeasuredHeight();

        // This is the final height, which replaces the provisional 280 used for the avatar. With
        // padding 20 and a 30 px name, it is 60 + 30 + 146 = 236 px.
        viewHeight = padding * 3 + nameHeight + bodyHeight;
    }

    @Override
    public void layoutContent(boolean changed, int l, int t, int r, int b) {
        // The avatar is inset by one padding from the top-left corner.
        avatarRect.left = padding;
        avatarRect.top = padding;
        avatarRect.bottom = avatarRect.top + avatarHeight;
        avatarRect.right = avatarRect.left + avatarWidth;
        nameRect.left = avatarRect.right + padding;
        nameRect.top = padding;
        nameRect.bottom = nameRect.top + nameHeight;
        nameRect.right = nameRect.left + nameWidth;
        // The time is right-aligned and shares the name's vertical band.
        timeRect.right = viewWidth - padding;
        timeRect.top = nameRect.top;
        timeRect.bottom = nameRect.bottom;
        timeRect.left = timeRect.right - timeWidth;
        // The panel runs from one padding below the name to one padding above the bottom edge.
        // Because viewHeight = 3 * padding + nameHeight + bodyHeight, its height always equals
        // bodyHeight. In the example that is 70 to 216.
        backgroundRect.left = nameRect.left;
        backgroundRect.top = nameRect.bottom + padding;
        backgroundRect.bottom = viewHeight - padding;
        backgroundRect.right = nameRect.left + contentWidth;
        // The image is inset by half a padding inside the panel. Its inner height is bodyHeight -
        // padding, which equals imageHeight.
        imageRect.left = backgroundRect.left + padding / 2;
        imageRect.top = backgroundRect.top + padding / 2;
        imageRect.bottom = backgroundRect.bottom - padding / 2;
        // The right edge is the left edge plus the inner height, so the image stays square at that
        // height. In the example, 216 - 10 - 80 = 126.
        imageRect.right = imageRect.left - imageRect.top + imageRect.bottom;
        // The title starts half a padding right of the image, with its top level with the image's
        // top.
        titleRect.left = imageRect.right + padding / 2;
        titleRect.top = backgroundRect.top + padding / 2;
        titleRect.bottom = titleRect.top + titleHeight;
        titleRect.right = titleRect.left + titleWidth;
        lineRect.left = titleRect.left;
        // The second line sits half a padding below the title and shares its left edge.
        lineRect.top = titleRect.bottom + padding / 2;
        lineRect.right = lineRect.left + lineWidth;
        lineRect.bottom = lineRect.top + lineHeight;

        // The arrow sits one padding right of the panel and is centred vertically in the whole
        // item, not in the panel.
        arrowRect.left = backgroundRect.right + padding;
        arrowRect.top = (viewHeight - arrowHeight) / 2;
        arrowRect.bottom = arrowRect.top + arrowHeight;
        arrowRect.right = arrowRect.left + arrowWidth;
        
        // The tag is centred horizontally under the avatar. Its top sits half the tag's height
        // above the avatar's bottom, so it straddles that edge.
        vipRect.left = avatarRect.left+avatarWidth/2 - vipWidth/2; // 相对居中
        vipRect.right = vipRect.left + vipWidth;
        vipRect.top = avatarRect.bottom-vipHeight/2;
        vipRect.bottom = vipRect.top +vipHeight;

    }

    @Override
    public void applyLightTheme() {
        // Both themes use the same panel drawable. They differ only in the text colours and the
        // arrow image.
        backgroundView.setImageResource(R.drawable.trend_bg);
        nameView.setTextColor(getResources().getColor(R.color.dark_grey));
        timeView.setTextColor(getResources().getColor(R.color.transparent_black));
        arrowView.setImageResource(R.drawable.item_arrow_light);
    }

    @Override
    public void applyDarkTheme() {
        backgroundView.setImageResource(R.drawable.trend_bg);
        nameView.setTextColor(getResources().getColor(R.color.white));
        timeView.setTextColor(getResources().getColor(R.color.transparent_white));
        arrowView.setImageResource(R.drawable.item_arrow_dark);
    }
    @Override
    public void createRects() {
        avatarRect = new Rect();
        nameRect = new Rect();
        timeRect = new Rect();
        backgroundRect = new Rect();
        imageRect = new Rect();
        titleRect = new Rect();
        lineRect = new Rect();
        arrowRect = new Rect();
        vipRect=new Rect();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        avatarView.layout(avatarRect.left, avatarRect.top, avatarRect.right, avatarRect.bottom);
        nameView.layout(nameRect.left, nameRect.top, nameRect.right, nameRect.bottom);
        timeView.layout(timeRect.left, timeRect.top, timeRect.right, timeRect.bottom);
        backgroundView.layout(backgroundRect.left, backgroundRect.top, backgroundRect.right,
                backgroundRect.bottom);
        imageView.layout(imageRect.left, imageRect.top, imageRect.right, imageRect.bottom);
        titleView.layout(titleRect.left, titleRect.top, titleRect.right, titleRect.bottom);
        lineView.layout(lineRect.left, lineRect.top, lineRect.right, lineRect.bottom);
        arrowView.layout(arrowRect.left, arrowRect.top, arrowRect.right, arrowRect.bottom);
        vipTagView.layout(vipRect.left, vipRect.top, vipRect.right, vipRect.bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each child is re-measured with EXACTLY specs at its stored size. The background uses
        // contentWidth and bodyHeight, which match the panel rect from layoutContent.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        avatarView.measure(MeasureSpec.makeMeasureSpec(avatarWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(avatarHeight, MeasureSpec.EXACTLY));
        nameView.measure(MeasureSpec.makeMeasureSpec(nameWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(nameHeight, MeasureSpec.EXACTLY));
        timeView.measure(MeasureSpec.makeMeasureSpec(timeWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(timeHeight, MeasureSpec.EXACTLY));
        backgroundView.measure(MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(bodyHeight, MeasureSpec.EXACTLY));
        imageView.measure(MeasureSpec.makeMeasureSpec(imageWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(imageHeight, MeasureSpec.EXACTLY));
        titleView.measure(MeasureSpec.makeMeasureSpec(titleWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(titleHeight, MeasureSpec.EXACTLY));
        lineView.measure(MeasureSpec.makeMeasureSpec(lineWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(lineHeight, MeasureSpec.EXACTLY));
        arrowView.measure(MeasureSpec.makeMeasureSpec(arrowWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(arrowHeight, MeasureSpec.EXACTLY));
        vipTagView.measure(MeasureSpec.makeMeasureSpec(vipWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(vipHeight, MeasureSpec.EXACTLY));
        setMeasuredDimension(viewWidth, viewHeight);
    }

}
