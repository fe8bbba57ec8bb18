/*
 * Lays out a one-line section heading: a thin bar at the left, the heading text after it, and a
 * prompt text after that, vertically centred on the heading. measureContent sizes both texts from
 * the screen height and derives the gaps from the view width. It then sets viewHeight to the
 * heading's height plus paddingLarge. layoutContent turns these sizes into Rects, which onMeasure
 * and onLayout apply to the three children. setTitle and setPrompt supply the texts.
 */
package com.sysato.kankan.layout.improve;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sysato.kankan.view.BaseLayout;
import com.sysato.phone.R;

public class DetailEpisodeItem extends BaseLayout {

    private Rect lineRect;
    private Rect chooseRect;
    private Rect updateRect;
    private int lineWidth;
    private int lineHeight;
    private int chooseTextWidth;
    private int chooseTextHeight;
    private int updateTextWidth;
    private int updateTextHeight;
    private int leftPadding;
    private int lineGap;
    private int textGap;
    private int verticalGap;
    private int lineTop;

    private View horLine;
    private TextView chooseEpisode;
    private TextView updateEpisode;

    public DetailEpisodeItem(Context context) {
        this(context, null);
    }

    public DetailEpisodeItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.item_episode_title, this);
        horLine = findViewById(R.id.hor_line);
        chooseEpisode = (TextView) findViewById(R.id.chioce_episode);
        updateEpisode = (TextView) findViewById(R.id.update_episode);
    }

    @Override
    public void measureContent() {
        // With viewWidth 720 the bar is 720 / 120 = 6 wide.
        lineWidth = viewWidth / 120;
        // This first value is only the target height passed to fitTextSize; it is replaced below
        // once the text is measured.
        lineHeight = (int) (screenHeight / 31.64);

        float mutableTextSize = fitTextSize(chooseEpisode, lineHeight);
        chooseEpisode.setTextSize(mutableTextSize);
        measureUnspecified(chooseEpisode);
        chooseTextWidth = chooseEpisode.getMeasuredWidth();
        chooseTextHeight = chooseEpisode.getMeasuredHeight();
        Paint.FontMetrics metrics = chooseEpisode.getPaint().getFontMetrics();
        // FontMetrics.top is negative and descent positive, and the int casts truncate before
        // Math.abs. A text 40 high with top -38.5 and descent 9.7 gives lineTop = 40 - 38 = 2 and
        // lineHeight = 40 - 9 = 31.
        lineTop = chooseTextHeight - Math.abs((int) metrics.top);
        lineHeight = chooseTextHeight - Math.abs((int) metrics.descent);

        updateEpisode.setTextSize(fitTextSize(updateEpisode, (int) (screenHeight / 34.55)));
        measureUnspecified(updateEpisode);
        // Takes the whole viewWidth even though it starts after the heading.
        updateTextWidth = viewWidth;
        updateTextHeight = updateEpisode.getMeasuredHeight();

        // For width 720 these give leftPadding 27, lineGap 15 and textGap 33.
        leftPadding = (int) (viewWidth / 26.66);
        lineGap = viewWidth / 48;
        verticalGap = (int) (screenHeight / 53.33);
        textGap = (int) (viewWidth / 21.18);
        viewWidth = viewWidth;
        // The heading is placed paddingLarge from the top, so with this height it ends exactly at
        // the bottom of the row.
        viewHeight = chooseTextHeight + paddingLarge;
    }

    @Override
    public void layoutContent(boolean changed, int l, int t, int r, int b) {
        lineRect.left = leftPadding;
        lineRect.right = lineRect.left + lineWidth;

        chooseRect.left = lineRect.right + lineGap;
        chooseRect.right = chooseRect.left + chooseTextWidth;
        chooseRect.top = paddingLarge;
        chooseRect.bottom = chooseRect.top + chooseTextHeight;
        // The bar takes the same paddingLarge offset as the heading, so its top lies lineTop
        // pixels below the heading's top.
        lineRect.top = lineTop + paddingLarge;
        lineRect.bottom = lineRect.top + lineHeight;

        updateRect.left = chooseRect.right + textGap;
        updateRect.right = updateRect.left + updateTextWidth;
        // Centres the prompt on the heading: heights 40 and 30 give an offset of 5.
        updateRect.top = chooseRect.top + (chooseTextHeight - updateTextHeight) / 2;
        updateRect.bottom = updateRect.top + updateTextHeight;
    }

    /**
     * layoutContent writes into these without a null check, so they must be built first.
     */
    @Override
    public void createRects() {
        lineRect = new Rect();
        chooseRect = new Rect();
        updateRect = new Rect();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        layoutChild(horLine, lineRect);
        layoutChild(chooseEpisode, chooseRect);
        layoutChild(updateEpisode, updateRect);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Sizes come from measureContent; the reported size is the viewHeight set there.
        measureExactly(chooseEpisode, chooseTextWidth, chooseTextHeight);
        measureExactly(horLine, lineWidth, lineHeight);
        measureExactly(updateEpisode, updateTextWidth, updateTextHeight);
        setMeasuredDimension(viewWidth, viewHeight);
    }

    /**
     * Fills the update string with the episode count.
     */
    public void setPrompt(int episodes) {
        updateEpisode.setText(this.getContext().getString(R.string.detail_update_episode, episodes));
    }
    
    /**
     * Passes index and count to the choice string as format arguments, in that order.
     */
    public void setPrompt(int index, int count) {
        updateEpisode.setText(this.getContext().getString(R.string.detail_chioce_episode, index, count));
    }

    /**
     * Takes a string resource id, not the text itself.
     */
    public void setTitle(int id) {
        chooseEpisode.setText(this.getContext().getString(id));
    }
   
}
