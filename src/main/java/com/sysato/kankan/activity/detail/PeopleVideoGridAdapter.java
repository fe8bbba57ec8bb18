/*
 * Adapts a person's video list into ListView rows: a header row, a toggle row, then grid rows of
 * columnCount videos each. getItem does not return a value. Instead it copies one row's videos
 * into the shared cachedItems array, which getView reads right after. Every row reads and updates
 * state on the activity, such as the person, the theme and the loaded flag, and row clicks are
 * routed to listeners on the activity.
 */
package com.sysato.kankan.activity.detail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sysato.kankan.model.PeopleVideoItem;
import com.sysato.kankan.view.item.GridVideoItem;
import com.sysato.kankan.view.people.PeopleHeaderView;
import com.sysato.kankan.view.people.PeopleToggleView;
import com.sysato.kankan.view.people.PeopleVideoGridView;
import com.bravovio.image.ImageLoader;
import com.bravovio.image.ImageOptions;
import com.sysato.phone.R;

class PeopleVideoGridAdapter extends BaseAdapter {
    final PeopleDetailActivity activity;
    /**
     * Shared scratch array sized to columnCount and overwritten on each grid-row bind. Null
     * entries mark empty cells at the end of the last row.
     */
    PeopleVideoItem[] cachedItems;
    private Context context;
    private PeopleVideoItem[] items;

    public PeopleVideoGridAdapter(PeopleDetailActivity activity, PeopleVideoItem[] items, Context context) {
        super();

        this.activity = activity;
        this.context = context;
        this.items = items;
        this.cachedItems = new PeopleVideoItem[this.activity.columnCount];
    }

    // Header row, toggle row, then one row per columnCount videos
    @Override
    public int getCount() {
        // Float division rounds a partial last row up. Example: 7 videos in 3 columns give 2 +
        // ceil(2.33) = 5 rows.
        return (int)(2.0 + Math.ceil((float)this.items.length / this.activity.columnCount));
    }

    // Fills cachedItems with the videos of the given row; always returns null
    @Override
    public Object getItem(int position) {
        if(position > 1) {
            // Positions 0 and 1 are the header and toggle rows, so grid rows start at position 2.
            int rowStart = this.activity.columnCount * (position - 2);
            int column;
            for(column = 0; column < this.activity.columnCount; ++column) {
                // Example: with 5 videos, 3 columns and position 3, rowStart is 3, so cells 0 and
                // 1 get videos 3 and 4 and cell 2 is set to null.
                if(column + rowStart >= this.items.length) {
                    this.cachedItems[column] = null;
                }
                else {
                    this.cachedItems[column] = this.items[rowStart + column];
                }
            }
        }

        return null;
    }

    @Override
    public long getItemId(int position) {
        return (long)position;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header, position 1 is the toggle, and every later position is a grid
        // row.
        return position > 1 ? 2 : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        int viewType = this.getItemViewType(position);
        switch(viewType) {
            case 0: {
                PeopleHeaderView header = null;
                if(convertView == null) {
                    header = new PeopleHeaderView(this.context);
                    view = header;
                }
                else {
                    header = (PeopleHeaderView)convertView;
                    view = header;
                }

                // The avatar falls back to people_default while loading or on failure.
                ImageLoader.load(this.activity.people.imageUrl, ImageOptions.forAvatar(this.activity.getApplicationContext()), header.avatar, R.drawable.people_default);
                header.nameView.setText(this.activity.people.name);
                // A weiboId of "0" hides the button with GONE (8).
                if(this.activity.people.weiboId.equals("0")) {
                    header.weiboButton.setVisibility(8);
                }
                else {
                    header.weiboButton.setOnClickListener(this.activity.starClickListener);
                }

                // Only a canSendFlower of 1 shows the unsent flower, and any other value shows it
                // as sent.
                if(this.activity.people.canSendFlower == 1) {
                    header.flowerImage.setImageResource(R.drawable.flower_unsend);
                }
                else {
                    header.flowerImage.setImageResource(R.drawable.flower_send);
                }

                header.flowerButton.setOnClickListener(this.activity.flowerClickListener);
                header.flowerCountText.setText(String.valueOf(this.activity.people.flowersCount));
                // The first bound header's flower image is kept on the activity, and
                // PeopleDetailReceiver checks whether it is set.
                if(this.activity.imageView == null) {
                    this.activity.imageView = header.flowerImage;
                }

                // A themeMode of 0 is light here, while the other rows test for 1 as dark.
                if(this.activity.themeMode == 0) {
                    header.applyLightTheme();
                }
                else {
                    header.applyDarkTheme();
                }
                break;
            }
            case 1: {
                PeopleToggleView toggle = null;
                if(convertView == null) {
                    toggle = new PeopleToggleView(this.context);
                    view = toggle;
                }
                else {
                    toggle = (PeopleToggleView)convertView;
                    view = toggle;
                }

                // The label and the selected state both follow loaded, so FollowToggleListener's
                // flip changes both after notifyDataSetChanged.
                toggle.textView.setText(this.activity.loaded ? this.activity.getPartialStarText() : this.activity.getFullStarText());
                toggle.toggleButton.setOnClickListener(this.activity.shareClickListener);
                toggle.toggleButton.setSelected(!this.activity.loaded);
                if(this.activity.themeMode == 1) {
                    toggle.applyDarkTheme();
                }
                else {
                    toggle.applyLightTheme();
                }
                break;
            }
            case 2: {
                // Called only for its side effect of loading this row's videos into cachedItems
                // before the cells are filled.
                this.getItem(position);
                PeopleVideoGridView grid = null;
                if(convertView == null) {
                    grid = new PeopleVideoGridView(this.context);
                    view = grid;
                }
                else {
                    grid = (PeopleVideoGridView)convertView;
                    view = grid;
                }

                int column;
                for(column = 0; column < this.activity.columnCount; ++column) {
                    GridVideoItem itemView = grid.itemViews[column];
                    if(this.cachedItems[column] == null) {
                        // INVISIBLE keeps an empty cell's space, so a short last row stays aligned
                        // with the full rows.
                        itemView.setVisibility(4);
                    }
                    else {
                        itemView.setVisibility(0);
                        ImageLoader.load(this.cachedItems[column].posterUrl, itemView.poster, R.drawable.default_cover);
                        itemView.title.setText(this.cachedItems[column].title);
                        // The video is stored as the tag on both the cell and its play button, and
                        // the click listeners read it back from there.
                        itemView.setTag(this.cachedItems[column]);
                        itemView.setOnClickListener(this.activity.followClickListener);
                        itemView.playBtn.setImageResource(R.drawable.detail_play_btn);
                        itemView.playBtn.setTag(this.cachedItems[column]);
                        itemView.playBtn.setOnClickListener(this.activity.allStarClickListener);
                        itemView.rate.setVisibility(4);
                    }
                }

                // Only the first grid row shows its divider. Reused views have it hidden again
                // with GONE.
                if(position == 2) {
                    grid.divider.setVisibility(0);
                }
                else {
                    grid.divider.setVisibility(8);
                }
                break;
            }
        }

        return view;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public boolean isEnabled(int position) {
        // No row is selectable as a list item, so clicks come only from the listeners set on child
        // views.
        return false;
    }
}
