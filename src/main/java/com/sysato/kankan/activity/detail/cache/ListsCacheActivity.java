/*
 * Shows a video's episodes as a list. The descend view drives paging: its listener builds a new
 * list for a created page and narrows the range for a changed one. The order icon toggles the
 * list's order, and tapping an entry queues its download.
 */
package com.sysato.kankan.activity.detail.cache;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.sysato.kankan.view.detail.EpisodeListView;
import com.sysato.kankan.view.detail.OnEpisodeClickListener;
import com.sysato.kankan.view.detail.PageChangeListener;
import com.sysato.kankan.view.detail.PageItem;

public class ListsCacheActivity extends DetailCacheActivity {
	
	EpisodeListView listView;
	/**
	 * Set only by onPageChanged; while null, onResume restarts paging from pageCount.
	 */
	PageItem selection;
	private int pageCount;

	private PageChangeListener pageListener = new ListsPageListener(this);
	private View.OnClickListener clickListener = new ListsClickListener(this);
	
	protected OnEpisodeClickListener itemBinder = new ListsItemBinder(this);
	
	void buildPageList(final int from, final int to) {
		container.removeAllViews();
		listView = new EpisodeListView(this, video, from, to);

		listView.resetDisplayMode();
		listView.setItemClickListener(itemBinder);
		container.addView(listView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));	
	}
	
	void showAtView(View view) {
		final int[] xy = new int[2];
		view.getLocationInWindow(xy);
		Rect target = new Rect(xy[0], xy[1], xy[0] + view.getWidth(),
				xy[1] + view.getHeight());
		contentLayout.animateCapture(view, target);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (video != null) {
			descendView.setPageChangeListener(pageListener);
			// Smaller of the declared count and the loaded episodes, so paging never runs past the
			// array: 30 declared with 24 loaded gives 24.
			pageCount = video.episodeCount > video.episodes.length ? video.episodes.length : video.episodeCount;
			favoriteIcon.setOnClickListener(clickListener);
		}
	}

	@Override
    protected void onResume() {
        super.onResume();
        if (selection == null) {
            descendView.setPage(pageCount);
        } else {
            // Requires listView, which exists only after a page was created.
            listView.setRange(selection.start, selection.end);
            contentLayout.refreshLayout();
        }
    }
}
