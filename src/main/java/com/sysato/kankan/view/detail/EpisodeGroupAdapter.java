/*
 * Supplies one label per page of episodes to the owning DetailDescendView, with pages of
 * owner.everyPageNum episodes numbered ascending or descending according to owner.pageToggle. Each
 * view carries its PageItem as tag and owner.selector as click listener, and the view for position
 * 0 is selected whenever it is bound.
 */
package com.sysato.kankan.view.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sysato.phone.R;

class EpisodeGroupAdapter extends BaseAdapter {
	final DetailDescendView owner;
	private int episodeCount = 0;
	private int itemWidth;

	public EpisodeGroupAdapter(DetailDescendView owner, int episodeCoutn) {
		this.owner = owner;
		this.episodeCount = episodeCoutn;
		// About four items fit across the padded width: 720 wide with paddingH 30 gives 660 / 4.12
		// = 160. Only newly inflated views get this width.
		itemWidth = (int) ((owner.screenWidth - owner.paddingH * 2) / 4.12);
	}

	@Override
	public int getCount() {
		// Ceiling division: 45 episodes at 20 per page give 3 pages and 40 give 2; an everyPageNum
		// of 0 throws ArithmeticException.
		return (this.episodeCount % owner.everyPageNum != 0) ? this.episodeCount
				/ owner.everyPageNum + 1
				: this.episodeCount / owner.everyPageNum;
	}

	@Override
	public Object getItem(int position) {
		int start = 1;
		int end = 1;
		if (owner.pageToggle == 0) {// 升序
			// Position 2 of 45 episodes at 20 per page gives 41 to 45, with end clamped to
			// episodeCount.
			start = position * owner.everyPageNum + 1;
			end = ((position + 1) * owner.everyPageNum > episodeCount) ? episodeCount
					: (position + 1) * owner.everyPageNum;
		} else {
			// 降序显示逻辑
			start = (this.episodeCount
					% owner.everyPageNum
					+ (this.episodeCount / owner.everyPageNum - position)
					* owner.everyPageNum);
			// For 45 episodes at 20 per page, descending positions 0, 1 and 2 give 45 to 26, 25 to
			// 6 and 5 to 1; the last page holds the remainder and end is clamped to 1.
			end = ((start - owner.everyPageNum) >= 1) ? start
					- owner.everyPageNum + 1 : 1;
		}
		PageItem pageItem = new PageItem(owner, start, end);
		return pageItem;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PageItem pageItem = (PageItem) getItem(position);
		TextView itemView;
		if (convertView == null) {
			itemView = (TextView) LayoutInflater.from(
					owner.context).inflate(R.layout.detail_filter_episode, null);
			itemView.setWidth(itemWidth);
		} else {
			itemView = (TextView) convertView;
		}
		itemView.setLayoutParams(owner.itemParams);
		itemView.setTag(pageItem);
		itemView.setText(owner.formatRange(pageItem.start, pageItem.end));
		itemView.setTextSize(owner.textSize);
		itemView.setOnClickListener(owner.selector);
		if (position == 0) {
			owner.selector.select(itemView);
			itemView.setSelected(true);
		}
		return itemView;
	}
}
