package com.sysato.kankan.activity.square;

import android.media.MediaPlayer;

/**
 * The shake sound has ended; it is rewound for the next shake.
 */
class MediaCompletionListener implements MediaPlayer.OnCompletionListener {
    final ShakeActivity activity;

    MediaCompletionListener(ShakeActivity instance) {
        activity = instance;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mp.seekTo(0);
    }
}
