/*
 * One row of the episode list: it inflates the episode_item layout into itself and keeps
 * references to its item area, cover, title, description and divider. This lets EpisodeAdapter
 * rebind them without repeated lookups. EpisodeListView creates a fixed pool of these rows and
 * reuses them for every range.
 */
package com.sysato.kankan.view.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysato.phone.R;

class EpisodeItemView extends LinearLayout {

    final EpisodeListView owner;

    public View itemView = null;
    public ImageView coverImage = null;
    public TextView titleView = null;
    public TextView descriptionView = null;
    public ImageView dividerView = null;

    public EpisodeItemView(final EpisodeListView view, Context context) {
        super(context);
        this.owner = view;

        LayoutInflater.from(context).inflate(R.layout.episode_item, this);
        this.setDrawingCacheEnabled(true);

        // The lookups run after inflation, so these fields point into episode_item; an id missing
        // from the layout leaves its field null.
        this.itemView = this.findViewById(R.id.episode_item);
        this.coverImage = (ImageView) this.findViewById(R.id.video_cover);
        this.titleView = (TextView) this.findViewById(R.id.video_title);
        this.descriptionView = (TextView) this.findViewById(R.id.video_description);
        this.dividerView = (ImageView) this.findViewById(R.id.divide);
    }

}
