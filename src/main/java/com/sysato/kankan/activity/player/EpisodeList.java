package com.sysato.kankan.activity.player;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.sysato.kankan.model.EpisodeInfo;

/**
 * Grid of episode numbers 1..count for EpisodePopup. Lost episodes are shown but cannot be
 * picked; the selected one is highlighted. Item i stands for the id of the video's listed
 * episode i (the id i itself when the list is absent), as next and previous step through them.
 */
class EpisodeList extends GridView {
	EpisodeList(PlayerActivity activity, int count, int[] lostEpisodes, int selection) {
		super(activity);
		this.episodes = activity.videoInfo.episodes;
		this.count = count;
		this.lostEpisodes = lostEpisodes;
		this.selection = selection;
		setNumColumns(5);
		setAdapter(new NumberAdapter());
	}

	final void setSelectedEpisode(int episodeId) {
		this.selection = episodeId;
		((BaseAdapter) getAdapter()).notifyDataSetChanged();
	}

	final boolean isLost(int episodeId) {
		if (lostEpisodes != null) {
			for (int id : lostEpisodes) {
				if (id == episodeId) {
					return true;
				}
			}
		}
		return false;
	}

	private final class NumberAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return count;
		}

		@Override
		public Object getItem(int position) {
			return Integer.valueOf(position);
		}

		@Override
		public long getItemId(int position) {
			return episodes != null && position < episodes.length ? episodes[position].id : position;
		}

		@Override
		public boolean isEnabled(int position) {
			return !isLost((int) getItemId(position));
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
			view.setGravity(Gravity.CENTER);
			view.setPadding(0, 16, 0, 16);
			view.setText(String.valueOf(position + 1));
			if (getItemId(position) == selection) {
				view.setTextColor(Color.rgb(0xff, 0x99, 0x00));
			} else if (!isEnabled(position)) {
				view.setTextColor(Color.GRAY);
			} else {
				view.setTextColor(Color.WHITE);
			}
			return view;
		}
	}

	final EpisodeInfo[] episodes;
	final int count;
	final int[] lostEpisodes;
	int selection;
}
