/*
 * Pull-to-refresh list. A header inflated at construction is hidden by a negative top padding
 * equal to its measured height, and onTouchEvent reveals it as the user drags down while the
 * header row is first visible. An integer state drives the header: 3 is idle and hidden, 1 is
 * pulling below the threshold, 0 is past the threshold (release to refresh) and 2 is refreshing.
 * Releasing in state 0 moves to 2, pins the header fully open and calls the ChatUpdateCallback;
 * onRefreshComplete returns to 3 and hides it again. Touch tracking does nothing until
 * setRefreshListener has been called.
 */
package com.sysato.kankan;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sysato.phone.R;

import java.util.Date;

public class MyListView extends ListView implements AbsListView.OnScrollListener,ThemeAware {
	private LayoutInflater inflater;

	private LinearLayout headView;     

	private TextView tipsTextView;
	private TextView lastUpdatedTextView;

	private ChatUpdateCallback refreshListener;

	private boolean isDragging;
	int pullStyle = 1;

	/**
	 * Holds 0, 1, 2 or 3 as described above; the touch handler also treats 4 like 2, as a state
	 * that ignores drags.
	 */
	private int state;


	private RotateAnimation flipUpAnimation;
	private RotateAnimation flipDownAnimation;

	private int headerWidth;
	/**
	 * Measured once in initHeader; it is both the hidden offset and, times three, the finger
	 * travel needed to arm a refresh.
	 */
	private int headerHeight;

	/**
	 * Updated by onScroll; a drag starts only when this is 0, meaning the header row is the top
	 * child.
	 */
	private int firstVisibleItem;
	/**
	 * Set when a drag first crosses the threshold; cleared on release or when updateHeaderState
	 * handles state 1.
	 */
	private boolean pendingRefresh;
	/**
	 * Finger y where the current drag began; all pull distances are measured from it.
	 */
	private int startY;


	boolean hasListener;

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initHeader(context);
	}

	public MyListView(Context context) {
		super(context);
		initHeader(context);
	}

	private void initHeader(Context context) {
		setCacheColorHint(context.getResources().getColor(R.color.transparent));

		inflater = LayoutInflater.from(context);

		// Inflated with no parent, so the header has no layout params yet; measureView supplies
		// default ones.
		headView = (LinearLayout) inflater.inflate(R.layout.list_reflash_head,null);
		
		tipsTextView = (TextView) headView.findViewById(R.id.head_tipsTextView);
		lastUpdatedTextView = (TextView) headView.findViewById(R.id.head_lastUpdatedTextView);

		measureView(headView);
		headerHeight = headView.getMeasuredHeight();
		headerWidth = headView.getMeasuredWidth();

		// Pushes the whole header above the list top; for example, a 120 px header gets top
		// padding -120.
		headView.setPadding(0, -1 * headerHeight, 0, 0);
		headView.invalidate();

		// The header is added as a non-selectable row with no data object.
		addHeaderView(headView, null, false);
		setOnScrollListener(this);

		// These are half-turn rotations about the view centre (250 ms up, 200 ms back); fillAfter
		// keeps the end angle after they finish.
		flipUpAnimation = new RotateAnimation(0, -180,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipUpAnimation.setInterpolator(new LinearInterpolator());
		flipUpAnimation.setDuration(250);
		flipUpAnimation.setFillAfter(true);

		flipDownAnimation = new RotateAnimation(-180, 0,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipDownAnimation.setInterpolator(new LinearInterpolator());
		flipDownAnimation.setDuration(200);
		flipDownAnimation.setFillAfter(true);

		state = 3;
		hasListener = false;
	}

	/**
	 * Measures a view that is not attached yet. Width uses getChildMeasureSpec against an
	 * unconstrained parent. Height is exact if the layout height is positive, otherwise
	 * unspecified so the view takes its natural height.
	 */
	private void measureView(View view) {
		ViewGroup.LayoutParams p = view.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		int width = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int height;
		int tempHeight = p.height;
		if (tempHeight > 0) {
			height = MeasureSpec.makeMeasureSpec(tempHeight,
					MeasureSpec.EXACTLY);
		} else {
			height = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}
		view.measure(width, height);
	}

	/**
	 * Applies the state to the header text and padding. Only states 2 and 3 set padding here;
	 * during a drag, onTouchEvent sets padding itself.
	 */
	private void updateHeaderState() {
		switch (state) {
		case 0:

			tipsTextView.setVisibility(View.VISIBLE);
			lastUpdatedTextView.setVisibility(View.VISIBLE);
			tipsTextView.setText("请释放 刷新");

			break;
		case 1:
			tipsTextView.setVisibility(View.VISIBLE);
			lastUpdatedTextView.setVisibility(View.VISIBLE);

			if (pendingRefresh) {// the above state is refresh.
				pendingRefresh = false;
				tipsTextView.setText(R.string.loading_data);
			} else {
				tipsTextView.setText(R.string.loading_data);
			}

			break;
		case 2:
			// Zero padding shows the full header for the whole refresh.
			headView.setPadding(0, 0, 0, 0);

			tipsTextView.setText(R.string.loading_data);
			lastUpdatedTextView.setVisibility(View.VISIBLE);
			break;
		case 3:
			headView.setPadding(0, -1 * headerHeight, 0, 0);

			tipsTextView.setText(R.string.loading_data);
			lastUpdatedTextView.setVisibility(View.VISIBLE);

			break;
		}
	}

	private void notifyRefresh() {
		if (refreshListener != null) {
			refreshListener.onRefresh();
		}
	}

	/**
	 * Must be called by the owner once the refresh it started is done; until then state stays 2
	 * and drags are ignored.
	 */
	public void onRefreshComplete() {
		state = 3;

		lastUpdatedTextView.setText("已加载完成: " + new Date().toLocaleString());
		updateHeaderState();
	}

	public void setListAdapter(BaseAdapter adapter) {
		lastUpdatedTextView.setText("this is in MyListView:"+new Date().toLocaleString());
		super.setAdapter(adapter);
	}

	public void setRefreshListener(ChatUpdateCallback onRefreshListener) {
		this.refreshListener = onRefreshListener;
		hasListener = true;
	}

	@Override
	public void applyDarkTheme() {
		tipsTextView.setTextColor(getResources().getColor(R.color.transparent_black));
		lastUpdatedTextView.setTextColor(getResources().getColor(R.color.transparent_black));		
	}

	@Override
	public void applyLightTheme() {
		tipsTextView.setTextColor(getResources().getColor(R.color.transparent50_white));
		lastUpdatedTextView.setTextColor(getResources().getColor(R.color.transparent50_white));		
	}

	public void onScroll(AbsListView view, int firstVisiableItem,
			int visibleItemCount, int totalItemCount) {
		// Recorded so onTouchEvent can tell whether the list is at its top.
		this.firstVisibleItem = firstVisiableItem;		
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {		
	}

	public boolean onTouchEvent(MotionEvent event) {
		if (hasListener) {

			int y = 0;
			switch (event.getAction()) {

			// A drag only starts if the header row is first visible; a press further down is left
			// to normal scrolling.
			case MotionEvent.ACTION_DOWN:

				if (firstVisibleItem == 0) {
					if (!isDragging) {
						isDragging = true;
						startY = (int)event.getY();
					}
				}

				break;
			case MotionEvent.ACTION_UP:

				// On release, state 1 falls back to hidden, state 0 becomes refreshing and fires
				// the callback, and state 2 is left alone.
				if (state != 2 && state != 4) {

					if (state == 3) {
					}
					if (state == 1) {
						state = 3;
						updateHeaderState();
					}
					if (state == 0) {
						state = 2;
						updateHeaderState();
						notifyRefresh();
					}
				}

				isDragging = false;
				pendingRefresh = false;
				break;


			case MotionEvent.ACTION_MOVE:

				y = (int)event.getY();

				// A drag can also start mid-move, once the list reaches its top under the finger;
				// the current y then becomes the origin.
				if (!isDragging && firstVisibleItem == 0) {
					//先记录position.
					
					isDragging = true;
					startY = y;
				}

				if (state != 2  && isDragging && state != 4) {													
					if (state == 0) {

						// Keeps the list anchored at its top while pulling.
						setSelection(0);
						// Pull distance is divided by 3. With a 120 px header, 360 px of finger
						// travel arms the refresh, and going back under that returns to state 1.
						if (((y - startY) / 3 < headerHeight) && (y - startY) > 0) {
							state = 1;
							updateHeaderState();
						} else if (y - startY <= 0) {
							state = 3;
							updateHeaderState();
						}
					}

					if (state == 1) {	
						setSelection(0);
						if ((y - startY)  / 3 >= headerHeight) {
							state = 0;
							pendingRefresh = true;
							updateHeaderState();
						} else if (y - startY <= 0) {
							state = 3;
							updateHeaderState();
						}
					}

					// Any downward move from idle starts pulling; upward moves leave the header
					// hidden.
					if (state == 3 && (y - startY) > 0) {
						state = 1;
						updateHeaderState();
					}

					if (state == 1) {
						// Top padding is the distance divided by 3, minus the height. With height
						// 120 and a 150 px drag: -120 + 50 = -70, so 50 px of header shows.
						headView.setPadding(0, -1 * headerHeight
								+ (y - startY) / 3, 0, 0);
					}

					if (state == 0) {
						// Past the threshold this value is zero or more, so the header is fully
						// visible and pulled further down.
						headView.setPadding(0, (y - startY) / 3- headerHeight, 0, 0);
					}
				}

				break;
			}
		}
		// The list's own scrolling still handles every event, including those used for the pull.
		return super.onTouchEvent(event);
	}
}
