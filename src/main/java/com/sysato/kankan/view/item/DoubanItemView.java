/*
 * Lays out one list row by hand: a square icon on the left with an author name and a rate line
 * stacked under it, and a title with a summary block to their right. measureContent derives every
 * box size from viewWidth and the padding and stores them in fields. onMeasure then forces each
 * child to exactly those sizes and reports the row as viewWidth by itemHeight. layoutContent turns
 * the same sizes into Rects, which createRects must have allocated first, and onLayout places each
 * child at its Rect. The two theme methods only swap text colours.
 */
package com.sysato.kankan.view.item;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysato.kankan.ThemeAware;
import com.sysato.kankan.view.BaseLayout;
import com.sysato.phone.R;

public class DoubanItemView extends BaseLayout implements ThemeAware {

    public ImageView authorIcon;
    public TextView authorName;
    public TextView rate;
    public TextView title;
    public TextView summary;

    /**
     * Copied from paddingMiddle at the start of each measureContent, so layout uses the padding
     * read during the last measure.
     */
    private int padding;

    private int iconWidth;
    private int iconHeight;
    private Rect iconRect;

    private int authorNameWidth;
    private int authorNameHeight;
    private Rect authorNameRect;

    private int rateWidth;
    private int rateHeight;
    private Rect rateRect;

    private int titleWidth;
    private int titleHeight;
    private Rect titleRect;

    private int summaryWidth;
    private int summaryHeightRaw;
    private Rect summaryRect;

    /**
     * Full row height; it is also the height handed to setMeasuredDimension.
     */
    private int itemHeight;

    public DoubanItemView(Context context) {
        super(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with this view as the root attaches the layout's views as children, which the
        // findViewById calls below depend on.
        inflater.inflate(R.layout.douban_item, this);

        authorIcon = (ImageView)findViewById(R.id.author_icon);
        authorName = (TextView)findViewById(R.id.author_name);
        rate = (TextView)findViewById(R.id.rate);
        title = (TextView)findViewById(R.id.title);
        summary = (TextView)findViewById(R.id.summary);
    }

    @Override
    public void measureContent() {
        padding = paddingMiddle;

        // The icon is a square one fifth of the row width, and the author name and rate boxes
        // reuse that width so the left column lines up; a 720 wide row gives a 144 by 144 icon.
        iconWidth = viewWidth / 5;
        iconHeight = iconWidth;
        authorNameWidth = iconWidth;
        // Width is fixed and height unspecified, so the text reports the height it needs when
        // wrapped to the column width.
        authorName.measure(MeasureSpec.makeMeasureSpec(authorNameWidth,
                MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(
                ViewGroup.LayoutParams.MATCH_PARENT,
                MeasureSpec.UNSPECIFIED));
        authorNameHeight = authorName.getMeasuredHeight();

        rateWidth = iconWidth;
        rate.measure(MeasureSpec.makeMeasureSpec(rateWidth,
                MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(
                ViewGroup.LayoutParams.MATCH_PARENT,
                MeasureSpec.UNSPECIFIED));
        rateHeight = rate.getMeasuredHeight();

        // The title gets what remains after the icon and three paddings (left edge, icon gap,
        // right edge): with padding 16, 720 - 48 - 144 = 528.
        titleWidth = viewWidth - padding * 3 - iconWidth;
        title.measure(MeasureSpec.makeMeasureSpec(titleWidth,
                MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(
                ViewGroup.LayoutParams.MATCH_PARENT,
                MeasureSpec.UNSPECIFIED));
        titleHeight = title.getMeasuredHeight();

        // Covers the icon, the author name, the title and a padding at top and bottom; with icon
        // 144, name 30, title 40 and padding 16 this is 144 + 30 + 40 + 32 = 246.
        itemHeight = iconHeight + authorNameHeight + titleHeight + padding * 2;

        summaryWidth = titleWidth;
        // The summary is never measured against its text. Its box is the row height less the title
        // and the top and bottom padding (174 in the example above), and onMeasure forces it to
        // that size.
        summaryHeightRaw = itemHeight - titleHeight - padding * 2;
    }

    @Override
    public void layoutContent(boolean changed, int l, int t, int r, int b) {
        // Left column: the icon starts one padding in from the top-left corner, and the author
        // name and then the rate sit directly under it with no gap, each as wide as the icon.
        iconRect.left = padding;
        iconRect.right = iconRect.left + iconWidth;
        iconRect.top = padding;
        iconRect.bottom = iconRect.top + iconHeight;

        authorNameRect.left = iconRect.left;
        authorNameRect.right = authorNameRect.left + authorNameWidth;
        authorNameRect.top = iconRect.bottom;
        authorNameRect.bottom = authorNameRect.top + authorNameHeight;

        rateRect.left = authorNameRect.left;
        rateRect.right = rateRect.left + rateWidth;
        rateRect.top = authorNameRect.bottom;
        rateRect.bottom = rateRect.top + rateHeight;

        // Right column: the title starts one padding right of the icon, level with its top; the
        // summary starts at the title's bottom and runs for summaryHeightRaw, which reduces to
        // iconHeight plus authorNameHeight.
        titleRect.left = iconRect.right + padding;
        titleRect.right = titleRect.left + titleWidth;
        titleRect.top = iconRect.top;
        titleRect.bottom = titleRect.top + titleHeight;

        summaryRect.left = titleRect.left;
        summaryRect.right = summaryRect.left + summaryWidth;
        summaryRect.top = titleRect.bottom;
        summaryRect.bottom = summaryRect.top + summaryHeightRaw;
    }

    @Override
    public void applyLightTheme() {
        // The title gets the title colour list; summary, author name and rate share the sub-title
        // list. applyDarkTheme mirrors this with the dark lists.
        title.setTextColor(getResources().getColorStateList(R.color.list_title_text_color_light));
        summary.setTextColor(getResources().getColorStateList(R.color.list_sub_title_text_color_light));
        authorName.setTextColor(getResources().getColorStateList(R.color.list_sub_title_text_color_light));
        rate.setTextColor(getResources().getColorStateList(R.color.list_sub_title_text_color_light));
    }

    @Override
    public void applyDarkTheme() {
        title.setTextColor(getResources().getColorStateList(R.color.list_title_text_color_dark));
        summary.setTextColor(getResources().getColorStateList(R.color.list_sub_title_text_color_dark));
        authorName.setTextColor(getResources().getColorStateList(R.color.list_sub_title_text_color_dark));
        rate.setTextColor(getResources().getColorStateList(R.color.list_sub_title_text_color_dark));

    }

    @Override
    public void createRects() {
        // layoutContent writes into these Rects and onLayout reads them, so this has to run before
        // either or they fail on null.
        iconRect = new Rect();
        authorNameRect = new Rect();
        rateRect = new Rect();
        titleRect = new Rect();
        summaryRect = new Rect();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // Each child goes to the Rect last filled by layoutContent, in coordinates relative to
        // this row.
        authorIcon.layout(iconRect.left, iconRect.top, iconRect.right, iconRect.bottom);
        authorName.layout(authorNameRect.left, authorNameRect.top, authorNameRect.right, authorNameRect.bottom);
        rate.layout(rateRect.left, rateRect.top, rateRect.right, rateRect.bottom);
        title.layout(titleRect.left, titleRect.top, titleRect.right, titleRect.bottom);
        summary.layout(summaryRect.left, summaryRect.top, summaryRect.right, summaryRect.bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Every child is re-measured with EXACTLY specs built from measureContent's fields, so
        // each measured size matches the Rect it is laid out in; those fields must already hold
        // values for the current width.
        authorIcon.measure(MeasureSpec.makeMeasureSpec(iconWidth,
                MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(iconHeight,
                MeasureSpec.EXACTLY));
        authorName.measure(MeasureSpec.makeMeasureSpec(authorNameWidth,
                MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(authorNameHeight,
                MeasureSpec.EXACTLY));
        rate.measure(MeasureSpec.makeMeasureSpec(rateWidth,
                MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(rateHeight,
                MeasureSpec.EXACTLY));
        title.measure(MeasureSpec.makeMeasureSpec(titleWidth,
                MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(titleHeight,
                MeasureSpec.EXACTLY));
        summary.measure(MeasureSpec.makeMeasureSpec(summaryWidth,
                MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(summaryHeightRaw,
                MeasureSpec.EXACTLY));

        // The sizes in the incoming specs are not used; the row always reports viewWidth by
        // itemHeight.
        setMeasuredDimension(viewWidth, itemHeight);
    }
}
