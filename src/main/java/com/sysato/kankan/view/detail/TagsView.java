/*
 * Lays out an add-tag input bar, then tag chips that wrap into rows across the view width, a
 * centred expand button at the bottom, and an optional horizontal row of guessed tags. setTags
 * rebuilds the children and the parallel arrays tags, tagViews, tagWidths, tagHeights, tagBounds
 * and rowIndexes, all of one length. measureContent measures the input bar, each chip and the
 * button, then computeHeight picks the height. layoutContent turns the same row wrapping into
 * rects that onMeasure and onLayout apply. When collapsed, chips in rows at or past collapsedRows
 * are hidden, and startEditing and stopEditing drive the input bar's animations.
 */
package com.sysato.kankan.view.detail;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sysato.kankan.model.MixedTrack;
import com.sysato.kankan.model.VideoItem;
import com.sysato.kankan.helper.ViewUtils;
import com.sysato.kankan.view.BaseLayout;
import com.sysato.phone.R;

/**
 * 普通标签项目<tag_view>的ViewGroup
 */
public class TagsView extends BaseLayout {

	/** Tags */
	public MixedTrack[] tags = new MixedTrack[0];
	private TagNormalItemView[] tagViews;
	/** Tag排序按钮 */
	public ImageView orderButton;
	/** 猜你喜欢滚动标签 */
	public HorizontalScrollView guessScroll;
	public LinearLayout guessContainer;
	/** 添加标签的输入项 */
	public TagAddItemView inputBar;
	/** 编辑状态 */
	public boolean isEditing = false;
	/** Tag所在的行数index. */
	public int[] rowIndexes = new int[0];
	/** 是否已展开 */
	public boolean expanded = false;
	/** 显示标签行数 */
	public int collapsedRows = 3;
	public Rect[] tagBounds = new Rect[0];
	private Rect orderBounds, scrollBounds, contentBounds;
	private int highlightColor;
	/** 是否显示猜你喜欢 */
	public boolean showGuessTags = false;
	public int maxWidth;
	public int[] tagWidths = new int[0], tagHeights = new int[0];
	public int orderButtonWidth, orderButtonHeight, contentWidth, contentHeight, viewHeight;
	
	public TagsView(Context context) {
		this(context, null);
	}

	public TagsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		LayoutInflater.from(context).inflate(R.layout.tag_view, this);
		orderButton = (ImageView) findViewById(R.id.tagview_order_btn);
		orderButton.setOnClickListener(v -> toggleExpand());
		guessScroll = (HorizontalScrollView) findViewById(R.id.autoHorizaontal);
		guessContainer = (LinearLayout) findViewById(R.id.autoContainer);
		
		// Placeholder so that inputBar is non-null before setTags, which replaces it and adds the
		// new one as a child.
		inputBar = new TagAddItemView(new TagItemParent(), context);
		highlightColor = getResources().getColor(ViewUtils.resolveThemeAttr(context, R.attr.detail_into_douban_cl));
	}
	
	/**
	 * Runs the same wrapping as layoutContent: row one starts after the input bar background, and
	 * each wrap adds one contentHeight row. Rows use contentHeight, the input bar's height, not
	 * the chips' own heights.
	 */
	void computeHeight() {
		
		if (tagBounds != null) {
			int left = inputBar.backgroundView.getViewWidth(), tempViewHeight = contentHeight;
			for (int i = 0; i < tagBounds.length; i++) {
				if (tagWidths[i] + left > maxWidth) {
					tempViewHeight += contentHeight;
					left = 0;
				}
				left = left + tagWidths[i];
			}
			viewHeight = tempViewHeight;
		}
		// Guess mode has a fixed two rows plus the button. Collapsed mode caps at collapsedRows
		// rows: with rows of 60 and a 40 px button, five rows give min(340, 220) = 220, and two
		// rows give 160.
		if (showGuessTags) {
			viewHeight = 2 * contentHeight + orderButtonHeight;
		} else if (expanded) {
			viewHeight += orderButtonHeight;
		} else {
			int wholeHeight = viewHeight + orderButtonHeight;
			viewHeight = collapsedRows * contentHeight + orderButtonHeight; 
			if (wholeHeight < viewHeight) {
				viewHeight = wholeHeight;
			}
		}
	}
	
	@Override
	public void measureContent() {
		
		maxWidth = viewWidth;
		
		// tagViews is null until setTags runs, so before then only the button is measured.
		if (tagViews != null) {
			// An unconstrained measure gives the input bar's natural size. That size becomes the
			// row height and the background's start width before it expands toward viewWidth.
			inputBar.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			contentWidth = inputBar.getMeasuredWidth();
			contentHeight = inputBar.getMeasuredHeight();
			inputBar.backgroundView.expand(contentWidth, contentHeight, viewWidth);
			for (int i = 0; i < tagViews.length; i++) {
				tagViews[i].measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
				tagWidths[i] = tagViews[i].getMeasuredWidth();
				tagHeights[i] = tagViews[i].getMeasuredHeight();
			}
		}
		//Order按钮
		orderButton.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		// The button's natural size is reused as an exact spec in onMeasure.
		orderButtonHeight = orderButton.getMeasuredHeight();
		orderButtonWidth = orderButton.getMeasuredWidth();
		//根据事先设定的显示行数确定当前view高度
		computeHeight();
	}
	
	/**
	 * toggleSoftInput flips the keyboard state, so this shows the keyboard only if it is hidden at
	 * the time.
	 */
	public void showInput(Context context, EditText input) {
		input.setEnabled(true);
		input.setFocusable(true);
		input.setFocusableInTouchMode(true);
		input.requestFocus();
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
	/**
	 * Does nothing unless showGuessTags is set and guessTags is non-null. Each chip's id is its
	 * tagId, so the listener can tell them apart. guessScroll is re-added if setTags or
	 * stopEditing detached it.
	 */
	public void setGuessTags(Context context, MixedTrack[] guessTags, OnClickListener listener) {
		
		if (guessTags == null || !showGuessTags) {
			return;
		}
		guessContainer.removeAllViews();
		for (int i = 0; i != guessTags.length; i++) {
			TagNormalItemView guessView = new TagNormalItemView(new TagItemParent(), context);
			guessView.nameView.setText(guessTags[i].name);
			guessView.nameView.setTextColor(getResources().getColor(R.color.tag_guess_color));
			guessView.nameView.setBackgroundResource(R.drawable.tagbg_guess);
			guessView.countView.setText(String.valueOf(guessTags[i].upCount));
			guessView.countView.setTextColor(getResources().getColor(R.color.tag_guess_color));
			guessView.setId(guessTags[i].tagId);
			guessView.setOnClickListener(listener);
			guessContainer.addView(guessView);
		}
		if (guessScroll.getParent() == null) {
			addView(guessScroll);
		}
		guessScroll.setVisibility(View.VISIBLE);
	}
	
	public void setTags(String userTagName, Context context, MixedTrack[] mixedTracks, VideoItem[] videoItems, OnClickListener listener) {
		
		//在热门标签前面添加用户自定义标签
		if (userTagName != null) {
			// The user tag goes in front with tagId -1, so a name plus five tracks gives six
			// entries with the user tag at index 0. With null tracks the user tag is dropped and
			// no chips are shown.
			if (mixedTracks == null) {
				mixedTracks = null;
			} else {
				MixedTrack userTrack = new MixedTrack();
				userTrack.name = userTagName;
				userTrack.tagId = -1;
				MixedTrack[] tmpArray = new MixedTrack[mixedTracks.length + 1];
				tmpArray[0] = userTrack;
				for (int i = 0; i < mixedTracks.length; i++) {
					tmpArray[i + 1] = mixedTracks[i];
				}
				mixedTracks = tmpArray;
			}
		}
		// This also detaches orderButton, re-added after the tags, and guessScroll, which
		// setGuessTags adds.
		removeAllViews();
		// Null becomes empty arrays, so the later loops simply skip.
		if (mixedTracks == null) {
			tagViews = new TagNormalItemView[0];
			mixedTracks = new MixedTrack[0];
			rowIndexes = new int[0];
		} else {
			tagViews = new TagNormalItemView[mixedTracks.length];
			rowIndexes = new int[mixedTracks.length];
		}
		tags = mixedTracks;
		tagHeights = new int[tags.length];
		tagWidths = new int[tags.length];
		tagBounds = new Rect[tags.length];
		//添加标签按钮
		inputBar = new TagAddItemView(new TagItemParent(), context);
		// A new input bar is built on each call and kept unfocusable until editing enables it.
		inputBar.contentInput.setFocusable(false);
		addView(inputBar);
		//刷新所有标签
		for (int i = 0; i < tags.length; i++) {
			TagNormalItemView tagView = new TagNormalItemView(new TagItemParent(), context);
			tagView.nameView.setText(tags[i].name);
			tagView.countView.setText(String.valueOf(tags[i].upCount));
			tagView.setId(tags[i].tagId);
			tagView.setOnClickListener(listener);
			//前三个标签和用户标签设置为热门标签
			if ((i <= 2 && userTagName == null) || (i <= 3 && userTagName != null)) {
				// The first three chips are highlighted, or the first four when the user tag
				// leads, meaning the user tag plus three tracks.
				tagView.nameView.setBackgroundResource(R.drawable.tagbg_hot);
				tagView.nameView.setTextColor(highlightColor);
				tagView.countView.setTextColor(highlightColor);
			}
			// Runs after the highlight step, so the user background replaces the hot one; the
			// count is hidden.
			if (tags[i].tagId == -1) {
				tagView.countView.setVisibility(View.GONE);
				tagView.nameView.setBackgroundResource(R.drawable.tagbg_user);
			}
			tagViews[i] = tagView;
			addView(tagView);
			tagBounds[i] = new Rect();
		}
		// Added last so it follows the tags in child order.
		addView(orderButton);
		refreshLayout();
	}

	@Override
	public void layoutContent(boolean changed, int l, int t, int r, int b) {
		// Example: maxWidth 1000, a 200 px input background and three 300 px chips give 200-500
		// and 500-800 on row 0. Then 800 + 300 overflows, so the third chip lands at 0-300 on row
		// 1, one contentHeight down.
		if (tagBounds != null) {
			//向右侧预压缩编辑框背景的宽度
			int left = inputBar.backgroundView.getViewWidth();
			int row = 0, top = 0;
			for (int i = 0; i < tagBounds.length; i++) {
				
				// Set before the wrap check and again after it, so it holds the row the chip ends
				// up on.
				rowIndexes[i] = row;
				if (tagWidths[i] + left > maxWidth) {
					top += contentHeight;
					row++;
					rowIndexes[i] = row;
					left = 0;
				}
				tagBounds[i].left = left;
				tagBounds[i].right = left + tagWidths[i];
				tagBounds[i].top = top;
				tagBounds[i].bottom = top + tagHeights[i];
				left = left + tagBounds[i].width();
			}
		}
		
		//Order按钮边框
		orderBounds.left = (viewWidth - orderButtonWidth) / 2;
		// The button is centred horizontally, with its bottom on viewHeight.
		orderBounds.right = orderBounds.left + orderButtonWidth;
		orderBounds.bottom = viewHeight;
		orderBounds.top = orderBounds.bottom - orderButtonHeight;
		
		//内容区显示位置
		contentBounds.left = 0;
		contentBounds.right = contentWidth;
		contentBounds.top = 0;
		contentBounds.bottom = contentHeight;
		//滚动标签区显示位置
		scrollBounds.left = 0;
		// The guess row starts a quarter row below the input bar, so rows of 60 put it at 75 to
		// 135.
		scrollBounds.top = contentBounds.bottom + contentHeight / 4;
		scrollBounds.right = viewWidth;
		scrollBounds.bottom = scrollBounds.top + contentHeight;
	}
	
	/**
	 * Collapsing hides chips by the rowIndexes of the last layout, while expanding shows every
	 * chip. The button is re-added so it stays the last child, and refreshLayout recomputes the
	 * height for the new state.
	 */
	public void toggleExpand() {
		//展开所有标签
		if (!expanded) {
			for (TagNormalItemView tagView : tagViews) {
				tagView.setVisibility(VISIBLE);
			}
			orderButton.setSelected(true);
		//设置至默认高度
		} else {
			for (int i = 0; i < tagViews.length; i++) {
				if (rowIndexes[i] >= collapsedRows) {
					tagViews[i].setVisibility(INVISIBLE);
				}
			}
			orderButton.setSelected(false);
		}
		expanded = !expanded;
		removeView(orderButton);
		addView(orderButton);
		refreshLayout();
	}

	/**
	 * 取消输入
	 */
	public void hideInput(Context context, EditText input) {
		
		// Hides the keyboard for the field's window, then disables the field, reversing showInput.
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
		input.setEnabled(false);
		input.setFocusable(false);
		input.setFocusableInTouchMode(false);
	}
	
	/**
	 * 开始标签编辑状态
	 */
	public void startEditing(Context context) {
		//屏蔽所有TagView
		for (int i = 0; i < getChildCount(); i++) {
			// Only direct TagNormalItemView children are hidden; guess chips sit inside
			// guessContainer and are not touched.
			if (getChildAt(i) instanceof TagNormalItemView) {
				getChildAt(i).setVisibility(INVISIBLE);
			}
		}
		inputBar.addButton.startAddAnimation();
		inputBar.contentInput.setText("");
		TagsEditCallbackImpl callback = new TagsEditCallbackImpl(this, context);
		// Posts the background runnable and stores a new callback bound to this view.
		inputBar.backgroundView.setTagAnimListener(callback);
	}
	
	/**
	 * These rects are filled by layoutContent, so they must exist before the first layout.
	 */
	@Override
	public void createRects() {
		this.orderBounds = new Rect();
		this.scrollBounds = new Rect();
		this.contentBounds = new Rect();
	}

	/**
	 * 结束标签编辑状态
	 */
	public void stopEditing(Context context) {
		// Plays the input bar animations back, empties the guess row and detaches guessScroll.
		// Chips hidden by startEditing are not made visible here.
		inputBar.contentInput.setHint("");
		inputBar.addButton.startCancelAnimation();
		inputBar.confirmButton.setVisibility(GONE);
		inputBar.backgroundView.startShowAnimation();
		guessContainer.removeAllViews();
		removeView(guessScroll);
	}
	
	public int getViewheight() {
		return this.viewHeight;
	}

	/**
	 * Collapsed rows are hidden on each layout, but this method shows no chip again; toggleExpand
	 * does that.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (tagBounds != null) {
			for (int i = 0; i < tagBounds.length; i++) {
				tagViews[i].layout(tagBounds[i].left, tagBounds[i].top, tagBounds[i].right, tagBounds[i].bottom);
				//隐藏未展开行中的标签
				if (!expanded && rowIndexes[i] >= collapsedRows) {
					tagViews[i].setVisibility(INVISIBLE);
				}
			}
		}
		orderButton.layout(orderBounds.left, orderBounds.top, orderBounds.right, orderBounds.bottom);
		guessScroll.layout(scrollBounds.left, scrollBounds.top, scrollBounds.right, scrollBounds.bottom);
		inputBar.layout(contentBounds.left, contentBounds.top, contentBounds.right, contentBounds.bottom);
	}

	/**
	 * Children get exact specs from the sizes saved in measureContent, and guessScroll is measured
	 * even when detached. The view reports maxWidth by viewHeight.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		guessScroll.measure(MeasureSpec.makeMeasureSpec(viewWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY));
		orderButton.measure(MeasureSpec.makeMeasureSpec(orderButtonWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(orderButtonHeight, MeasureSpec.EXACTLY));
		if (tagViews != null) {
			for (int i = 0; i < tagViews.length; i++) {
				tagViews[i].measure(MeasureSpec.makeMeasureSpec(tagWidths[i], MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(tagHeights[i], MeasureSpec.EXACTLY));
			}
		}
		setMeasuredDimension(maxWidth, viewHeight);
	}
}
