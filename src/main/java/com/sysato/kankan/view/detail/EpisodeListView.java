/*
 * Shows a range of episodes as a vertical list built from a fixed pool of 20 EpisodeItemView rows,
 * created hidden at construction. setRange and toggleOrder both end in refreshItems. It shows as
 * many rows as the range needs and has EpisodeAdapter rebind each one in place to an array
 * position, ascending or descending. The adapter calls back into applyItemStyle, which marks
 * downloaded episodes once displayMode is 0. The shared click forwarder and image callback are
 * held here for the adapter to attach.
 */
package com.sysato.kankan.view.detail;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.sysato.download.files.DownloadManager;
import com.sysato.kankan.AppPrefs;
import com.sysato.kankan.model.EpisodeInfo;
import com.sysato.kankan.model.VideoInfo;
import com.sysato.phone.R;
import com.bravovio.image.ImageCallback;

public class EpisodeListView extends LinearLayout {

    /**
     * displayMode 1 leaves rows unstyled, since applyItemStyle only acts on 0. orderMode 0 lists
     * ascending and 1 descending. startEpisode and endEpisode are 1-based episode numbers.
     */
    private int displayMode = 1, orderMode = 0, startEpisode = 0, endEpisode = 0;
    Context context = null;
    private VideoInfo episodeInfo;
    private EpisodeAdapter adapter = null;
    OnEpisodeClickListener itemClickListener = null;
    ImageCallback imageCallback = new EpisodeImageCallback(this);
    OnClickListener clickHandler = new EpisodeClickForwarder(this);

    public EpisodeListView(Context context, VideoInfo episodeInfo, int start, int end) {
        super(context);

        // The VideoInfo constructor starts in download mode; the array constructor keeps mode 1
        // and has no episodeInfo.
        this.displayMode = 0;
        this.episodeInfo = episodeInfo;
        this.startEpisode = start;
        this.endEpisode = end;
        this.context = context;
        this.setOrientation(LinearLayout.VERTICAL);

        populateItems(context, this.episodeInfo.episodes);
        // The adapter must exist before setRange, because refreshItems binds through it.
        this.adapter = new EpisodeAdapter(this, this.episodeInfo.episodes);
        this.setRange(start, end);
    }

    public EpisodeListView(Context context, EpisodeInfo[] episodes, int start, int end) {
        super(context);

        this.startEpisode = start;
        this.endEpisode = end;
        this.context = context;
        this.setOrientation(LinearLayout.VERTICAL);
        populateItems(context, episodes);
        this.adapter = new EpisodeAdapter(this, episodes);
        this.setRange(start, end);
    }



    private void populateItems(Context context, EpisodeInfo[] epInfo) {
        this.removeAllViews();

        AppPrefs.getSkinType(context);
        // The pool is fixed at 20 rows, so a range wider than 20 shows only its first 20 episodes.
        for (int i = 0; i < 20; i++) {
            EpisodeItemView item = new EpisodeItemView(this, context);
            this.addView(item, i);
            item.setVisibility(View.GONE);
        }
    }

    void applyItemStyle(View view, int episodeId) {

        int mode = this.displayMode;

        switch (mode) {
            case 0: {
                boolean status = this.isNotDownloaded(episodeId);
                view.setEnabled(status);

                // A downloaded episode is disabled and given list_enabled_shape; the others get
                // the normal selector background.
                if (!status) {
                    view.setBackgroundResource(R.drawable.list_enabled_shape);
                } else 
                    view.setBackgroundResource(R.drawable.list_selector_bg);
            }
                break;
        }
    }

    private boolean isNotDownloaded(int index) {
        return DownloadManager.findDownload(this.episodeInfo.videoId, index) == null;
    }

    private void refreshItems() {

        int count = this.getChildCount();
        // This is the inclusive count of episode numbers, whichever end is larger: 3 to 7 and 7 to
        // 3 both give 5.
        int range = Math.abs(this.startEpisode - this.endEpisode) + 1;

        if (this.orderMode == 0) {

            int min = this.startEpisode < this.endEpisode ? this.startEpisode : this.endEpisode;
            for (int i = 0; i < count; i++) {
                if (i < range) {
                    this.getChildAt(i).setVisibility(View.VISIBLE);
                    // Episode numbers are 1-based and array positions 0-based: start 3 and end 7
                    // bind positions 2 to 6 into rows 0 to 4. The returned view is ignored because
                    // the row is rebound in place.
                    adapter.getView(min - 1 + i, this.getChildAt(i), null);
                } else {
                    this.getChildAt(i).setVisibility(View.GONE);
                }
            }

        } else {

            for (int i = 0; i < count; i++) {
                int index;
                // Descending order starts from the larger number: start 3 and end 7 bind positions
                // 6 down to 2.
                if (this.startEpisode > this.endEpisode)
                    index = this.startEpisode;
                else
                    index = this.endEpisode;

                if (i < range) {
                    this.getChildAt(i).setVisibility(View.VISIBLE);
                    adapter.getView(index - 1 - i, this.getChildAt(i), null);
                } else {
                    this.getChildAt(i).setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Only switches when a VideoInfo was given, since isNotDownloaded reads its videoId; the
     * change shows on the next refresh.
     */
    public void resetDisplayMode() {
        if (this.episodeInfo != null)
            this.displayMode = 0;
    }

    public void setRange(int start, int end) {
        this.startEpisode = start;
        this.endEpisode = end;
        this.refreshItems();
    }

    public void setItemClickListener(OnEpisodeClickListener l) {
        this.itemClickListener = l;
    }

    public void toggleOrder() {
        if (this.orderMode == 0) {
            this.orderMode = 1;
            this.refreshItems();
        } else {
            this.orderMode = 0;
            this.refreshItems();
        }
    }
}
