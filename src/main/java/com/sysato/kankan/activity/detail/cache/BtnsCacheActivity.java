/*
 * Shows a video's episodes as a five-column button grid, 40 episodes per page. The descend view
 * drives paging through the page listener, which builds the grid when a page is created and
 * narrows its range when the page changes. The order icon (favoriteIcon) goes to the click
 * listener. The last page seen is kept so onResume can restore that range.
 */
package com.sysato.kankan.activity.detail.cache;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.sysato.kankan.view.detail.EpisodeGridView;
import com.sysato.kankan.view.detail.EpisodeGridListener;
import com.sysato.kankan.view.detail.PageChangeListener;
import com.sysato.kankan.view.detail.PageItem;

public class BtnsCacheActivity extends DetailCacheActivity {
	
	EpisodeGridView pageGrid;
	/**
	 * Null until onPageChanged runs, so onResume asks the descend view for the first page instead.
	 */
	PageItem selection;
	
	private PageChangeListener pageListener = new BtnsPageListener(this);
	private View.OnClickListener clickListener = new BtnsClickListener(this);
	
	protected EpisodeGridListener itemBinder = new BtnsItemBinder(this);

	void buildPageGrid(final int from, final int to) {

		container.removeAllViews();

		int rowNum = 0;
		
		// Rows for five columns, capped at 8 to match the 40-per-page setting: 23 episodes give 4
		// + 1 = 5 rows, 35 give exactly 7, 52 give 8.
		if (video.episodeCount >= 40) {
			rowNum = 8;
		} else if (video.episodeCount % 5 == 0) {
			rowNum = video.episodeCount / 5;
		} else {
			rowNum = video.episodeCount / 5 + 1;
		}
		pageGrid = new EpisodeGridView(this, rowNum, 5, video, itemBinder);
		pageGrid.resetDisplayMode();
		container.addView(pageGrid, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		pageGrid.updateRange(from, to);
		
		contentLayout.refreshLayout();
	}
	
	void showAtView(View view) {
		final int[] xy = new int[2];
		view.getLocationInWindow(xy);
		// Window-relative bounds of the tapped view, used as animateCapture's target.
		Rect target = new Rect(xy[0], xy[1], xy[0] + view.getWidth(),
				xy[1] + view.getHeight());
		contentLayout.animateCapture(view, target);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (video != null) {
			descendView.setEveryPageNum(40);
			descendView.setPageChangeListener(pageListener);
			favoriteIcon.setOnClickListener(clickListener);
		}
	}
	
	@Override
    protected void onResume() {
        super.onResume();
        if (selection == null) {
            descendView.setPage(video.episodeCount);
        } else {
            // pageGrid exists here only because a page was created before any page change set
            // selection.
            pageGrid.updateRange(selection.start, selection.end);
            contentLayout.refreshLayout();
        }
    }
}
