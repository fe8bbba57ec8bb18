/*
 * Binds EpisodeInfo entries to EpisodeTextItemView rows; EpisodeTextListView calls getView
 * directly with its own children as convertView, and a null array counts as empty.
 */
package com.sysato.kankan.view.detail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sysato.kankan.model.EpisodeInfo;

class EpisodeTextAdapter extends BaseAdapter {
	final EpisodeTextListView owner;
	private EpisodeInfo episodes[] = null;

	public EpisodeTextAdapter(EpisodeTextListView owner, EpisodeInfo[] ei) {
		this.owner = owner;
		episodes = ei;
	}

	public int getCount() {
		return episodes == null ? 0 : episodes.length;
	}

	public Object getItem(int position) {
		return episodes[position];
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		EpisodeInfo ep = episodes[position];
		EpisodeTextItemView itemV;
		if (convertView == null) {
			itemV = new EpisodeTextItemView(owner, owner.context);
		} else {
			itemV = (EpisodeTextItemView) convertView;
		}
		// The number is the 1-based position padded to width 3, so position 4 shows as "  5.  "
		// before the title.
		itemV.titleView.setText(String.format("% 3d.  %s", position + 1,
				ep.title));
		// The episode id becomes the view id, which ItemClickForwarder reports on click and
		// updateItemView checks against downloads.
		itemV.itemView.setId(ep.id);
		itemV.itemView.setOnClickListener(owner.clickListener);
		owner.updateItemView(itemV.itemView, ep.id);
		return itemV;
	}
}
