/*
 * Lays out one chat message row: a centred date at the top, an avatar with a VIP tag straddling
 * its bottom edge, and a bubble beside the avatar. When position is 0, the avatar sits on the
 * right with a right-pointing bubble; any other value lays the row out on the left. measureContent
 * measures the children and sets viewHeight, and layoutContent turns those sizes into rects.
 * onMeasure re-measures each child exactly at its stored size, and onLayout places them. The theme
 * methods change only the date colour.
 */
package com.sysato.kankan.view.user;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysato.kankan.ThemeAware;
import com.sysato.kankan.view.BaseLayout;
import com.sysato.phone.R;

/**
 * 用户消息 的每一条信息的布局
 */
public class UserChatItemView extends BaseLayout implements ThemeAware {
    public UserHeaderView headerView;
    public ImageView vipView;
    public TextView contentView;
    public TextView dateView;
    /**
     * Chooses the side. 0 means the right side; every other value is laid out on the left.
     */
    public int position;

    /**
     * These rects are null until createRects runs, and layoutContent writes them in place.
     */
    private Rect headerRect, contentRect, dateRect, vipRect;
    private int headerWidth, headerHeight, contentWidth, contentHeight, dateWidth, dateHeight, vipWidth, vipHeight;
    private int padding;

    public UserChatItemView(Context context, int position) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.user_chating, this);
        headerView = (UserHeaderView) findViewById(R.id.head);
        contentView = (TextView) findViewById(R.id.setting_content);
        vipView = (ImageView) findViewById(R.id.viptag);
        this.position = position;

        // Only 0 and 1 change the bubble background. Other positions keep the inflated background
        // but still use the left layout.
        if (position == 0) {
            contentView.setBackgroundResource(R.drawable.purple_right);
        } else if (position == 1) {
            contentView.setBackgroundResource(R.drawable.purple_left);
        }
        dateView = (TextView) findViewById(R.id.date_time);
    }

    @Override
    public void measureContent() {
        padding = this.paddingLarge;
        // The avatar is a square one seventh of the width. A width of 700 gives 100 px.
        headerWidth = viewWidth / 7;
        headerHeight = headerWidth;
        // The bubble may take at most 90% of the width left after two avatar widths and two
        // paddings. With width 700 and padding 20, that is (700 - 200 - 40) * 0.9 = 414 px.
        // AT_MOST lets short messages stay narrower.
        contentView.measure(
                MeasureSpec.makeMeasureSpec((int) ((viewWidth - headerWidth * 2 - padding * 2) * 0.9),
                        MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(screenHeight, MeasureSpec.AT_MOST));
        contentWidth = contentView.getMeasuredWidth();
        contentHeight = contentView.getMeasuredHeight();
        // The date and the VIP tag are measured unconstrained, so they keep their natural sizes.
        dateView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        dateWidth = dateView.getMeasuredWidth();
        dateHeight = dateView.getMeasuredHeight();
        vipView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        vipWidth = vipView.getMeasuredWidth();
        vipHeight = vipView.getMeasuredHeight();
        // The avatar height is not part of this sum. layoutContent instead anchors the avatar to
        // the bottom edge of the row.
        viewHeight = dateHeight + contentHeight + padding * 2;
    }

    @Override
    public void layoutContent(boolean changed, int l, int t, int r, int b) {
        // The date is centred horizontally. A 120 px date in a 700 px row starts at (700 - 120) /
        // 2 = 290.
        dateRect.left = (viewWidth - dateWidth) / 2;
        dateRect.top = 0;
        dateRect.right = dateRect.left + dateWidth;
        dateRect.bottom = dateRect.top + dateHeight;

        if (position == 0) { // float right;
            headerRect.right = viewWidth - padding;
            headerRect.left = headerRect.right - headerWidth;
            headerRect.bottom = viewHeight - vipHeight / 2; // header底部高于vip
            // tag的的中心对齐
            headerRect.top = headerRect.bottom - headerHeight;
            // One padding separates the avatar from the row edge, and another separates it from
            // the bubble. With width 700, padding 20 and avatar 100, the bubble's right edge is
            // 700 - 40 - 100 = 560.
            contentRect.right = viewWidth - padding * 2 - headerWidth;
            contentRect.left = contentRect.right - contentWidth;
            // The bubble starts one padding below the date, on both sides.
            contentRect.top = padding + dateRect.bottom;
            contentRect.bottom = contentRect.top + contentHeight;
        } else {// float left
            headerRect.left = padding;
            headerRect.right = headerRect.left + headerWidth;
            headerRect.bottom = viewHeight - vipHeight / 2; // header底部高于vip
                                                                // tag的的中心对齐
            headerRect.top = headerRect.bottom - headerHeight;
            // This mirrors the right-side case. The bubble starts at 2 * padding + headerWidth, so
            // for padding 20 and avatar 100 it starts at x=140.
            contentRect.left = padding * 2 + headerWidth;
            contentRect.right = contentRect.left + contentWidth;
            contentRect.top = padding + dateRect.bottom;
            contentRect.bottom = contentRect.top + contentHeight;
        }
        // The tag straddles the avatar's bottom edge. Because that edge sits vipHeight / 2 above
        // viewHeight, the tag's bottom lands on the item's bottom, or 1 px below it for an odd
        // vipHeight.
        vipRect.left = headerRect.left + headerWidth / 2 - vipWidth / 2; // 相对居中
        vipRect.right = vipRect.left + vipWidth;
        vipRect.top = headerRect.bottom - vipHeight / 2;
        vipRect.bottom = vipRect.top + vipHeight;
    }

    @Override
    public void applyLightTheme() {
        // The only element that changes with the theme is the date text colour.
        dateView.setTextColor(getResources().getColor(R.color.transparent_black));
    }

    @Override
    public void applyDarkTheme() {
        dateView.setTextColor(getResources().getColor(R.color.transparent50_white));
    }

    @Override
    public void createRects() {
        headerRect = new Rect();
        contentRect = new Rect();
        dateRect = new Rect();
        vipRect = new Rect();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        headerView.layout(headerRect.left, headerRect.top, headerRect.right, headerRect.bottom);
        contentView.layout(contentRect.left, contentRect.top, contentRect.right, contentRect.bottom);
        dateView.layout(dateRect.left, dateRect.top, dateRect.right, dateRect.bottom);
        vipView.layout(vipRect.left, vipRect.top, vipRect.right, vipRect.bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Every child is re-measured with EXACTLY specs at the sizes measureContent stored. This
        // makes their measured sizes match the rects onLayout gives them.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        headerView.measure(MeasureSpec.makeMeasureSpec(headerWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(headerHeight, MeasureSpec.EXACTLY));
        contentView.measure(MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY));
        dateView.measure(MeasureSpec.makeMeasureSpec(dateWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(dateHeight, MeasureSpec.EXACTLY));
        vipView.measure(MeasureSpec.makeMeasureSpec(vipWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(vipHeight, MeasureSpec.EXACTLY));
        setMeasuredDimension(viewWidth, viewHeight);
    }
}
