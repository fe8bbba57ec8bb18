/*
 * Lays out a tag section by hand. measureContent sizes the title, the tag list, an optional
 * user-feed row and a "more" button, and sums the total height. layoutContent turns those sizes
 * into rectangles stacked in the order title, feed, tags. onMeasure and onLayout then apply the
 * stored sizes and rectangles to the children; createRects must run before layoutContent, which
 * writes into the rectangles.
 */
package com.sysato.kankan.view.detail;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.sysato.kankan.layout.improve.DetailEpisodeItem;
import com.sysato.kankan.view.BaseLayout;
import com.sysato.phone.R;

public class DetailTagsView extends BaseLayout {

	public DetailEpisodeItem tagTitle;
	public TagsView tagsView;
	public TagUserFeedsView feedView;
	public ImageView moreUserButton;

	private int titleWidth;
	private int titleHeight;

	private int moreUserWidth;
	private int moreUserHeight;

	private int feedWidth;
	private int feedHeight;

	private int tagsWidth;
	private int tagsHeight;

	private int margin;
	private int gap;
	private int totalHeight;

	private Rect tagTitleBounds;
	private Rect tagsBounds;
	private Rect feedBounds;
	private Rect moreUserBounds;

	/**
	 * Read only inside measureContent, so a change takes effect at the next measure;
	 * setHasUserFeed does not request one.
	 */
	public boolean hasUserFeed = false;

	public DetailTagsView(Context context) {
		this(context, null);
	}

	public DetailTagsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.detail_tag_view, this);
		tagTitle = (DetailEpisodeItem) findViewById(R.id.tag_title);
		tagTitle.setTitle(R.string.tags_name);
		tagsView = (TagsView) findViewById(R.id.mytagsview);
		feedView = (TagUserFeedsView) findViewById(R.id.myfeedview);
		moreUserButton = (ImageView) findViewById(R.id.moreuser);
	}

	@Override
	public void measureContent() {
		// Side margin of 1/26.66 of the screen width, e.g. 1080 gives 40; screenWidth, viewWidth
		// and paddingLarge are inherited from BaseLayout.
		margin = (int) (screenWidth / 26.66);
		gap = paddingLarge;
		measureUnspecified(tagTitle);
		// The title spans the full screen width rather than viewWidth.
		titleWidth = screenWidth;
		titleHeight = tagTitle.getMeasuredHeight();

		// Tags fill the width less both margins, e.g. 1080 - 2*40 = 1000; the height is left
		// unspecified so the list reports its own height.
		tagsWidth = viewWidth - margin * 2;
		tagsView.measure(MeasureSpec.makeMeasureSpec(tagsWidth, MeasureSpec.EXACTLY),
		        MeasureSpec.makeMeasureSpec(0, 0));
		tagsHeight = tagsView.getMeasuredHeight();

		moreUserButton.measure(MeasureSpec.makeMeasureSpec(0, 0), MeasureSpec.makeMeasureSpec(0, 0));
		moreUserWidth = moreUserButton.getMeasuredWidth();
		moreUserHeight = moreUserButton.getMeasuredHeight();

		// The feed row takes the width the more button leaves, which is why the button is measured
		// first.
		feedWidth = viewWidth - moreUserWidth;
		feedView.measure(MeasureSpec.makeMeasureSpec(feedWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, 0));
		// Adds 20% to the feed's own height, e.g. 100 becomes 120.
		feedHeight = (int) (feedView.getMeasuredHeight() * 1.2);

		// Without a user feed the row has no size, so in layout the tags sit one gap below the
		// title.
		if (!hasUserFeed) {
			feedWidth = 0;
			feedHeight = 0;
		}

		// Example: title 60, tags 200, feed 120, gap 20 and paddingLarge 20 give 60+200+120+100+20
		// = 500.
		totalHeight = titleHeight + tagsHeight + feedHeight + gap * 5 + paddingLarge;

	}

	@Override
	public void layoutContent(boolean changed, int l, int t, int r, int b) {

		tagTitleBounds.left = 0;
		// The title starts one paddingLarge below the top.
		tagTitleBounds.top = paddingLarge;
		tagTitleBounds.right = tagTitleBounds.left + titleWidth;
		tagTitleBounds.bottom = tagTitleBounds.top + titleHeight;

		feedBounds.left = margin;
		feedBounds.right = feedBounds.left + feedWidth;
		feedBounds.top = tagTitleBounds.bottom + gap;
		feedBounds.bottom = feedBounds.top + feedHeight;

		tagsBounds.left = margin;
		tagsBounds.right = tagsBounds.left + tagsWidth;
		// Tags go under the feed row, so their top moves with feedHeight.
		tagsBounds.top = feedBounds.bottom + gap;
		tagsBounds.bottom = tagsBounds.top + tagsHeight;

		// Right-aligned to the view edge, level with the feed row.
		moreUserBounds.right = viewWidth;
		moreUserBounds.left = moreUserBounds.right - moreUserWidth;
		// vertically centered on the feed row
		moreUserBounds.top = feedBounds.top + (feedHeight - moreUserHeight) / 2;
		// With the feed row collapsed, a 40-high button gets top = feedBounds.top - 20.
		moreUserBounds.bottom = moreUserBounds.top + moreUserHeight;
	}

	@Override
	public void createRects() {
		tagTitleBounds = new Rect();
		tagsBounds = new Rect();
		feedBounds = new Rect();
		moreUserBounds = new Rect();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Super runs first, then each child is placed at the rectangle layoutContent computed.
		super.onLayout(changed, l, t, r, b);

		tagTitle.layout(tagTitleBounds.left, tagTitleBounds.top, tagTitleBounds.right, tagTitleBounds.bottom);
		tagsView.layout(tagsBounds.left, tagsBounds.top, tagsBounds.right, tagsBounds.bottom);
		feedView.layout(feedBounds.left, feedBounds.top, feedBounds.right, feedBounds.bottom);
		moreUserButton.layout(moreUserBounds.left, moreUserBounds.top, moreUserBounds.right, moreUserBounds.bottom);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// Re-measures each child at exactly the sizes measureContent stored, so the measured sizes
		// match the rectangles used in onLayout.
		tagsView.measure(MeasureSpec.makeMeasureSpec(tagsWidth, MeasureSpec.EXACTLY),
		        MeasureSpec.makeMeasureSpec(tagsHeight, MeasureSpec.EXACTLY));
		tagTitle.measure(MeasureSpec.makeMeasureSpec(titleWidth, MeasureSpec.EXACTLY),
		        MeasureSpec.makeMeasureSpec(titleHeight, MeasureSpec.EXACTLY));
		feedView.measure(MeasureSpec.makeMeasureSpec(feedWidth, MeasureSpec.EXACTLY),
		        MeasureSpec.makeMeasureSpec(feedHeight, MeasureSpec.EXACTLY));
		moreUserButton.measure(MeasureSpec.makeMeasureSpec(moreUserWidth, MeasureSpec.EXACTLY),
		        MeasureSpec.makeMeasureSpec(moreUserHeight, MeasureSpec.EXACTLY));

		// Called after super.onMeasure so this size, full view width by totalHeight, is the one
		// kept.
		setMeasuredDimension(viewWidth, totalHeight);
	}

	public void setHasUserFeed(boolean b) {
		hasUserFeed = b;
	}
}
