/*
 * Shows up to five user avatars in a FeedCarouselView, loading each image with ImageLoader and
 * tagging each view with its VideoItem. BaseLayout hooks build it in steps: createRects makes
 * bounds, initViews and initData create and attach the carousel, measureContent sizes square
 * avatars from viewWidth, layoutContent fills bounds, and onLayout places the carousel there.
 * setUserInfos replaces the data, rebuilds the carousel and fills the slots. With more than five
 * users it posts rotateRunnable after a delay, and rotateNext loads the next avatar into
 * nextAvatar for the scroll.
 */
package com.sysato.kankan.view.detail;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.TranslateAnimation;

import com.sysato.kankan.model.VideoItem;
import com.sysato.kankan.view.BaseLayout;
import com.sysato.phone.R;
import com.bravovio.image.ImageLoader;
import com.bravovio.image.ImageOptions;

public class TagUserFeedsView extends BaseLayout {
	
	private int contentWidth, contentHeight, measuredHeight, itemWidth;
	int avatarWidth;
	private VideoItem[] userInfos;
	public FeedCarouselView avatarGroup;
	public TagUserHeadView[] avatars;
	/** 额外用于滚动动画的TagItem */
	public TagUserHeadView nextAvatar;
	/**
	 * userCount stays -1 until setUserInfos has data.
	 */
	int spacing = paddingMiddle, startIndex = 0, rotateCount = 0, userCount = -1;
	private Rect bounds;
	OnTagClickListener rotateListener;
	TranslateAnimation translateAnim;
	private boolean needsRotation = false;
	private OnClickListener itemClickListener = new TagClickListener(this);
	private Runnable rotateRunnable = new TagFeedsStartRunnable(this);

	public TagUserFeedsView(Context context) {
		super(context);
	}

	public TagUserFeedsView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * With fewer than five users, the first userCount slots are filled and the rest are hidden.
	 * Otherwise the five slots show a window that starts at startIndex and wraps; for example,
	 * startIndex 6 of 8 users gives 6, 7, 0, 1, 2.
	 */
	private void refreshAvatars() {
		
		if (userInfos != null) {
			//向左不够滚动的情况
			if (userCount < 5) {
				//首先设置有效用户
				for (int i = 0; i < userCount; i++) {
					ImageLoader.load(userInfos[i].pageUrl,
							ImageOptions.forAvatar(context), avatars[i].headerView, R.drawable.user_default);
					avatars[i].setTag(userInfos[i]);
					avatars[i].vipTagView.setVisibility(userInfos[i].locked ? View.VISIBLE : View.GONE);
				}
				//重置后续的用户，使之不显示
				for (int i = userCount; i < 5; i++) {
					avatars[i].setVisibility(View.GONE);
				}
			//向左可滚动
			} else {
				for (int i = 0; i < 5; i++) {
					int nextIndex = (startIndex + i) % userCount;
					ImageLoader.load(userInfos[nextIndex].pageUrl,
							ImageOptions.forAvatar(context), avatars[i].headerView, R.drawable.user_default);
					avatars[i].vipTagView.setVisibility(userInfos[nextIndex].locked ? VISIBLE : GONE);
					avatars[i].setTag(userInfos[nextIndex]);
				}
			}
		}
	}
	/**
	 * Loads the user at the window's last position into nextAvatar; startIndex 5 with 7 users
	 * gives index 2. Needs setUserInfos to have stored data first.
	 */
	final void rotateNext() {
		int index = (startIndex + 5 - 1) % userCount;
		ImageLoader.load(userInfos[index].pageUrl,
				ImageOptions.forAvatar(context), nextAvatar.headerView, R.drawable.user_default);
		nextAvatar.vipTagView.setVisibility(userInfos[index].locked ? VISIBLE : GONE);
		nextAvatar.setTag(userInfos[index]);
	}
	
	/**
	 * Replaces every child with a fresh carousel and wires the shared click listener onto all five
	 * of its item views.
	 */
	private void rebuildAvatars() {
		
		removeAllViews();
		avatarGroup = new FeedCarouselView(context);
		avatarGroup.setFeedView(this);
		avatars = avatarGroup.itemViews;
		for (int i = 0; i < 5; i++) {
			avatars[i].setOnClickListener(itemClickListener);
		}
		for (int i = 0; i < 5; i++) {
			avatarGroup.addView(avatars[i]);
		}
		addView(avatarGroup);
	}

	@Override
	public void measureContent() {
		spacing = paddingLarge;
		// Five square avatars with four gaps. A viewWidth of 1000 and spacing of 20 give 184 px
		// each.
		avatarWidth = (viewWidth - 4 * spacing) / 5;
		itemWidth = avatarWidth;
		contentWidth = viewWidth;
		// One avatar width sets both the content height and the measured height, so the row is
		// exactly as tall as each square avatar.
		contentHeight = itemWidth;
		measuredHeight = itemWidth;
	}

	@Override
	public void initViews(Context context) {
		avatarGroup = new FeedCarouselView(context);
		avatarGroup.setFeedView(this);
		avatars = avatarGroup.itemViews;
	}
	
	public void setListener(OnTagClickListener listener) {
		this.rotateListener = listener;
	}
	
	@Override
	public void layoutContent(boolean changed, int l, int t, int r, int b) {
		
		// bounds must already exist, so createRects has to run before layout.
		bounds.left = 0;
		bounds.right = bounds.left + contentWidth;
		bounds.top = 0;
		bounds.bottom = bounds.top + contentHeight;
	}

	/**
	 * Removing the pending run first keeps repeated calls from queuing more than one.
	 */
	public void startRotation() {
		removeCallbacks(rotateRunnable);
		postDelayed(rotateRunnable, 2000);
	}

	@Override
	public void onViewAttached(Context context) {
		for (int i = 0; i < 5; i++) {
			avatars[i].setOnClickListener(itemClickListener);
		}
	}

	@Override
	public void createRects() {
		bounds = new Rect();
	}

	@Override
	public void initData() {
		for (int i = 0; i < 5; i++) {
			avatarGroup.addView(avatars[i]);
		}
		addView(avatarGroup);
		
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		avatarGroup.layout(bounds.left, bounds.top, bounds.right, bounds.bottom);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		avatarGroup.measure(MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY));
		setMeasuredDimension(viewWidth, measuredHeight);
	}
	
	/**
	 * Null or empty input returns early and leaves the current avatars in place.
	 */
	public void setUserInfos(VideoItem[] user) {
		
		if (user == null || user.length == 0) {
			return;
		}
		startIndex = 0;
		rotateCount = 0;
		userCount = -1;
		avatarGroup.reset();
		// Pending rotation and any running animation are cleared before the carousel is rebuilt,
		// so nothing acts on the old views.
		removeCallbacks(rotateRunnable);
		setAnimation(null);
		rebuildAvatars();
		refreshLayout();
		
		userInfos = user;
		userCount = userInfos.length;
		// Exactly five users go through the wrapping branch of refreshAvatars but do not rotate.
		needsRotation = userCount > 5;
		
		refreshAvatars();
		if (needsRotation) {
			startRotation();
		}
	}
}
