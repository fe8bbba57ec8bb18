/*
 * Builds a centred panel from a layout resource: a header holding a title, and a footer holding a
 * SkinChangeList and a confirm button. measureContent derives all child sizes from the shorter
 * screen side minus padding and from the paddings of the header and footer background drawables.
 * layoutContent stacks the footer under the header, centred horizontally and starting at offsetY.
 * onMeasure applies the sizes exactly, then updateOffset picks the overall height from contentSize
 * and centres the content in it. offsetY and viewHeight are set during measuring and read during
 * layout.
 */
package com.sysato.kankan.view.tips;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysato.kankan.view.BaseLayout;
import com.sysato.phone.R;

/**
 * 皮肤选取
 */
public class SkinChangeTip extends BaseLayout {
    private int offsetY;
    /**
     * Height asked for by the creator; the view takes it only when it exceeds header plus footer
     * height.
     */
    public int contentSize;
    private int paddingBorder;
    private int headerHeight;
    private int footerHeight;
    private int listWidth;
    private int listHeight;
    private int titleWidth;
    private int titleHeight;
    private int confirmWidth;
    private int confirmHeight;
    private int contentWidth;
    private int footerWidth;

    private Rect headerPadding;			//头部padding
    private Rect footerPadding;			//底部padding
    private Rect headerBounds;
    private Rect footerBounds;
    private Rect titleBounds;
    private Rect listBounds;
    private Rect confirmBounds;


    public LinearLayout header;
    public LinearLayout footer;
    public TextView title;
    public SkinChangeList list;
    public TextView confirmButton;

    /**
     * Children are looked up by id and cast, so the inflated layout must hold these ids with these
     * types; findViewById gives null for a missing id.
     */
    public SkinChangeTip(Context context, final int size) {
        super(context);
        contentSize = size;
        LayoutInflater.from(context).inflate(R.layout.skin_change_tip_view, this);
        header = (LinearLayout) findViewById(R.id.header);
        footer = (LinearLayout) findViewById(R.id.buttom);
        title = (TextView) findViewById(R.id.title);
        list = (SkinChangeList) findViewById(R.id.skin_change_list);
        confirmButton = (TextView) findViewById(R.id.comfirm);
        headerPadding = new Rect();
        footerPadding = new Rect();
    }

    // 计算整体高度及内容的垂直居中偏移
    private void updateOffset() {
        final int headFootHeight = headerHeight + footerHeight;
        // Example: header 100 and footer 300 with contentSize 600 give viewHeight 600 and offsetY
        // 100; with contentSize 350 they give viewHeight 400 and offsetY 0.
        if (contentSize > headFootHeight) {
            viewHeight = contentSize;
        } else {
            viewHeight = headFootHeight;
            offsetY = 0;
        }
        offsetY = (viewHeight - headFootHeight) / 2;
        if (offsetY < 0) {
            offsetY = 0;
        }
    }

    @Override
    public void measureContent() {
        paddingBorder = getResources().getDimensionPixelSize(R.dimen.account_padding);
        // getPadding copies each background drawable's padding into the Rect, so both header and
        // footer need a background.
        header.getBackground().getPadding(headerPadding);
        footer.getBackground().getPadding(footerPadding);
        // Uses the shorter screen side, so the width is the same in portrait and landscape:
        // 1080x1920 with padding 20 gives 1040.
        contentWidth = Math.min(screenHeight, screenWidth) - paddingBorder * 2;
        footerWidth = contentWidth;
        // The title fits inside the header background's left and right padding.
        titleWidth = contentWidth - headerPadding.left - headerPadding.right;
        title.measure(MeasureSpec.makeMeasureSpec(titleWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(screenHeight, MeasureSpec.AT_MOST));
        titleHeight = title.getMeasuredHeight();
        // Top background padding, one padding above and one below the title, plus the title
        // itself.
        headerHeight = headerPadding.top + paddingBorder * 2 + titleHeight;

        listWidth = titleWidth;
        // An unbounded AT_MOST height lets SkinChangeList report its own totalHeight.
        list.measure(MeasureSpec.makeMeasureSpec(listWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE, MeasureSpec.AT_MOST));
        listHeight = list.getMeasuredHeight();

        // Example: footerWidth 1040, footer bottom padding 10, header top padding 10 and padding
        // 20 give 1040 - 10 - 10 - 80 = 940, and confirmHeight is then 188, a 5:1 button.
        confirmWidth = footerWidth - footerPadding.bottom - headerPadding.top - paddingBorder * 4;
        confirmHeight = confirmWidth / 5;

        // The footer encloses both the list and the confirm button, so the list height counts here
        // rather than in the header.
        footerHeight = footerPadding.bottom + paddingBorder * 3 + confirmHeight + listHeight;
    }

    @Override
    public void layoutContent(final boolean changed, final int l, final int t, final int r, final int b) {
        // Centres against screenWidth, matching the width reported in onMeasure.
        headerBounds.left = (screenWidth - contentWidth) / 2;
        headerBounds.top = offsetY;
        headerBounds.right = headerBounds.left + contentWidth;
        headerBounds.bottom = headerBounds.top + headerHeight;

        titleBounds.left = headerBounds.left + headerPadding.left;
        titleBounds.top = headerBounds.top + headerPadding.top + paddingBorder;
        titleBounds.right = titleBounds.left + titleWidth;
        titleBounds.bottom = titleBounds.top + titleHeight;

        footerBounds.left = headerBounds.left;
        // The footer starts right at the header's bottom edge.
        footerBounds.top = headerBounds.bottom;
        footerBounds.right = headerBounds.right;
        footerBounds.bottom = footerBounds.top + footerHeight;

        listBounds.left = footerBounds.left + footerPadding.left;
        // The list sits at the very top of the footer, and the confirm button goes one padding
        // below it.
        listBounds.top = footerBounds.top;
        listBounds.right = listBounds.left + listWidth;
        listBounds.bottom = listBounds.top + listHeight;

        // The button is indented two paddings from the list's left edge.
        confirmBounds.left = listBounds.left + paddingBorder * 2;
        confirmBounds.top = listBounds.bottom + paddingBorder;
        confirmBounds.right = confirmBounds.left + confirmWidth;
        confirmBounds.bottom = confirmBounds.top + confirmHeight;
    }

    @Override
    public void createRects() {
        headerBounds = new Rect();
        footerBounds = new Rect();
        titleBounds = new Rect();
        listBounds = new Rect();
        confirmBounds = new Rect();
    }

    @Override
    protected void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
        super.onLayout(changed, l, t, r, b);
        header.layout(headerBounds.left, headerBounds.top, headerBounds.right, headerBounds.bottom);
        footer.layout(footerBounds.left, footerBounds.top, footerBounds.right, footerBounds.bottom);
        title.layout(titleBounds.left, titleBounds.top, titleBounds.right, titleBounds.bottom);
        list.layout(listBounds.left, listBounds.top, listBounds.right, listBounds.bottom);
        confirmButton.layout(confirmBounds.left, confirmBounds.top, confirmBounds.right, confirmBounds.bottom);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        header.measure(MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(headerHeight, MeasureSpec.EXACTLY));
        footer.measure(MeasureSpec.makeMeasureSpec(footerWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(footerHeight, MeasureSpec.EXACTLY));
        title.measure(MeasureSpec.makeMeasureSpec(titleWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(titleHeight, MeasureSpec.EXACTLY));
        list.measure(MeasureSpec.makeMeasureSpec(listWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(listHeight, MeasureSpec.EXACTLY));
        confirmButton.measure(MeasureSpec.makeMeasureSpec(confirmWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(confirmHeight, MeasureSpec.EXACTLY));
        // Runs after the children are measured and uses headerHeight and footerHeight from
        // measureContent.
        updateOffset();
        setMeasuredDimension(screenWidth, viewHeight);
    }
}
