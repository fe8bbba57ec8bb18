/*
 * Shared click handler for episode rows: it passes the clicked view and its id, which
 * EpisodeAdapter set to the episode id, to the owner's listener, and does nothing while no
 * listener is set.
 */
package com.sysato.kankan.view.detail;

import android.view.View;

class EpisodeClickForwarder implements View.OnClickListener {
    final EpisodeListView owner;

    EpisodeClickForwarder(final EpisodeListView view) {
        this.owner = view;
    }

    @Override
    public void onClick(final View view) {
        if (owner.itemClickListener != null) {
            owner.itemClickListener.onItemClick(view, view.getId());
        }
    }
}
