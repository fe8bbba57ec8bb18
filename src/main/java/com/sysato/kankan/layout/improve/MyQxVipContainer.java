/*
 * Draws a header block: a full-width background with a mask over it, a square avatar centred in
 * it, a crown overlapping the avatar's top edge, a logo in the avatar's bottom-right corner, and a
 * full-width title starting at the avatar's bottom. measureContent derives every size from the
 * inherited viewWidth, with the title font derived from screenHeight. layoutContent builds Rects
 * from those sizes, and onMeasure and onLayout apply them. The Rects from createRects must exist
 * before layoutContent runs. The views are public fields, reachable from other classes.
 */
package com.sysato.kankan.layout.improve;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysato.kankan.ThemeAware;
import com.sysato.kankan.helper.ViewUtils;
import com.sysato.kankan.view.BaseLayout;
import com.sysato.phone.R;

public class MyQxVipContainer extends BaseLayout implements ThemeAware {

    public ImageView avatarBgView;
    public View avatarMaskView;
    public ImageView avatarView;
    public ImageView crownView;
    public ImageView logoView;
    public TextView titleView;

    private int containerWidth;
    private int containerHeight;

    private int avatarWidth;
    private int avatarHeight;

    private int crownWidth;
    private int crownHeight;

    private int logoWidth;
    private int logoHeight;

    private int titleWidth;
    private int titleHeight;

    private int crownOffset;

    private Rect backgroundRect;
    private Rect avatarRect;
    private Rect crownRect;
    private Rect logoRect;
    private Rect titleRect;


    public MyQxVipContainer(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.layout_vip_container, this);

        avatarBgView= (ImageView) findViewById(R.id.myqx_avatar_bg);
        avatarMaskView= findViewById(R.id.myqx_avatar_bg_mask);
        avatarView = (ImageView) findViewById(R.id.myqx_avatar);
        crownView = (ImageView) findViewById(R.id.myqx_vip_crown);
        logoView = (ImageView) findViewById(R.id.myqx_logo);
        titleView = (TextView) findViewById(R.id.myqx_avatar_title);

    }

    @Override
    public void measureContent() {

        containerWidth= viewWidth;
        // The background keeps a fixed 1.84:1 ratio, so viewWidth 1080 gives a height of 586.
        containerHeight= (int) (containerWidth/1.84);

        // The avatar is square, 1080 / 4.93 = 219 px for viewWidth 1080.
        avatarWidth= (int) (viewWidth/4.93);
        avatarHeight=avatarWidth;

        // The font is set before the unspecified measurement, so titleHeight read below matches
        // the new size.
        titleView.setTextSize(ViewUtils.fitTextSize(titleView, (int) (screenHeight / 27.44)));
        measureUnspecified(titleView);

        crownWidth= (int) (viewWidth/6.79);
        crownHeight= (int) (crownWidth/1.92);

        logoWidth= (int) (viewWidth/13.84);
        logoHeight= (int) (logoWidth/1.04);

        // This is how far the crown reaches down over the avatar. For viewWidth 1080 the crown is
        // 159 x 82 and the offset is 159 / 7.83 = 20.
        crownOffset= (int) (crownWidth/7.83);

        titleWidth=viewWidth;
        titleHeight=titleView.getMeasuredHeight();

    }

    @Override
    public void layoutContent(boolean changed, int l, int t, int r, int b) {

        backgroundRect.left=0;
        backgroundRect.right= backgroundRect.left+containerWidth;
        backgroundRect.top= 0;
        backgroundRect.bottom= backgroundRect.top+containerHeight;

        avatarRect.left= (viewWidth-avatarWidth)/2;
        avatarRect.right= avatarRect.left+avatarWidth;
        // With the numbers above, the avatar spans 430..649 horizontally and 183..402 vertically.
        avatarRect.top= (containerHeight-avatarHeight)/2;
        avatarRect.bottom= avatarRect.top+avatarHeight;

        // same right and bottom as the avatar
        logoRect.right= avatarRect.right;
        // A 78 x 75 logo therefore spans 571..649 horizontally and 327..402 vertically.
        logoRect.left= logoRect.right-logoWidth;
        logoRect.bottom= avatarRect.bottom;
        logoRect.top= logoRect.bottom-logoHeight;

        // below the avatar
        titleRect.left=0;
        titleRect.right= titleRect.left+titleWidth;
        titleRect.top= avatarRect.bottom;
        titleRect.bottom= titleRect.top+titleHeight;


        // centered horizontally, overlapping the avatar's top
        crownRect.left= (viewWidth-crownWidth)/2;
        crownRect.right= crownRect.left+crownWidth;
        // The crown's bottom is 183 + 20 = 203 and its top is 121, so it covers the avatar's upper
        // 20 px.
        crownRect.bottom= avatarRect.top+crownOffset;
        crownRect.top= crownRect.bottom-crownHeight;

    }

    @Override
    public void applyLightTheme() {

        avatarBgView.setBackgroundResource(R.drawable.myqx_avatar_bl_bg);
        avatarMaskView.setBackgroundResource(R.drawable.myqx_avatar_mask);
        titleView.setTextColor(getResources().getColor(R.color.myqx_login_wh));

    }

    @Override
    public void applyDarkTheme() {

        // This differs from applyLightTheme only in the background drawable. The mask and the
        // title colour are set the same way in both methods.
        avatarBgView.setBackgroundResource(R.drawable.myqx_avatar_bg);
        avatarMaskView.setBackgroundResource(R.drawable.myqx_avatar_mask);
        titleView.setTextColor(getResources().getColor(R.color.myqx_login_wh));

    }

    @Override
    public void createRects() {

        backgroundRect = new Rect();
        avatarRect = new Rect();
        titleRect = new Rect();
        logoRect = new Rect();
        crownRect = new Rect();

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // The background and the mask share one Rect, so the mask covers the background exactly.
        layoutChild(avatarBgView, backgroundRect);
        layoutChild(avatarMaskView, backgroundRect);
        layoutChild(avatarView, avatarRect);
        layoutChild(logoView, logoRect);
        layoutChild(crownView, crownRect);
        layoutChild(titleView, titleRect);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        measureExactly(avatarBgView, containerWidth, containerHeight);
        measureExactly(avatarMaskView, containerWidth, containerHeight);
        measureExactly(avatarView, avatarWidth, avatarHeight);
        measureExactly(crownView, crownWidth, crownHeight);
        measureExactly(logoView, logoWidth, logoHeight);
        measureExactly(titleView, titleWidth, titleHeight);

        // The view's height is the background's height, not the height of the avatar plus the
        // title.
        setMeasuredDimension(viewWidth, containerHeight);
    }
}
