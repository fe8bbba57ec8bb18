/*
 * Lays out a user avatar with a VIP badge centred on its bottom edge, using BaseLayout's measure
 * and layout hooks. measureContent sizes the avatar from the screen and reads the badge's natural
 * size. layoutContent places both in the rects that createRects allocates. onMeasure and onLayout
 * then apply those sizes and rects to the child views.
 */
package com.sysato.kankan.view.detail;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.sysato.kankan.view.BaseLayout;
import com.sysato.kankan.view.user.UserHeaderView;
import com.sysato.phone.R;

public class TagUserHeadView extends BaseLayout {
    public UserHeaderView headerView;
    public ImageView vipTagView;

    private Rect avatarRect;
    private Rect vipRect;

    private int avatarSize;
    private int vipHeight, vipWidth;

    public TagUserHeadView(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.tag_user_head_view, this);

        headerView = (UserHeaderView) this.findViewById(R.id.header);
        vipTagView = (ImageView) this.findViewById(R.id.viptag);
    }

    @Override
    public void measureContent() {

        // The avatar is one seventh of the shorter screen side: a 720 by 1280 screen gives 102.
        avatarSize = Math.min(screenWidth, screenHeight) / 7;

        // UNSPECIFIED specs let the badge image report its natural size.
        vipTagView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0,
                MeasureSpec.UNSPECIFIED));

        vipWidth = vipTagView.getMeasuredWidth();
        vipHeight = vipTagView.getMeasuredHeight();

        // Half the badge hangs below the avatar: with a 20-pixel badge the height is 102 + 10 =
        // 112.
        viewHeight = avatarSize + vipHeight / 2;
    }

    @Override
    public void layoutContent(boolean changed, int l, int t, int r, int b) {
        // This writes into the rects from createRects, so createRects must have run first.
        avatarRect.left = 0;
        avatarRect.top = 0;
        avatarRect.right = avatarSize;
        avatarRect.bottom = avatarSize;

        // Centres the badge: a 102 avatar and a 40-wide badge give left 51 - 20 = 31 and right 71.
        // Top is 102 - 10 = 92 and bottom 112, the view's height.
        vipRect.left = avatarRect.left + avatarSize / 2 - vipWidth / 2;
        vipRect.right = vipRect.left + vipWidth;
        vipRect.top = avatarRect.bottom - vipHeight / 2;
        vipRect.bottom = vipRect.top + vipHeight;
    }

    @Override
    public void createRects() {
        avatarRect = new Rect();
        vipRect = new Rect();

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        headerView.layout(avatarRect.left, avatarRect.top, avatarRect.right, avatarRect.bottom);

        vipTagView.layout(vipRect.left, vipRect.top, vipRect.right, vipRect.bottom);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        headerView.measure(MeasureSpec.makeMeasureSpec(avatarSize, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(avatarSize, MeasureSpec.EXACTLY));

        vipTagView.measure(MeasureSpec.makeMeasureSpec(vipWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(vipHeight,
                MeasureSpec.EXACTLY));

        // The width is 1.2 times the avatar, 122 for a 102 avatar, leaving margin to the right of
        // the avatar.
        this.setMeasuredDimension((int) (avatarSize * 1.2), viewHeight);
    }
}
