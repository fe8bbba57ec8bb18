/*
 * Shows a video's episodes as a text list. The descend view drives paging: its listener builds a
 * text list for a created page and narrows the episode range on a page change. The order icon
 * toggles descending order, and tapping an entry queues its download.
 */
package com.sysato.kankan.activity.detail.cache;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.sysato.kankan.view.detail.EpisodeTextListView;
import com.sysato.kankan.view.detail.OnItemClickListener;
import com.sysato.kankan.view.detail.PageChangeListener;
import com.sysato.kankan.view.detail.PageItem;

public class TextsCacheActivity extends DetailCacheActivity {

	EpisodeTextListView textList;
	/**
	 * Null until onPageChanged runs; onResume then starts paging from pageCount instead of
	 * restoring a range.
	 */
	PageItem selection;
	private int pageCount;

	private PageChangeListener pageListener = new TextsPageListener(this);
	private View.OnClickListener clickListener = new TextsClickListener(this);
	
	protected OnItemClickListener itemBinder = new TextsItemBinder(this);

	void buildTextList(final int from, final int to) {
		container.removeAllViews();
		textList = new EpisodeTextListView(this, video, from, to);
		textList.resetMode();
		textList.setItemClickListener(itemBinder);
		container.addView(textList, new LinearLayout.LayoutParams(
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
			// Capped at the loaded episodes: 12 declared with 10 loaded gives 10.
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
            // textList exists here only because a page was created before any page change.
            textList.setEpisodeRange(selection.start, selection.end);
            contentLayout.refreshLayout();
        }
    }
}
