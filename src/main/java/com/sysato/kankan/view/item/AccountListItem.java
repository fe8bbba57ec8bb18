/*
 * Lays out a fixed-height list row. A poster sits on the left with three stacked text lines beside
 * it, play and arrow buttons sit on the right, and three small badges are drawn over the poster.
 * measureContent derives every child size from the poster height dimension and the inherited
 * viewWidth and paddingMiddle, and layoutContent turns those sizes into rectangles. onMeasure and
 * onLayout then push the cached sizes and rectangles onto the child views. layoutContent writes
 * into rectangles that only createRects allocates, and onMeasure reads what measureContent
 * computed, so that order must hold.
 */
package com.sysato.kankan.view.item;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysato.kankan.ThemeAware;
import com.sysato.kankan.view.BaseLayout;
import com.sysato.phone.R;

public class AccountListItem extends BaseLayout implements ThemeAware{
	private int playBtnWidth, playBtnHeight;

	private int updateWidth, updateHeight;
	private int statusHeight, statusWidth;
	private int sourceSize;
	private int posterWidth, posterHeight;
	/**
	 * Filled from the poster background drawable's padding so the badges and corners sit inside
	 * that border; when the poster has no background it is never written and keeps the values of a
	 * new Rect.
	 */
	private Rect backgroundPadding;
	public ImageView poster;
	public ImageView playBtn;
	public ImageView arrowBtn;
	public ImageView update;
	public ImageView status;
	public ImageView source;	
	public TextView title;
	public TextView playTime;
	public TextView duration;

	/**
	 * These stay null until createRects runs; layoutContent only overwrites their coordinates, so
	 * the same objects are reused on every layout pass.
	 */
	private Rect posterRect, playBtnRect, arrowRect, sourceRect;
	private Rect titleRect, playTimeRect, durationRect;
	private Rect statusRect, updateRect;
	
	private int margin;
	private int titleWidth, titleHeight;
	private int playTimeWidth, playTimeHeight;
	private int durationWidth, durationHeight;
	private int arrowWidth, arrowHeight;

	public AccountListItem(Context context) {
		super(context);
		
		LayoutInflater.from(context).inflate(R.layout.account_list_item, this);
		poster = (ImageView) findViewById(R.id.video_img);
		playBtn = (ImageView) findViewById(R.id.play_btn);
		arrowBtn = (ImageView) findViewById(R.id.arrow_btn);
		source = (ImageView) findViewById(R.id.source);
		title = (TextView) findViewById(R.id.title);
		playTime = (TextView) findViewById(R.id.play_time);
		duration = (TextView) findViewById(R.id.duration);
		update = (ImageView) findViewById(R.id.update);
		status = (ImageView) findViewById(R.id.status);
		backgroundPadding = new Rect();	
	}

	@Override
	public void measureContent() {
		margin = this.paddingMiddle;
		// Read during measuring rather than in the constructor because both theme methods replace
		// the poster background, and the new drawable can have different padding.
		Drawable posterDrawable = poster.getBackground();
		if (posterDrawable != null) {
			posterDrawable.getPadding(backgroundPadding);
		}
		posterHeight = getResources().getDimensionPixelSize(R.dimen.video_post_height);
		// The poster keeps a 5:6 width-to-height ratio: a 120 px height gives a width of 100 and a
		// source badge of 100 / 4 = 25 px square.
		posterWidth = posterHeight * 5 / 6;
		sourceSize = posterWidth / 4;

		// The buttons are measured only against a viewWidth cap, so each reports its own preferred
		// size; onMeasure later repeats exactly these sizes with EXACTLY.
		playBtn.measure(MeasureSpec.makeMeasureSpec(this.viewWidth, MeasureSpec.AT_MOST),MeasureSpec.makeMeasureSpec(this.viewWidth, MeasureSpec.AT_MOST));
		playBtnWidth = playBtn.getMeasuredWidth();
		playBtnHeight = playBtn.getMeasuredHeight();
		arrowBtn.measure(MeasureSpec.makeMeasureSpec(this.viewWidth, MeasureSpec.AT_MOST),MeasureSpec.makeMeasureSpec(this.viewWidth, MeasureSpec.AT_MOST));
		arrowWidth = arrowBtn.getMeasuredWidth();
		arrowHeight = arrowBtn.getMeasuredHeight();

		// The title fills what is left after the poster, the play button and eight margins. With
		// viewWidth 720, play button 60, poster 100 and margin 10 it is 720 - 60 - 100 - 80 = 480.
		// layoutContent spends two margins left of the poster, two between poster and title, two
		// between title and play button, and two right of the play button.
		titleWidth = viewWidth - playBtnWidth - posterWidth - margin * 8;
		// The title gets half of the poster height less two margins, and each sub-line gets half
		// of that, so the three lines fill posterHeight - 2 * margin: a poster of 120 with margin
		// 10 gives 50 + 25 + 25 = 100.
		titleHeight = (posterHeight - margin*2)/2;

		playTimeWidth = titleWidth;
		playTimeHeight = titleHeight / 2;
	
		// Badges are capped at the poster's size so none can grow past the poster they are drawn
		// over.
		update.measure(MeasureSpec.makeMeasureSpec(posterWidth, MeasureSpec.AT_MOST),
				MeasureSpec.makeMeasureSpec(posterHeight, MeasureSpec.AT_MOST));
		updateWidth = update.getMeasuredWidth();
		updateHeight =update.getMeasuredHeight();
		status.measure(MeasureSpec.makeMeasureSpec(posterWidth, MeasureSpec.AT_MOST),
				MeasureSpec.makeMeasureSpec(posterHeight, MeasureSpec.AT_MOST));
		statusWidth =status.getMeasuredWidth();
		statusHeight =status.getMeasuredHeight();

		durationWidth = titleWidth;
		durationHeight = playTimeHeight;
		// The row height is one margin above and below the poster: 120 + 2 * 10 = 140.
		viewHeight = margin *2 + posterHeight;
	}

	@Override
	public void layoutContent(boolean changed, int l, int t, int r, int b) {
		posterRect.left = this.margin*2;
		posterRect.right = posterRect.left + posterWidth;
		// Because viewHeight is posterHeight plus two margins, centring puts the poster exactly
		// one margin below the top.
		posterRect.top = (viewHeight - posterHeight)/2;
		posterRect.bottom = posterRect.top + posterHeight;

		// The play button's right edge sits two margins in from the row's right edge, and the
		// button is centred vertically.
		playBtnRect.right = viewWidth - this.margin*2;
		playBtnRect.left = playBtnRect.right - playBtnWidth;
		playBtnRect.top = (viewHeight - playBtnHeight) / 2;
		playBtnRect.bottom = playBtnRect.top + playBtnHeight;

		// The arrow is also centred vertically, but its right edge sits four margins in, two
		// margins further left than the play button's.
		arrowRect.right = viewWidth - this.margin*4;
		arrowRect.left = arrowRect.right - arrowWidth;
		arrowRect.top = (viewHeight - arrowHeight) / 2;
		arrowRect.bottom= arrowRect.top + arrowHeight;
		
		// The source badge goes in the poster's top-right corner, inset by one margin beyond the
		// background padding.
		sourceRect.right = posterRect.right - this.margin - backgroundPadding.right;
		sourceRect.left = sourceRect.right - sourceSize;
		sourceRect.top = posterRect.top + margin + backgroundPadding.top ;
		sourceRect.bottom = sourceRect.top + sourceSize;
		
		// The text column starts two margins right of the poster and one margin below its top, so
		// the three stacked lines end one margin above the poster's bottom.
		titleRect.left = posterRect.right + margin*2;
		titleRect.right = titleRect.left + titleWidth;
		titleRect.top = posterRect.top + margin;
		titleRect.bottom = titleRect.top + titleHeight;

		// Duration is placed directly under the title and playTime under duration, so the
		// on-screen order is title, duration, play time.
		durationRect.left = titleRect.left;
		durationRect.right = durationRect.left + durationWidth;
		durationRect.top = titleRect.bottom;
		durationRect.bottom = durationRect.top + durationHeight;

		playTimeRect.left = durationRect.left;
		playTimeRect.right = playTimeRect.left + playTimeWidth;
		playTimeRect.top = durationRect.bottom;
		playTimeRect.bottom = playTimeRect.top + playTimeHeight;

		// Unlike source and status, the update badge gets no margin and sits flush in the poster's
		// top-right corner inside the padding.
		updateRect.right = posterRect.right - backgroundPadding.right ;
		updateRect.left = updateRect.right - updateWidth;
		updateRect.top = posterRect.top + backgroundPadding.top;
		updateRect.bottom = updateRect.top + updateHeight;
		
		// Status is anchored to the poster's bottom-right, inset by one margin plus the background
		// padding.
		statusRect.right = posterRect.right - this.margin - backgroundPadding.right;
		statusRect.left = statusRect.right - statusWidth;
		statusRect.bottom = posterRect.bottom - this.margin - backgroundPadding.bottom;
		statusRect.top = statusRect.bottom - statusHeight;

	}

	@Override
	public void applyLightTheme() {
		// Swapping the poster background changes the padding measureContent reads, so the badge
		// insets follow the new border only once measureContent runs again.
		poster.setBackgroundResource(R.drawable.poster_bg_light);
		title.setTextColor(getResources().getColorStateList(R.color.list_title_text_color_light));
		playTime.setTextColor(getResources().getColorStateList(R.color.list_sub_title_text_color_light));
		duration.setTextColor(getResources().getColorStateList(R.color.list_sub_title_text_color_light));
		playBtn.setImageResource(R.drawable.list_play_btn_normal_light);
		arrowBtn.setImageResource(R.drawable.item_arrow_light);
	}

	@Override
	public void applyDarkTheme() {
		poster.setBackgroundResource(R.drawable.poster_bg_dark);
		title.setTextColor(getResources().getColorStateList(R.color.list_title_text_color_dark));
		playTime.setTextColor(getResources().getColorStateList(R.color.list_sub_title_text_color_dark));
		duration.setTextColor(getResources().getColorStateList(R.color.list_sub_title_text_color_dark));
		playBtn.setImageResource(R.drawable.list_play_btn_dark);
		arrowBtn.setImageResource(R.drawable.item_arrow_dark);
	}

	@Override
	public void createRects() {
		posterRect = new Rect();
		playBtnRect = new Rect();
		arrowRect = new Rect();
		sourceRect = new Rect();
		titleRect = new Rect();
		playTimeRect = new Rect();
		durationRect = new Rect();
		updateRect = new Rect();
		statusRect = new Rect();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// These calls run after super.onLayout, so the rectangles from layoutContent decide the
		// final child positions.
		this.poster.layout(posterRect.left, posterRect.top, posterRect.right, posterRect.bottom);
		this.playBtn.layout(playBtnRect.left, playBtnRect.top, playBtnRect.right, playBtnRect.bottom);
		this.arrowBtn.layout(arrowRect.left, arrowRect.top, arrowRect.right, arrowRect.bottom);
		this.source.layout(sourceRect.left, sourceRect.top, sourceRect.right, sourceRect.bottom);
		this.title.layout(titleRect.left, titleRect.top, titleRect.right, titleRect.bottom);
		this.playTime.layout(playTimeRect.left, playTimeRect.top, playTimeRect.right, playTimeRect.bottom);
		this.duration.layout(durationRect.left, durationRect.top, durationRect.right, durationRect.bottom);
		this.update.layout(updateRect.left, updateRect.top, updateRect.right, updateRect.bottom);
		this.status.layout(statusRect.left, statusRect.top, statusRect.right, statusRect.bottom);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Every child is forced to the size measureContent cached, and the row ignores the
		// incoming specs for its own size; before measureContent runs those fields are all zero.
		this.poster.measure(MeasureSpec.makeMeasureSpec(posterWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(posterHeight, MeasureSpec.EXACTLY));
		this.playBtn.measure(MeasureSpec.makeMeasureSpec(playBtnWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(playBtnHeight, MeasureSpec.EXACTLY));
		this.arrowBtn.measure(MeasureSpec.makeMeasureSpec(arrowWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(arrowHeight, MeasureSpec.EXACTLY));

		this.source.measure(MeasureSpec.makeMeasureSpec(sourceSize, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(sourceSize, MeasureSpec.EXACTLY));
		this.title.measure(MeasureSpec.makeMeasureSpec(titleWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(titleHeight, MeasureSpec.EXACTLY));

		this.playTime.measure(MeasureSpec.makeMeasureSpec(playTimeWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(playTimeHeight, MeasureSpec.EXACTLY));
		this.duration.measure(MeasureSpec.makeMeasureSpec(durationWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(durationHeight, MeasureSpec.EXACTLY));
		this.update.measure(MeasureSpec.makeMeasureSpec(updateWidth, MeasureSpec.EXACTLY),MeasureSpec.makeMeasureSpec(updateHeight, MeasureSpec.EXACTLY));
		this.status.measure(MeasureSpec.makeMeasureSpec(statusWidth, MeasureSpec.EXACTLY),MeasureSpec.makeMeasureSpec(statusHeight, MeasureSpec.EXACTLY));
		
		setMeasuredDimension(viewWidth, viewHeight);
	}
}
