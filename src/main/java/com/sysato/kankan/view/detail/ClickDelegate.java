/*
 * Passes each click it receives to the owning EpisodeGridView's listener as an episode click.
 */
package com.sysato.kankan.view.detail;

import android.view.View;

class ClickDelegate implements View.OnClickListener {
	final EpisodeGridView owner;

	ClickDelegate(EpisodeGridView owner) {
		this.owner = owner;
	}

	public void onClick(View v) {
		owner.listener.onEpisodeClick(v);
	}
}
