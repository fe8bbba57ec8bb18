/*
 * Receives the clicked episode row and the episode id that EpisodeAdapter set on it.
 */
package com.sysato.kankan.view.detail;

import android.view.View;

public interface OnEpisodeClickListener {
    public void onItemClick(View v, int index);
}
