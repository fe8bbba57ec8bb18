/*
 * Popup half the screen wide and full height, pinned to the top right of the anchor's window. Its
 * content comes later through setEpisodeList, which also routes the grid's clicks here; until then
 * setSelection does nothing.
 */
package com.sysato.kankan.activity.player;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

/**
 * Episode picker shown at the right of the player over its EpisodeList.
 */
class EpisodePopup extends PopupWindow implements AdapterView.OnItemClickListener {
	EpisodePopup(Context context, View anchor) {
		super(context);
		this.anchor = anchor;
		setWidth(context.getResources().getDisplayMetrics().widthPixels / 2);
		// -1 is MATCH_PARENT.
		setHeight(-1);
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(Color.argb(0xcc, 0, 0, 0)));
	}

	final void setEpisodeList(EpisodeList episodeList) {
		this.episodeList = episodeList;
		episodeList.setOnItemClickListener(this);
		setContentView(episodeList);
	}

	final void setSelection(int episodeId) {
		if (episodeList != null) {
			episodeList.setSelectedEpisode(episodeId);
		}
	}

	final void setListener(EpisodeSelectListener listener) {
		this.listener = listener;
	}

	final void show() {
		showAtLocation(anchor, Gravity.RIGHT | Gravity.TOP, 0, 0);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (listener != null) {
			// The grid's item id is the episode id, not the grid position, so the listener
			// receives the id.
			listener.onEpisodeSelected((int) id);
		}
	}

	final View anchor;
	EpisodeList episodeList;
	EpisodeSelectListener listener;
}
