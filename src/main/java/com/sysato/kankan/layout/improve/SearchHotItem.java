/*
 * Renders one hot-search entry as a fixed-size tile. The tile holds a square rank badge at its
 * top-left, a name centred vertically and a background view filling it. measureContent sizes the
 * rank and the tile before the name because the name slot is derived from both. The view reports
 * itemWidth as its width, not the screen width.
 */
package com.sysato.kankan.layout.improve;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sysato.kankan.view.BaseLayout;
import com.sysato.phone.R;

public class SearchHotItem extends BaseLayout {

    private int nameWidth, nameHeight, rankWidth, rankHeight, itemWidth, itemHeight;
    private TextView nameView, rankView;
    private View nameBgView;

    private Rect nameRect, rankRect, itemRect;

    public SearchHotItem(Context context) {
        this(context, null);
    }

    public SearchHotItem(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.search_hot, this);

        this.nameView = (TextView) this.findViewById(R.id.hot_name_view);
        this.rankView = (TextView) this.findViewById(R.id.hot_rank_view);
        this.nameBgView = this.findViewById(R.id.hot_name_bg_view);
    }

    private void computeRankSize() {
        // Integer division happens before the 1.2 factor: 720 gives 29 * 1.2, truncated to 34, and
        // 1080 gives 43 * 1.2, truncated to 51.
        rankWidth = (int) (screenWidth * 29 / 720 * 1.2);
        rankHeight = rankWidth;
    }

    private void computeNameSize() {
        float size = fitTextSize(this.nameView, (int) (screenHeight / 43.29));

        nameView.setTextSize(size);

        measureUnspecified(nameView);
        // nameWidth is assigned inside the condition as the tile width minus three rank widths,
        // 330 - 102 = 228. Text wider than that slot is left-aligned so it starts in view; shorter
        // text is centred.
        if (nameView.getMeasuredWidth() > (nameWidth = (itemWidth - rankWidth * 3))) {
            nameView.setGravity(Gravity.LEFT);
        } else {
            nameView.setGravity(Gravity.CENTER);
        }

        nameHeight = nameView.getMeasuredHeight();
    }

    private void computeItemSize() {

        // For a 720-wide screen, the section is 213 and the gap is (720 - 639) >> 2 = 20. That
        // gives itemWidth (720 - 60) >> 1 = 330 and itemHeight 330 * 72 / 340 = 69.
        int sectionWidth = (int) (screenWidth / 3.38);
        int gap = (screenWidth - sectionWidth * 3) >> 2;

        itemWidth = (screenWidth - gap * 3) >> 1;
        itemHeight = itemWidth * 72 / 340;
    }

    private void layoutRankRect() {
        rankRect.left = 0;
        rankRect.right = rankWidth;
        rankRect.top = 0;
        rankRect.bottom = rankHeight;
    }

    private void layoutNameRect() {
        // Starts two rank widths in (68), so with nameWidth 228 it ends at 296, one rank width
        // short of the tile's right edge.
        nameRect.left = rankRect.right << 1;
        nameRect.right = nameRect.left + nameWidth;
        // Centres the name vertically in the tile.
        nameRect.top = (itemHeight - nameHeight) >> 1;
        nameRect.bottom = nameRect.top + nameHeight;
    }

    private void layoutItemRect() {
        itemRect.left = 0;
        itemRect.right = itemWidth;
        itemRect.top = 0;
        itemRect.bottom = itemHeight;
    }

    @Override
    public void measureContent() {
        computeRankSize();
        computeItemSize();
        computeNameSize();
        viewHeight = itemHeight;
    }

    public void setItemClickListener(OnClickListener l) {
        setOnClickListener(l);
    }

    public void setName(String name) {
        this.nameView.setText(name);
    }

    @Override
    public void layoutContent(boolean changed, int left, int top, int right, int bottom) {
        layoutRankRect();
        layoutItemRect();
        layoutNameRect();
    }

    @Override
    public void createRects() {
        rankRect = new Rect();
        nameRect = new Rect();
        itemRect = new Rect();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        layoutChild(nameView, nameRect);
        layoutChild(rankView, rankRect);
        layoutChild(nameBgView, itemRect);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        measureExactly(nameView, nameWidth, nameHeight);
        measureExactly(rankView, rankWidth, rankHeight);
        measureExactly(nameBgView, itemWidth, itemHeight);

        setMeasuredDimension(itemWidth, viewHeight);
    }

    public void setRank(int rank) {
        rankView.setText(String.valueOf(rank));
    }


}
