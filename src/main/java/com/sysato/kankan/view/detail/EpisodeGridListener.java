package com.sysato.kankan.view.detail;

import android.view.View;

/**
 * Told when an episode button of an EpisodeGridView is tapped; the button's tag holds its number.
 */
public interface EpisodeGridListener {
	void onEpisodeClick(View v);
}
