/*
 * Lays out one row around a header view: on the left the header with the vipTag image centred on
 * its bottom edge, to its right a name with line1 beneath it, a time at the top right, and an
 * arrow that the constructor hides. measureContent lets the header, vipTag, arrow, time and line1
 * report their own sizes, derives the row height from the header and sizes the name from the room
 * left, storing all of it in fields. onMeasure forces the children to those sizes, layoutContent
 * turns them into Rects allocated by createRects, and onLayout places the children.
 */
package com.sysato.kankan.view.item;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysato.kankan.ThemeAware;
import com.sysato.kankan.view.BaseLayout;
import com.sysato.kankan.view.user.UserHeaderView;
import com.sysato.phone.R;

public class StarFeedItemView extends BaseLayout implements ThemeAware{
    /**
     * Header height plus one padding above and below; also the height passed to
     * setMeasuredDimension.
     */
    private int itemHeight;
    private int padding;

    private int headerWidth;
    private int headerHeight;
    private Rect headerRect;
    public UserHeaderView header;
    
    private int vipWidth;
    private int vipHeight;
    private Rect vipRect;
    public ImageView vipTag;

    private int nameWidth;
    private int nameHeight;
    private Rect nameRect;
    public TextView name;

    private int line1Width;
    private int line1Height;
    private Rect line1Rect;
    public TextView line1;

    private int arrowWidth;
    private int arrowHeight;
    private Rect arrowRect;
    public ImageView arrow;

    private int timeWidth;
    private int timeHeight;
    private Rect timeRect;
    public TextView time;

    public StarFeedItemView(Context context) {
        super(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.list_star_feed_item, this);
        header = (UserHeaderView)findViewById(R.id.header);
        name = (TextView)findViewById(R.id.name);
        line1 = (TextView)findViewById(R.id.line1);
        arrow = (ImageView)findViewById(R.id.arrow);
        time = (TextView)findViewById(R.id.time);
        vipTag = (ImageView)findViewById(R.id.viptag);
        //暂无小箭头
        arrow.setVisibility(View.GONE);
    }

    @Override
    public void measureContent() {
        //确定每部分的尺寸
        padding = paddingMiddle;

        // Header and vipTag are measured with no limits, so they report their natural sizes, which
        // the rest of the row is built around.
        header.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        headerHeight = header.getMeasuredHeight();
        headerWidth = header.getMeasuredWidth();

        vipTag.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        vipWidth = vipTag.getMeasuredWidth();
        vipHeight = vipTag.getMeasuredHeight();
        
        // For a 96 high header and padding 12 this is 120; no other child adds to the row height.
        itemHeight = headerHeight + padding * 2;
        
        // The arrow is still measured and given a Rect while GONE.
        arrow.measure(MeasureSpec.makeMeasureSpec(viewWidth, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(viewWidth, MeasureSpec.AT_MOST));
        arrowWidth = arrow.getMeasuredWidth();
        arrowHeight = arrow.getMeasuredHeight();

        // The time may be as wide as the row and keeps its own width, which is then taken out of
        // the room left for the name.
        time.measure(MeasureSpec.makeMeasureSpec(viewWidth, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        
        timeWidth = time.getMeasuredWidth();
        timeHeight = time.getMeasuredHeight();

        // The name starts three paddings plus the header width from the left and the time ends one
        // padding from the right, so this leaves two paddings between a full-width name and the
        // time: 720 - 100 - 96 - 72 = 452, name from x 132 to 584, time from 608.
        nameWidth = viewWidth - timeWidth - headerWidth - padding * 6;
        // Name and line1 each get half of the header height less two paddings: (96 - 24) / 2 = 36.
        nameHeight = (headerHeight - padding * 2) / 2;

        name.measure(MeasureSpec.makeMeasureSpec(nameWidth, MeasureSpec.AT_MOST), 
                MeasureSpec.makeMeasureSpec(nameHeight, MeasureSpec.EXACTLY));
        // The name's box shrinks to its measured width, never more than the limit above; onMeasure
        // later fixes it at this value.
        nameWidth = name.getMeasuredWidth();
        
        // line1's measured height is not used, since its box takes nameHeight; its width is
        // whatever the text needs, with no limit.
        line1.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        line1Width = line1.getMeasuredWidth();
        line1Height = nameHeight;
    }

    @Override
    public void layoutContent(boolean changed, int l, int t, int r, int b) {
        headerRect.left = padding;
        headerRect.right = headerRect.left + headerWidth;
        // Centres the header vertically; since itemHeight is headerHeight plus two paddings, its
        // top always lands at padding.
        headerRect.top = (itemHeight - headerHeight) / 2;
        headerRect.bottom = headerRect.top + headerHeight;

        // The time is right-aligned one padding in from the row's right edge and one padding down.
        timeRect.right = viewWidth - padding;
        timeRect.left = timeRect.right - timeWidth;
        timeRect.top = padding;
        timeRect.bottom = timeRect.top + timeHeight;

        // The name begins two paddings right of the header and one padding below its top, with
        // line1 directly beneath; with the numbers above they span y 24 to 60 and 60 to 96, ending
        // one padding above the header's bottom at 108.
        nameRect.left = headerRect.right + padding * 2;
        nameRect.right = nameRect.left + nameWidth;
        nameRect.top = headerRect.top + padding;
        nameRect.bottom = nameRect.top + nameHeight;

        line1Rect.left = nameRect.left;
        line1Rect.right = line1Rect.left + line1Width;
        line1Rect.top = nameRect.bottom;
        line1Rect.bottom = line1Rect.top + line1Height;

        // The arrow's box ends one arrow width short of the right edge and spans the full row
        // height.
        arrowRect.right = viewWidth - arrowWidth;
        arrowRect.left = arrowRect.right - arrowWidth;
        arrowRect.top = 0;
        arrowRect.bottom = itemHeight;
        
        // vipTag is centred horizontally on the header and straddles its bottom edge, half above
        // and half below; with header left 12, width 96 and tag width 30, left is 12 + 48 - 15 =
        // 45.
        vipRect.left = headerRect.left + headerWidth / 2 - vipWidth / 2;
        vipRect.right = vipRect.left + vipWidth;

        vipRect.top = headerRect.bottom - vipHeight / 2;
        vipRect.bottom = vipRect.top + vipHeight;
    }

    @Override
    public void applyLightTheme() {
        // The name gets the title colour list, line1 and time the sub-title list, and the arrow
        // its light image; applyDarkTheme sets the same four from dark resources.
        name.setTextColor(getResources().
                getColorStateList(R.color.list_title_text_color_light));
        line1.setTextColor(getResources().
                getColorStateList(R.color.list_sub_title_text_color_light));
        arrow.setImageResource(R.drawable.item_arrow_light);
        time.setTextColor(getResources().
                getColorStateList(R.color.list_sub_title_text_color_light));

    }

    @Override
    public void applyDarkTheme() {
        time.setTextColor(getResources().
                getColorStateList(R.color.list_sub_title_text_color_dark));
        name.setTextColor(getResources().
                getColorStateList(R.color.list_title_text_color_dark));
        line1.setTextColor(getResources().
                getColorStateList(R.color.list_sub_title_text_color_dark));
        arrow.setImageResource(R.drawable.item_arrow_dark);
    }

    @Override
    public void createRects() {
        // layoutContent writes these Rects and onLayout reads them, so this must run before
        // either.
        headerRect = new Rect();
        nameRect = new Rect();
        line1Rect = new Rect();
        arrowRect = new Rect();
        timeRect = new Rect();
        vipRect = new Rect();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        
        // Each child is placed at its Rect from layoutContent, in coordinates relative to this
        // row.
        header.layout(headerRect.left, headerRect.top, headerRect.right, headerRect.bottom);
        name.layout(nameRect.left, nameRect.top, nameRect.right, nameRect.bottom);
        line1.layout(line1Rect.left, line1Rect.top, line1Rect.right,line1Rect.bottom);
        arrow.layout(arrowRect.left, arrowRect.top, arrowRect.right, arrowRect.bottom);
        time.layout(timeRect.left, timeRect.top, timeRect.right, timeRect.bottom);
        vipTag.layout(vipRect.left, vipRect.top, vipRect.right, vipRect.bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        
        // Forces each child to the exact size measureContent stored so measured sizes match the
        // Rects; the name gets its shrunk width here and line1 gets nameHeight.
        header.measure(MeasureSpec.makeMeasureSpec(headerWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(headerHeight, MeasureSpec.EXACTLY));
        name.measure(MeasureSpec.makeMeasureSpec(nameWidth, MeasureSpec.EXACTLY), 
                MeasureSpec.makeMeasureSpec(nameHeight, MeasureSpec.EXACTLY));
        line1.measure(MeasureSpec.makeMeasureSpec(line1Width, MeasureSpec.EXACTLY), 
                MeasureSpec.makeMeasureSpec(line1Height, MeasureSpec.EXACTLY));
        arrow.measure(MeasureSpec.makeMeasureSpec(arrowWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(arrowHeight, MeasureSpec.EXACTLY));
        time.measure(MeasureSpec.makeMeasureSpec(timeWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(timeHeight, MeasureSpec.EXACTLY));
        vipTag.measure(MeasureSpec.makeMeasureSpec(vipWidth, MeasureSpec.EXACTLY), 
                MeasureSpec.makeMeasureSpec(vipHeight, MeasureSpec.EXACTLY));
        
        // The sizes in the incoming specs are not used; the row always reports viewWidth by
        // itemHeight.
        setMeasuredDimension(viewWidth, itemHeight);
    }
}
