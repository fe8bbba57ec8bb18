/*
 * Lays out one review row by hand: a square avatar at the left, a title and a description stacked
 * beside it, and a one-pixel divider at the bottom. The constructor inflates the children and
 * fixes both text sizes and heights; measureContent turns the screen size into the remaining sizes
 * and viewHeight. layoutContent fills the Rects that createRects allocates, so createRects must
 * have run first; onMeasure and onLayout then apply those sizes and Rects to the children.
 */
package com.sysato.kankan.layout.improve;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysato.kankan.view.BaseLayout;
import com.sysato.phone.R;

public class DoubanReviewItemView extends BaseLayout {

    private Rect avatarRect;
    private Rect titleRect;
    private Rect descRect;
    private Rect lineRect;
    private int avatarWidth;
    private int avatarHeight;
    private int titleWidth;
    private int titleHeight;
    private int descWidth;
    private int descHeight;
    private int lineWidth;
    private int lineHeight;

    private int marginLeft;
    private int textGap;
    private int titleBottomSpacing;
    private int topMargin;

    public ImageView avatarView;
    public TextView titleView;
    public TextView descView;
    private View lineView;

    public DoubanReviewItemView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.detail_douban_reviews_item, this);
        setBackgroundResource(R.drawable.list_selector_bg);
        avatarView = (ImageView) findViewById(R.id.douban_avatar);
        titleView = (TextView) findViewById(R.id.douban_title);
        descView = (TextView) findViewById(R.id.douban_desc);
        lineView = findViewById(R.id.douban_line);
        // Title size is fitted to screenHeight / 33.68 (38 on a 1280-high screen); its
        // unconstrained measured height then stays as titleHeight for every later pass.
        titleView.setTextSize(fitTextSize(titleView, (int) (screenHeight / 33.68)));
        measureUnspecified(titleView);
        titleHeight = titleView.getMeasuredHeight();
        descView.setTextSize(fitTextSize(descView, (int) (screenHeight / 38.78)));
        measureUnspecified(descView);
        descHeight = descView.getMeasuredHeight();
    }

    @Override
    public void measureContent() {
        // With screenWidth 720: avatar 109x109, marginLeft 27, textGap 14, so titleWidth = 720 -
        // 54 - 109 - 14 = 543, which leaves a right margin equal to the left one.
        avatarWidth = (int) (screenWidth / 6.55);
        avatarHeight = avatarWidth;
        marginLeft = (int) (screenWidth / 26.66);
        textGap = (int) (screenWidth / 51.2);
        titleBottomSpacing = (int) (screenHeight / 98.46);
        topMargin = (int) (screenHeight / 213.33);
        titleWidth = screenWidth - marginLeft * 2 - avatarWidth - textGap;
        descWidth = titleWidth;
        measureUnspecified(lineView);
        lineWidth = (int) (screenWidth / 1.37);
        lineHeight = 1;
        viewWidth = screenWidth;
        // Row height is the avatar, one topMargin above and one below, and the divider; with
        // screenHeight 1280, topMargin 6 and avatar 109 give 6 + 109 + 1 + 6 = 122.
        viewHeight = topMargin + avatarHeight + lineHeight + topMargin;
    }

    @Override
    public void layoutContent(boolean changed, int l, int t, int r, int b) {
        avatarRect.top = topMargin;
        avatarRect.bottom = avatarRect.top + avatarHeight;
        avatarRect.left = marginLeft;
        avatarRect.right = avatarRect.left + avatarWidth;

        titleRect.left = avatarRect.right + textGap;
        titleRect.right = titleRect.left + titleWidth;
        titleRect.top = paddingMiddle;
        titleRect.bottom = titleRect.top + titleHeight;

        // description sits centred in the space left beside the avatar
        descRect.left = titleRect.left;
        descRect.right = titleRect.right;
        // Example: avatar 109, title 50, description 44 put the description (109 - 50 - 44) / 2 =
        // 7 below the title; if both texts together are taller than the avatar the offset is
        // negative and the description overlaps the title.
        descRect.top = titleRect.bottom + ((avatarHeight - titleHeight - descHeight) / 2);
        descRect.bottom = descRect.top + descHeight;

        lineRect.left = descRect.left;
        lineRect.right = descRect.right;
        // The divider takes the bottom pixel row: topMargin + avatarHeight + topMargin, which is
        // viewHeight minus lineHeight.
        lineRect.top = avatarRect.bottom + topMargin;
        lineRect.bottom = lineRect.top + lineHeight;
    }

    @Override
    public void createRects() {
        avatarRect = new Rect();
        titleRect = new Rect();
        descRect = new Rect();
        lineRect = new Rect();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        layoutChild(avatarView, avatarRect);
        layoutChild(titleView, titleRect);
        layoutChild(descView, descRect);
        layoutChild(lineView, lineRect);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Children get exact sizes from the computed fields, and the row reports viewWidth x
        // viewHeight whatever specs the parent passed.
        measureExactly(avatarView, avatarWidth, avatarHeight);
        measureExactly(titleView, titleWidth, titleHeight);
        measureExactly(descView, descWidth, descHeight);
        measureExactly(lineView, lineWidth, lineHeight);
        setMeasuredDimension(viewWidth, viewHeight);
    }
}
