/*
 * Click handler set on each banner ImageView. The tag holds that page's Note, and its extra goes
 * to handleUrl. Placeholder pages carry no tag, so their clicks return early. The click report is
 * sent only for enabled notes.
 */
package com.sysato.kankan.activity;

import android.view.View;

import com.sysato.kankan.model.Note;
import com.bravovio.ad.AdEventReporter;
import com.bravovio.ad.AdManager;

/**
 * Opens a banner's click url; ad banners are also reported.
 */
class HomePosterClickListener implements View.OnClickListener {

    final HomeActivity activity;

    HomePosterClickListener(HomeActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if (tag == null) return;
        Note note = (Note) tag;
        activity.handleUrl(note.extra);
        if (note.enabled) {
            AdEventReporter.reportClick(null, AdManager.vendorNameAt(0), 6, "home", note.index);
        }
    }
}
