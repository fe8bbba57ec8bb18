/*
 * Shows a window of one video's episodes as up to 20 pre-built rows stacked vertically, bound
 * through EpisodeTextAdapter. setEpisodeRange and toggleDescending change which 1-based episodes
 * appear and in which order, and each calls refreshVisibility to rebind rows and hide the unused
 * ones. In mode 0, set by the VideoInfo constructor or resetMode, a row whose episode id
 * DownloadManager already holds is disabled and tinted. Row clicks reach itemClickListener through
 * ItemClickForwarder.
 */
package com.sysato.kankan.view.detail;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.sysato.download.files.DownloadManager;
import com.sysato.kankan.AppPrefs;
import com.sysato.kankan.model.EpisodeInfo;
import com.sysato.kankan.model.VideoInfo;
import com.sysato.phone.R;

public class EpisodeTextListView extends LinearLayout {
	private int descending = 0;
	private int startEpisode = 0;
	private int endEpisode = 0;
	Context context = null;
	private EpisodeTextAdapter adapter = null;
	OnItemClickListener itemClickListener = null;
	private int mode = 1;
	View.OnClickListener clickListener = new ItemClickForwarder(this);
	private VideoInfo videoSource;

	public EpisodeTextListView(Context context, VideoInfo video, int start, int end) {
		super(context);
		videoSource = video;
		mode = 0;
		startEpisode = start;
		endEpisode = end;
		this.context = context;
		setOrientation(LinearLayout.VERTICAL);
		initItemViews(context, video.episodes);
		adapter = new EpisodeTextAdapter(this, video.episodes);
		// Has to come after the adapter is created, because refreshVisibility binds rows through
		// it.
		setEpisodeRange(start, end);
	}

	public EpisodeTextListView(Context context, EpisodeInfo[] epinfo, int start, int end) {
		super(context);
		startEpisode = start;
		endEpisode = end;
		this.context = context;
		setOrientation(LinearLayout.VERTICAL);
		initItemViews(context, epinfo);
		adapter = new EpisodeTextAdapter(this, epinfo);
		setEpisodeRange(start, end);
	}

	private void initItemViews(Context ctx, EpisodeInfo[] epinfo) {
		int skin = AppPrefs.getSkinType(ctx); 
		removeAllViews();
		// Twenty rows are built once, so a range wider than 20 episodes shows only its first 20 in
		// the current order.
		for (int i = 0; i < 20; i++) {
			EpisodeTextItemView view = new EpisodeTextItemView(this, ctx);
			// skin type 1 uses the dark theme
			if (skin == 1) {
				view.applyDarkTheme();
			} else {
				view.applyLightTheme();
			}
			addView(view, i);
			view.setVisibility(View.GONE);
		}
	}

	/**
	 * startNo is the episode id set by EpisodeTextAdapter; any mode other than 0 leaves the row as
	 * bound.
	 */
	void updateItemView(View itemView, int startNo) {
		switch (mode) {
		case 0:
			itemView.setEnabled(isItemEnabled(startNo));
			if (isItemEnabled(startNo)) {
				itemView.setBackgroundResource(R.drawable.list_selector_bg);
			} else {
				itemView.setBackgroundColor(getResources().getColor(
						R.color.transparent20_black));
			}
			break;

		default:
			break;
		}
	}

	/**
	 * A row is enabled only while no download exists for this video and episode id.
	 */
	private boolean isItemEnabled(int startNo) {
		return DownloadManager.findDownload(videoSource.videoId, startNo) == null;
	}

	public void resetMode() {
		this.mode = 0;
	}

	public void setEpisodeRange(int start, int end) {
		startEpisode = start;
		endEpisode = end;

		refreshVisibility();
	}

	public void setItemClickListener(OnItemClickListener l) {
		itemClickListener = l;
	}

	public void toggleDescending() {
		if (descending == 0) {
			descending = 1;
			refreshVisibility();
		} else {
			descending = 0;
			refreshVisibility();
		}
	}

	protected void refreshVisibility() {
		int start;

		int childcount = getChildCount();
		// Both ends are inclusive and may come in either order: 21 and 40, or 40 and 21, give 20
		// rows.
		int count = Math.abs(startEpisode - endEpisode) + 1;

		if (descending == 0) {
			start = (startEpisode < endEpisode ? startEpisode : endEpisode);
			for (int i = 0; i < childcount; i++) {

				if (i < count) {
					getChildAt(i).setVisibility(View.VISIBLE);
					// Episode numbers map to array positions minus one; ascending 21 to 40 binds
					// positions 20 to 39, and descending binds 39 down to 20.
					adapter.getView(start - 1 + i, getChildAt(i), null);
				} else {
					getChildAt(i).setVisibility(View.GONE);
				}
			}
		} else {
			for (int i = 0; i < childcount; i++) {
				start = startEpisode > endEpisode ? startEpisode : endEpisode;
				if (i < count) {
					getChildAt(i).setVisibility(View.VISIBLE);
					adapter.getView(start - 1 - i, getChildAt(i), null);
				} else {
					getChildAt(i).setVisibility(View.GONE);
				}
			}
		}
	}
}
