/*
 * Reloads the episode list for the range currently selected in descendView. If the range is
 * already in the episode cache, the list shows it at once. Otherwise the list falls back to the
 * loading placeholder while a detail task is started for that range.
 */
package com.sysato.kankan.activity.detail;

import android.view.View;

import com.sysato.kankan.model.EpisodeInfoItem;
import com.sysato.kankan.parser.EpisodeListCacheParser;
import com.sysato.kankan.helper.TaskFactory;

import java.util.List;

class EpisodeListRefreshListener implements View.OnClickListener {
    final EpisodeDetailActivity activity;

    EpisodeListRefreshListener(EpisodeDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The cache key is built from the episode data plus the selected start and end, so each
        // range is cached separately.
        List<EpisodeInfoItem> episodes = this.activity.episodeData.episodeCache.get(EpisodeListCacheParser.cacheKey(this.activity.episodeData, this.activity.descendView.selectedStart, this.activity.descendView.selectedEnd));
        if(episodes != null) {
            this.activity.episodeAdapter.setItems(episodes);
            // The items are set before the view type, so the episode rows have data when the
            // adapter switches to showing them.
            this.activity.episodeAdapter.setViewType(1);
            // Scrolls back to the first episode of the new range.
            this.activity.listView.setSelection(0);
        }
        else {
            TaskFactory.createEpisodeDetailTask(this.activity, this.activity.episodeData, this.activity.descendView.selectedStart, this.activity.descendView.selectedEnd);
            // Clearing the items makes the adapter report a single row, which setViewType(0) then
            // draws as the loading row.
            this.activity.episodeAdapter.reset();
            this.activity.episodeAdapter.setViewType(0);
        }
    }
}
