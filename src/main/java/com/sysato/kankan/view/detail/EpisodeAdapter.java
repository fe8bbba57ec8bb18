/*
 * Binds an array of EpisodeInfo to EpisodeItemView rows for an EpisodeListView. The list view
 * calls getView directly to refill its own pooled rows. Each bind loads the cover through the
 * owner's image callback and sets the title and description. It also stamps the row with the
 * episode id, so the owner's shared click handler and style rule can read it.
 */
package com.sysato.kankan.view.detail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sysato.kankan.model.EpisodeInfo;
import com.sysato.phone.R;
import com.bravovio.image.ImageLoader;

class EpisodeAdapter extends BaseAdapter {
    final EpisodeListView owner;
    private EpisodeInfo[] episodes = null;

    public EpisodeAdapter(EpisodeListView view, EpisodeInfo[] ep) {
        this.owner = view;
        this.episodes = ep;
    }

    @Override
    public int getCount() {
        // A null array counts as an empty list.
        return this.episodes == null ? 0 : this.episodes.length;
    }

    @Override
    public Object getItem(int index) {
        return this.episodes[index];
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getView(final int position, final View convertView, ViewGroup parent) {
        EpisodeInfo episode = this.episodes[position];
        EpisodeItemView view;
        // When a view is given it is reused. EpisodeListView passes its own EpisodeItemView
        // children here, so the cast holds and binding happens in place.
        if (convertView == null) {
            view = new EpisodeItemView(this.owner, this.owner.context);
        } else {
            view = (EpisodeItemView) convertView;
        }

        ImageLoader.load(episode.coverUrl, owner.imageCallback,
                view.coverImage, com.sysato.phone.R.drawable.default_cover);

        view.descriptionView.setText(episode.description);
        view.titleView.setText(episode.title);
        // The view id doubles as the episode id that EpisodeClickForwarder reports on click.
        view.itemView.setId(episode.id);
        view.itemView.setOnClickListener(owner.clickHandler);
        
        owner.applyItemStyle(view.itemView, episode.id);

        return view;
    }

}
