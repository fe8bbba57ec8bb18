/*
 * Inflates the detail_recommend_video layout into this relative layout and titles its header item
 * with the detail_recommend_text string; the header is kept private.
 */
package com.sysato.kankan.view.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.sysato.kankan.layout.improve.DetailEpisodeItem;
import com.sysato.phone.R;

public class RecommendVideoView extends RelativeLayout {
    final DetailPageLayout parent;
    private DetailEpisodeItem titleItem;

    public RecommendVideoView(DetailPageLayout parent, Context context) {
        super(context);
        this.parent = parent;
        LayoutInflater.from(context).inflate(R.layout.detail_recommend_video, this);
        titleItem = (DetailEpisodeItem) findViewById(R.id.recommend_video_txt);
        titleItem.setTitle(R.string.detail_recommend_text);
    }

}
