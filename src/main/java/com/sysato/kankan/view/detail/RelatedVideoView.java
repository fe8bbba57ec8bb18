/*
 * Inflates detail_related_video, titles the header item with the also_likes string, and indents
 * that header from the left.
 */
package com.sysato.kankan.view.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.sysato.kankan.layout.improve.DetailEpisodeItem;
import com.sysato.phone.R;

public class RelatedVideoView extends RelativeLayout {

	final DetailPageLayout parent;
	private DetailEpisodeItem titleItem;
	
	public RelatedVideoView(DetailPageLayout parent, Context context) {
		super(context);
		this.parent = parent;
		LayoutInflater.from(context).inflate(R.layout.detail_related_video, this);
		titleItem = (DetailEpisodeItem) findViewById(R.id.related_video_txt);
		titleItem.setTitle(R.string.also_likes);
		// Left indent of display width / 26.66, e.g. 1080 gives 40, the same divisor
		// DetailTagsView uses for its margin.
		titleItem.setPadding((int)(getResources().getDisplayMetrics().widthPixels / 26.66), 0, 0, 0);
	}
}
