/*
 * Fills the episode detail list whenever the pager builds or switches to a page. Both callbacks
 * run the same steps: they look up the page's start-to-end range in the episode cache and, on a
 * hit, show the cached items. On a miss they start a fetch task for that range and clear the
 * adapter. The adapter's view type is set to 1 on a hit and 0 on a miss.
 */
package com.sysato.kankan.activity.detail;

import com.sysato.kankan.model.EpisodeInfoItem;
import com.sysato.kankan.parser.EpisodeListCacheParser;
import com.sysato.kankan.helper.TaskFactory;
import com.sysato.kankan.view.detail.PageChangeListener;
import com.sysato.kankan.view.detail.PageItem;

import java.util.List;

class EpisodeSelectListener implements PageChangeListener {
	final EpisodeDetailActivity activity;

	EpisodeSelectListener(EpisodeDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onPageCreated(PageItem pageItem) {
		// The cache key comes from the episode data plus the page bounds, so each page range is
		// cached on its own.
		List<EpisodeInfoItem> items = activity.episodeData.episodeCache.get(EpisodeListCacheParser.cacheKey(activity.episodeData, pageItem.start, pageItem.end));
		if (items != null) {
			activity.episodeAdapter.setItems(items);
			activity.episodeAdapter.setViewType(1);
			// A different page replaces the whole list, so the selection goes back to the first
			// row.
			activity.listView.setSelection(0);
		} else {
			// The fetched items do not arrive here; this call only starts the task for the range.
			TaskFactory.createEpisodeDetailTask(activity, activity.episodeData, pageItem.start, pageItem.end);
			activity.episodeAdapter.reset();
			activity.episodeAdapter.setViewType(0);
		}
	}

	@Override
	public void onPageChanged(PageItem pageItem) {
		List<EpisodeInfoItem> items = activity.episodeData.episodeCache.get(EpisodeListCacheParser.cacheKey(activity.episodeData, pageItem.start, pageItem.end));
		if (items != null) {
			activity.episodeAdapter.setItems(items);
			activity.episodeAdapter.setViewType(1);
			activity.listView.setSelection(0);
		} else {
			TaskFactory.createEpisodeDetailTask(activity, activity.episodeData, pageItem.start, pageItem.end);
			activity.episodeAdapter.reset();
			activity.episodeAdapter.setViewType(0);
		}
	}

}
