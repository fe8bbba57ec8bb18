/*
 * Lays out a game advertisement row as a square cover image on the left and a description text to
 * its right, centered vertically in the row. measureContent derives every size from the screen
 * dimensions and the description's measured height. layoutContent turns those sizes into the two
 * rects allocated by createRects, and onMeasure and onLayout then apply the sizes and rects to the
 * children. The rects must therefore exist before layoutContent runs.
 */
package com.sysato.kankan.layout.improve;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysato.kankan.view.BaseLayout;
import com.sysato.phone.R;

public class GameAdView extends BaseLayout {

	public ImageView cover;
	public TextView desc;

	private Rect coverRect;
	private Rect descRect;


	private int coverWidth;
	private int coverHeight;
	private int descWidth;
	private int descHeight;

	private int coverLeft;
	private int coverTop;
	private int coverGap;


	public GameAdView(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.layout_detail_game_ad, this);


		cover = (ImageView)findViewById(R.id.game_ad_cover);

		desc = (TextView)findViewById(R.id.game_ad_desc);

		fitTextSize(desc, (int)(screenHeight/40.38));
	}

	@Override
	public void measureContent() {
		// On a 720 by 1280 screen this gives coverLeft 23, coverTop 23, coverGap 34 and a 150
		// square cover, so the description gets 720 - 46 - 150 - 34 = 490 pixels of width and the
		// row is 23 * 2 + 150 = 196 tall.
		coverLeft = (int)(screenWidth/30.57);
		coverTop = (int)(screenHeight/55.38);

		coverGap = (int)(screenWidth/20.85);

		coverWidth = (int)(screenWidth/4.8);
		coverHeight = coverWidth;


		measureUnspecified(desc);
		descHeight =  desc.getMeasuredHeight();
		// The description fills whatever width remains after both side margins, the cover and the
		// gap.
		descWidth = screenWidth - coverLeft*2 - coverWidth - coverGap;


		viewHeight = coverTop*2 + coverHeight ;
		viewWidth = screenWidth;
	}

	@Override
	public void layoutContent(boolean changed, int l, int t, int r, int b) {

		coverRect.left = coverLeft;
		coverRect.right = coverRect.left + coverWidth;
		coverRect.top = coverTop;
		coverRect.bottom = coverRect.top + coverHeight;

		descRect.left = coverRect.right + coverGap;
		descRect.right = descRect.left + descWidth;
		// Centers the text block within the row height rather than aligning it to the cover's top.
		descRect.top = (viewHeight - descHeight)/2;
		descRect.bottom = descRect.top + descHeight;


	}

	@Override
	public void createRects() {

		descRect = new Rect();
		coverRect = new Rect();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {

		super.onLayout(changed, l, t, r, b);

		layoutChild(cover, coverRect);
		layoutChild(desc, descRect);

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		measureExactly(cover, coverWidth, coverHeight);
		measureExactly(desc, descWidth, descHeight);

		setMeasuredDimension(viewWidth, viewHeight);
	}
}
