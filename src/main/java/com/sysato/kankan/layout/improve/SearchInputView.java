/*
 * Builds a search bar: a text edit with an icon inside its left end and a clear button inside its
 * right end, followed by a text search button. measureContent derives the sizes in a fixed order
 * from viewWidth, the edit's font and the button's natural width, and pads the edit's text so it
 * stays clear of the icon and the clear button. layoutContent places the edit first and positions
 * the other three children relative to it. onMeasure and onLayout then apply those sizes and
 * Rects, and createRects must have allocated the Rects first.
 */
package com.sysato.kankan.layout.improve;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysato.kankan.ThemeAware;
import com.sysato.kankan.helper.ViewUtils;
import com.sysato.kankan.view.BaseLayout;
import com.sysato.kankan.view.SearchEditView;
import com.sysato.phone.R;

public class SearchInputView extends BaseLayout implements ThemeAware {

    private int editWidth;
    private int editHeight;

    private int clearWidth;
    private int clearHeight;

    private int iconSize;

    private int searchBtnWidth;
    private int searchBtnHeight;

    private Rect editRect;
    private Rect clearRect;
    private Rect iconRect;
    private Rect searchBtnRect;

    private ImageView iconView;
    private SearchEditView editView;
    private ImageView clearView;
    private TextView searchBtnView;

    /**
     * Delegates with null attributes.
     */
    public SearchInputView(Context context) {
        this(context, null);
    }

    public SearchInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.search_input_view, this);

        editView = (SearchEditView) findViewById(R.id.search_text);
        iconView = (ImageView) findViewById(R.id.search_icon_view);
        clearView = (ImageView) findViewById(R.id.clear_search);
        searchBtnView = (TextView) findViewById(R.id.search_btn_view);

        // The background colour comes from the current theme's home_search_bg_cl attribute,
        // resolved once at construction.
        setBackgroundColor(getResources().getColor(ViewUtils.resolveThemeAttr(context, R.attr.home_search_bg_cl)));
    }

    private void sizeEditFont() {
        // A fresh TextView is created on every call only to feed fitTextSize. The result is scaled
        // by 1.1 and set in setTextSize's default unit.
        editView.setTextSize((float) (fitTextSize(new TextView(context), iconSize) * 1.1));
    }

    private void sizeEditText() {
        // With viewWidth 1040, a 100 px button and paddingLarge 20, the viewWidth is 1040 - 100 -
        // 80 = 860 and the height is 860 / 11.2 = 76.
        this.editWidth = viewWidth - searchBtnWidth - paddingLarge * 4;
        this.editHeight = (int) (editWidth / 11.2);
        this.searchBtnHeight = editHeight;
    }

    private void sizeSearchButton() {
        // getTextSize returns pixels, so passing COMPLEX_UNIT_PX copies the edit's final font size
        // exactly, with no further scaling.
        searchBtnView.setTextSize(TypedValue.COMPLEX_UNIT_PX, editView.getTextSize());
        measureUnspecified(searchBtnView);
        // The button is as wide as its text needs at that font, and this width feeds sizeEditText.
        this.searchBtnWidth = searchBtnView.getMeasuredWidth();
    }

    private void sizeClearButton() {
        // The clear button's image carries its word: nine tenths of the edit's height, at the
        // image's own shape.
        this.clearHeight = editHeight * 9 / 10;
        // Multiplying before dividing keeps integer precision. An edit 76 high gives clearHeight
        // 68, and a 40 x 30 drawable then gives 40 * 68 / 30 = 90.
        this.clearWidth = clearView.getDrawable().getIntrinsicWidth() * clearHeight / clearView.getDrawable().getIntrinsicHeight();
    }

    private void sizeIcon() {
        // A viewWidth of 1080 gives 45.
        this.iconSize = viewWidth / 24;
    }

    private void layoutEdit() {
        editRect.left = paddingLarge;
        editRect.right = editRect.left + editWidth;
        // Subtraction binds tighter than the shift, so this is (viewHeight - editHeight) / 2. With
        // viewHeight 120 and editHeight 76, top is 22 and bottom is 98.
        editRect.top = viewHeight - editHeight >> 1;
        editRect.bottom = editRect.top + editHeight;
    }

    private void layoutClear() {
        // The clear button ends paddingLarge short of the edit's right edge, as the icon starts.
        clearRect.right = editRect.right - paddingLarge;
        clearRect.left = clearRect.right - clearWidth;
        // This centres the clear button in the edit: (76 - 68) >> 1 = 4, and 4 + 22 = 26.
        clearRect.top = (editHeight - clearHeight >> 1) + editRect.top;
        clearRect.bottom = clearRect.top + clearHeight;
    }

    private void layoutIcon() {
        iconRect.left = editRect.left + paddingLarge;
        iconRect.right = iconRect.left + iconSize;
        // A 45 px icon in the same edit gets top 22 + ((76 - 45) >> 1) = 37.
        iconRect.top = editRect.top + (editHeight - iconSize >> 1);
        iconRect.bottom = iconRect.top + iconSize;
    }

    private void layoutSearchButton() {
        // The edit ends at viewWidth - searchBtnWidth - 3 * paddingLarge, so the button starts one
        // paddingLarge after it. With viewWidth 1040, a 100 px button and padding 20, the edit
        // ends at 880 and the button spans 900..1000.
        searchBtnRect.right = viewWidth - (paddingLarge << 1);
        searchBtnRect.left = searchBtnRect.right - searchBtnWidth;
        // Centres the button on the icon's midline. With the icon at 37..82, the midline is 59 and
        // top is 59 - 38 = 21, one pixel above the edit because of integer rounding.
        searchBtnRect.top = (iconRect.top + iconRect.bottom >> 1) - (searchBtnHeight >> 1);
        searchBtnRect.bottom = searchBtnRect.top + searchBtnHeight;
    }

    @Override
    public void measureContent() {
        // Order matters. The icon is sized before the edit's font and the clear button, which
        // both derive from iconSize. The search button takes the edit's font, and the edit is
        // sized after it, because editWidth subtracts searchBtnWidth; its height then gives the
        // button's.
        sizeIcon();
        sizeEditFont();
        sizeSearchButton();
        sizeEditText();
        sizeClearButton();
        // The left padding clears the icon, which starts paddingLarge inside the edit, and leaves
        // one more paddingLarge before the text. The right padding mirrors this for the clear
        // button. It needs clearWidth, so it must follow sizeClearButton.
        editView.setPadding(iconSize + (paddingLarge << 1), 0, clearWidth + (paddingLarge << 1), 0);

        // layoutEdit centres the edit vertically in this height, which is 120 for a screenHeight
        // of 1920.
        viewHeight = screenHeight / 16;
    }

    @Override
    public void layoutContent(boolean changed, int l, int t, int r, int b) {
        // The edit is placed first because the other three methods read editRect. The search
        // button is placed after the icon because it centres on iconRect.
        layoutEdit();
        layoutClear();
        layoutIcon();
        layoutSearchButton();
    }

    @Override
    public void applyLightTheme() {
        searchBtnView.setTextColor(getResources().getColorStateList(R.color.search_btn_wh_selector));
    }

    @Override
    public void applyDarkTheme() {
        searchBtnView.setTextColor(getResources().getColorStateList(R.color.search_btn_bl_selector));
    }

    @Override
    public void createRects() {
        editRect = new Rect();
        clearRect = new Rect();
        iconRect = new Rect();
        searchBtnRect = new Rect();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        layoutChild(editView, editRect);
        layoutChild(clearView, clearRect);
        layoutChild(iconView, iconRect);
        layoutChild(searchBtnView, searchBtnRect);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureExactly(editView, editWidth, editHeight);
        measureExactly(clearView, clearWidth, clearHeight);
        measureExactly(iconView, iconSize, iconSize);
        measureExactly(searchBtnView, searchBtnWidth, searchBtnHeight);

        // The bar is viewWidth wide and viewHeight high, the height set in measureContent.
        setMeasuredDimension(viewWidth, viewHeight);
    }
}
