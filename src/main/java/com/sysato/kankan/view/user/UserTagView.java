/*
 * Draws one medal badge: an icon chosen by medal id, with a count label in its top-right corner.
 * The constructor picks the drawable and stores the count. onViewAttached applies the icon and
 * shows or hides the count. measureContent sizes the icon from viewWidth and then shrinks
 * viewWidth to the badge itself. layoutContent and onMeasure use these values to place and fix the
 * two children.
 */
package com.sysato.kankan.view.user;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysato.kankan.view.BaseLayout;
import com.sysato.phone.R;

public class UserTagView extends BaseLayout {
    /**
     * This array is indexed with medalId - 1, so ids run from 1 to 10. Any other id throws
     * ArrayIndexOutOfBoundsException in the constructor.
     */
    public static final int[] medalBackgrounds = new int[] { R.drawable.medal_comedy_bg,
            R.drawable.medal_affectional_bg, R.drawable.medal_favorite_bg, R.drawable.medal_us_bg,
            R.drawable.medal_korean_bg, R.drawable.medal_palace_bg, R.drawable.medal_gongfu_bg,
            R.drawable.medal_still_bg, R.drawable.medal_cartoon_bg, R.drawable.medal_dracula_bg };

    public ImageView iconView;
    public TextView countView;

    private int padding;
    private Rect iconRect;
    private int iconWidth;
    private int iconHeight;
    private Rect textRect;
    private int textWidth;
    private int textHeight;
    private int totalHeight;

    private int count;
    private int medalResId;

    public UserTagView(Context context, int medalId, int count) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.medal_item, this);
        this.count = count;
        this.medalResId = medalBackgrounds[medalId - 1];
        this.iconView = (ImageView) findViewById(R.id.medal_icon);
        this.countView = (TextView) findViewById(R.id.medal_text);
    }

    @Override
    public void measureContent() {
        // The padding comes from a dimension resource rather than the inherited paddingLarge.
        padding = getResources().getDimensionPixelSize(R.dimen.account_padding);

        // The icon height is one eighth of the width, and the icon keeps a 96:136 aspect. A width
        // of 720 gives a height of 90 and a width of 90 * 96 / 136 = 63.
        iconHeight = viewWidth / 8;
        iconWidth = iconHeight * 96 / 136;

        // The count is measured within the icon's bounds. Its width is then set equal to its
        // height, which makes the label square.
        countView.measure(MeasureSpec.makeMeasureSpec(iconWidth, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(iconHeight, MeasureSpec.AT_MOST));
        textHeight = countView.getMeasuredHeight();
        textWidth = textHeight;

        // From here on, viewWidth holds this badge's own width, and both layoutContent and
        // onMeasure read it.
        viewWidth = iconWidth + padding * 2;
        totalHeight = iconHeight + padding * 2;
    }

    @Override
    public void layoutContent(boolean changed, int l, int t, int r, int b) {
        iconRect.left = padding;
        iconRect.top = padding;
        iconRect.right = iconRect.left + iconWidth;
        iconRect.bottom = iconRect.top + iconHeight;

        // The label is inset 5 px from the badge's right and top edges. With viewWidth 103 and a
        // 20 px label, its left edge is 78.
        textRect.left = viewWidth - textWidth - 5;// FIXME hard coded
        textRect.top = 5;
        textRect.right = textRect.left + textWidth;
        textRect.bottom = textRect.top + textHeight;
    }

    @Override
    public void onViewAttached(Context context) {
        iconView.setImageResource(medalResId);

        // A positive count selects the icon and shows the number. A count of zero or less
        // deselects the icon and removes the label with GONE.
        if (count > 0) {
            iconView.setSelected(true);
            countView.setText(String.valueOf(count));
        } else {
            iconView.setSelected(false);
            countView.setVisibility(View.GONE);
        }
    }

    @Override
    public void createRects() {
        iconRect = new Rect();
        textRect = new Rect();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        iconView.layout(iconRect.left, iconRect.top, iconRect.right, iconRect.bottom);
        countView.layout(textRect.left, textRect.top, textRect.right, textRect.bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The reported size is the shrunk viewWidth by totalHeight, which is the icon plus one
        // padding on each side.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        iconView.measure(MeasureSpec.makeMeasureSpec(iconWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(iconHeight, MeasureSpec.EXACTLY));
        countView.measure(MeasureSpec.makeMeasureSpec(textWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(textHeight, MeasureSpec.EXACTLY));
        setMeasuredDimension(viewWidth, totalHeight);
    }
}
