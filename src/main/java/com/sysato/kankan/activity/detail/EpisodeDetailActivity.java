/*
 * The VideoInfo comes from the retained instance or from ItemCacheManager by the video_id extra,
 * and the activity finishes if neither gives one. onCreate ensures the VideoInfo's episodeCache
 * map exists. It sizes DetailDescendView from episodeCount, and page changes go to
 * EpisodeSelectListener. Handler message 85 carries a page's start and end in arg1 and arg2 and
 * shows that page from the cache. Message 86 switches the adapter to view type 2.
 */
package com.sysato.kankan.activity.detail;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ListView;

import com.sysato.kankan.activity.BaseLayoutActivity;
import com.sysato.kankan.cache.ItemCacheManager;
import com.sysato.kankan.model.EpisodeInfoItem;
import com.sysato.kankan.model.VideoInfo;
import com.sysato.kankan.parser.EpisodeListCacheParser;
import com.sysato.kankan.view.detail.DetailDescendView;
import com.sysato.kankan.view.detail.PageChangeListener;
import com.sysato.phone.R;

import java.util.HashMap;
import java.util.List;

/**
 * Episodes for one video in pages of 10. A page is chosen in DetailDescendView. Each page's list
 * is kept in episodeData.episodeCache under a key built from its start and end.
 */
public class EpisodeDetailActivity extends BaseLayoutActivity {

    EpisodeListAdapter episodeAdapter;

    VideoInfo episodeData = null;

    @SuppressWarnings("unused")
    private static final String TAG = EpisodeDetailActivity.class.getName();

    private BroadcastReceiver receiver = new EpisodeDetailReceiver(this);
    private PageChangeListener descendListener = new EpisodeSelectListener(this);
    private AdapterView.OnItemClickListener itemClickListener = new EpisodeNoopItemClickListener(this);
    View.OnClickListener prevClickListener = new EpisodeItemPlayListener(this);
    View.OnClickListener nextClickListener = new EpisodeListRefreshListener(this);

	ListView listView;
	DetailDescendView descendView;
    private HorizontalScrollView scrollView;

    @Override
    protected void handleMessage(Message msg) {
        switch (msg.what) {
            case 85: {
            	int start = msg.arg1;
            	int end = msg.arg2;
                // ignore results for a page that is no longer selected
                if ((descendView.selectedStart != start) || (descendView.selectedEnd != end)) {
                    break;
                }

                // The key must come from the same EpisodeListCacheParser.cacheKey used when the
                // page was stored; if there is no entry, setItems receives null.
                final String key = EpisodeListCacheParser.cacheKey(episodeData, start, end);
                final List<EpisodeInfoItem> list = episodeData.episodeCache.get(key);
                episodeAdapter.setItems(list);
                // View type 1 shows the loaded list, while message 86 sets type 2.
                episodeAdapter.setViewType(1);
                // Jumps back to the first row, so a new page does not open at the previous page's
                // scroll position.
                listView.setSelection(0);
                break;
            }

            case 86:
                episodeAdapter.setViewType(2);
                break;
        }
    }

    @Override
    public void applyLightTheme() {
        super.applyLightTheme();
        scrollView.setBackgroundResource(R.drawable.descend_bg_light);
        listView.setDivider(getResources().getDrawable(R.drawable.list_divide_line_light));
        listView.setBackgroundColor(0);
    }

    @Override
    public void applyDarkTheme() {
        super.applyDarkTheme();
        scrollView.setBackgroundResource(R.drawable.descend_bg_dark);
        listView.setDivider(getResources().getDrawable(R.drawable.list_divide_line_dark));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.sysato.phone.intent.action.get_episode_detail_finish");
        // Registration comes before the possible early finish, so onDestroy's unregister always
        // has a matching registration.
        registerReceiver(receiver, filter);

        // After a configuration change the retained VideoInfo is reused. Pages already cached in
        // its episodeCache stays available.
        final Object obj = getLastNonConfigurationInstance();
        episodeData = (VideoInfo) obj;
        if (episodeData == null) {
        	Bundle b = getIntent().getExtras();
            if (b != null) {
                final int videoId = b.getInt("video_id");
                episodeData = ItemCacheManager.getCached(videoId);
            }
            if (episodeData == null) {
                // No video to show, so the activity finishes before any layout, adapter or cache
                // setup.
                finish();
                return;
            }
        }

        setBodyLayout(R.layout.episode_detail_list);
        setTitleResId(R.string.episode_detail_title);

        episodeAdapter = new EpisodeListAdapter(this);

        listView = (ListView) findViewById(R.id.episode_list);
        listView.setAdapter(episodeAdapter);
        listView.setOnItemClickListener(itemClickListener);
        // The map is created only when absent, so an existing map on the VideoInfo is never
        // replaced.
        if (episodeData.episodeCache == null) {
            episodeData.episodeCache = new HashMap<String, List<EpisodeInfoItem>>();
        }

        scrollView = (HorizontalScrollView) findViewById(R.id.horizontal);
        descendView = (DetailDescendView) findViewById(R.id.descend_layout);
        // Page size and listener are set before setPage, so the split into pages and its callback
        // are in place when the episode count is applied.
        descendView.setEveryPageNum(10);
        descendView.setPageChangeListener(descendListener);
        descendView.setPage(episodeData.episodeCount);
    }

    @Override
    public void onDestroy() {
        unregisterSafely(receiver);

        super.onDestroy();
    }

    @Override
    public Object onRetainNonConfigurationInstance() {
        // Returning episodeData carries its episodeCache to the next instance.
        return episodeData;
    }
}
