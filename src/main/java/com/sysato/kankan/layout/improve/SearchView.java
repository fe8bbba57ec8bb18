/*
 * Draws the home search bar: a full-width background strip, a box centered inside it, and in the
 * box a search icon followed by prompt text. measureContent derives the sizes from the screen
 * dimensions and viewWidth. layoutContent turns them into the four rects from createRects, and
 * onMeasure and onLayout apply them to the children. A click anywhere on the view goes to a
 * SearchOpenListener.
 */
package com.sysato.kankan.layout.improve;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysato.kankan.view.BaseLayout;
import com.sysato.phone.R;

public class SearchView extends BaseLayout {

    private View searchBg;
    private View inputBg;
    private ImageView searchIcon;
    private TextView searchPrompt;

    private Rect backgroundRect;
    private Rect inputRect;
    private Rect iconRect;
    private Rect promptRect;

    private int width;
    private int height;
    private int boxWidth;
    private int boxHeight;
    private int iconSize;
    private int iconHeight;
    private int promptWidth;
    private int promptHeight;

    public SearchView(Context context) {

        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {

        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.widget_search, this);

        searchBg = (View) findViewById(R.id.home_search_bg);
        inputBg = (View) findViewById(R.id.home_input_bg);
        searchIcon = (ImageView) findViewById(R.id.home_search_ic);
        searchPrompt = (TextView) findViewById(R.id.home_search_prompt);

        setOnClickListener(new SearchOpenListener(this));
    }

    @Override
    public void measureContent() {

        width = screenWidth;
        // The bar is a sixteenth of the screen height: 80 on a 1280-tall screen.
        height = screenHeight / 16;

        // With viewWidth 720, the box is (int) (720 / 1.07) = 672 wide and (int) (672 / 11.2)
        // = 60 tall.
        boxWidth = (int) (viewWidth / 1.07);
        boxHeight = (int) (boxWidth / 11.2);

        iconSize = viewWidth / 24;
        iconHeight = iconSize;

        // The prompt text is fitted to the icon's height, so icon and text share one size.
        searchPrompt.setTextSize(fitTextSize(searchPrompt, iconHeight));
        measureUnspecified(searchPrompt);
        // The prompt is given its measured text width.
        promptWidth = searchPrompt.getMeasuredWidth();
        promptHeight = searchPrompt.getMeasuredHeight();
    }

    @Override
    public void layoutContent(boolean changed, int l, int t, int r, int b) {

        backgroundRect.left = 0;
        backgroundRect.right = backgroundRect.left + width;
        backgroundRect.top = 0;
        backgroundRect.bottom = backgroundRect.top + height;


        // Centers the box in both directions: with width 720, a 672 by 60 box and a bar 80 tall,
        // left = (720 - 672) / 2 = 24 and top = (80 - 60) / 2 = 10.
        inputRect.left = (viewWidth - boxWidth) / 2;
        inputRect.right = inputRect.left + boxWidth;
        inputRect.top = backgroundRect.top + (height - boxHeight) / 2;
        inputRect.bottom = inputRect.top + boxHeight;

        // The icon sits paddingLarge inside the box's left edge and is centered vertically; a
        // 30-pixel icon in a 60-tall box at top 10 gets top = 10 + 15 = 25.
        iconRect.left = inputRect.left + paddingLarge;
        iconRect.right = iconRect.left + iconSize;
        iconRect.top = inputRect.top + (boxHeight - iconHeight) / 2;
        iconRect.bottom = iconRect.top + iconHeight;

        // The prompt follows the icon after another paddingLarge and is centered vertically in the
        // box by its own height.
        promptRect.left = iconRect.right + paddingLarge;
        promptRect.right = promptRect.left + promptWidth;
        promptRect.top = inputRect.top + (boxHeight - promptHeight) / 2;
        promptRect.bottom = promptRect.top + promptHeight;
    }

    @Override
    public void createRects() {

        backgroundRect = new Rect();
        inputRect = new Rect();
        iconRect = new Rect();
        promptRect = new Rect();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        super.onLayout(changed, l, t, r, b);

        layoutChild(searchBg, backgroundRect);

        layoutChild(inputBg, inputRect);

        layoutChild(searchIcon, iconRect);

        layoutChild(searchPrompt, promptRect);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        measureExactly(searchBg, width, height);

        measureExactly(inputBg, boxWidth, boxHeight);

        measureExactly(searchIcon, iconSize, iconHeight);

        measureExactly(searchPrompt, promptWidth, promptHeight);

        // The view takes exactly the background strip's size.
        setMeasuredDimension(width, height);
    }

}
