/*
 * Feeds CategoryActivity's list with one row per VideoInfo, then an optional footer row, or a
 * single banner row when there are no videos and no footer. The footer is a loading spinner or,
 * when footerState is 2, a retry action. setVideos and setFooterState change the state and call
 * notifyDataSetChanged. getCount, getItemViewType and getItem derive every row from videoCount and
 * footerState, and getView builds or rebinds the matching item view. Themes follow
 * activity.themeMode: 1 selects dark and any other value selects light.
 */
package com.sysato.kankan.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sysato.kankan.model.VideoInfo;
import com.sysato.kankan.helper.VideoUtils;
import com.sysato.kankan.view.item.ActionItemView;
import com.sysato.kankan.view.item.BannerItemView;
import com.sysato.kankan.view.item.LoadingItemView;
import com.sysato.phone.R;
import com.bravovio.image.ImageLoader;

import java.util.ArrayList;

class CategoryAdapter extends BaseAdapter {
    final CategoryActivity activity;
    Context context;

    /**
     * Starts as the shared static CategoryActivity.categories list and is replaced by the list
     * passed to setVideos; only the first videoCount entries are ever shown.
     */
    ArrayList<VideoInfo> videos;
    /**
     * Set to 0 in the loading state even though videos then points at the shared list, so that
     * list's entries are not shown as rows.
     */
    int videoCount;

    int categoryId;
    int selectedPosition;
    Object selectedItem;
    String title;

    int footerState; // 0: none, 1: loading, 2: error

    public CategoryAdapter(CategoryActivity _activity, Context context) {
        super();
        activity = _activity;
        this.context = context;

        footerState = 0;
        videos = CategoryActivity.categories;
        videoCount = 0;

        categoryId = -1;
        selectedPosition = -1;
        selectedItem = null;
        title = null;
    }

    /**
     * Stores the state and refreshes the list without range-checking it: any nonzero value adds a
     * footer row in getCount, and any nonzero value other than 2 renders as the loading row.
     */
    public void setFooterState(int state) {
        footerState = state;
        notifyDataSetChanged();
    }

    /**
     * A negative categoryId means no category is loaded yet: the shared list is kept but hidden
     * and the loading footer is shown. Otherwise the given list is shown in full with no footer,
     * so infos must be non-null whenever categoryId is 0 or more, since size() is called on it.
     */
    public void setVideos(ArrayList<VideoInfo> infos, int categoryId) {
        if (categoryId < 0) {
            // no category yet: show the loading footer
            videos = CategoryActivity.categories;
            videoCount = 0;
            this.categoryId = -1;
            footerState = 1;
        }
        else {
            videos = infos;
            videoCount = videos.size();
            this.categoryId = categoryId;
            footerState = 0;
        }
        notifyDataSetChanged();
    }

    /**
     * ListView recycles views per type, so this count must stay above the largest value
     * getItemViewType returns, which is 3.
     */
    @Override
    public int getViewTypeCount() {
        return 5;
    }

    // View types: 0 empty banner, 1 retry action, 2 loading, 3 video item.
    @Override
    public int getItemViewType(int position) {
        boolean noVideo = (videoCount == 0);
        int type = 0;

        // Worked cases: with no videos and no footer there is one row, and position 0 is the type
        // 0 banner. With 3 videos and footerState 1, positions 0-2 are type 3 and position 3 is
        // type 2 loading. With no videos and footerState 2 this branch is skipped and the next one
        // makes position 0 the type 1 retry row.
        if (footerState == 0 && noVideo && position == 0) {
            type = 0;
        }
        else if (position == videoCount) {
            if (footerState == 0) {
                type = 0;
            }
            else {
                type = (footerState == 2)
                        ? 1 : 2;
            }
        }
        else {
            type = 3;
        }

        return type;
    }

    @Override
    public int getCount() {
        // The count is the videos plus one footer row when footerState is nonzero, raised to at
        // least 1 so the empty banner always has a row to occupy.
        int count = videoCount;
        if (footerState != 0) {
            ++count;
        }
        if (count == 0) {
            ++count;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        // Only video rows yield a VideoInfo; banner, retry and loading rows return null, which
        // CategoryItemClickListener treats as nothing to open.
        Object item = null;
        int type = getItemViewType(position);

        if (3 == type) {
            if (position >= 0 && position < videoCount) {
                item = videos.get(position);
            }
        }

        return item;
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids change whenever the list contents shift.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Banner, retry and loading views are built only when convertView is null. A recycled view
        // of the same type is returned unchanged, because these rows carry no per-row data, so
        // their theme is fixed when they are created.
        View view = convertView;

        switch (getItemViewType(position)) {
        case 1: {
            if (convertView == null) {
                ActionItemView actionView = new ActionItemView(context);
                view = actionView;

                if (activity.themeMode == 1) {
                    actionView.applyDarkTheme();
                }
                else {
                    actionView.applyLightTheme();
                }
                actionView.setOnClickListener(activity.searchClickListener);
            }
            break;
        }

        case 0: {
            if (convertView == null) {
                BannerItemView bannerView = new BannerItemView(context);
                view = bannerView;
                bannerView.textView.setText(R.string.no_video_list);
                if (activity.themeMode == 1) {
                    bannerView.applyDarkTheme();
                }
                else {
                    bannerView.applyLightTheme();
                }
            }
            break;
        }

        case 2: {
            if (convertView == null) {
                LoadingItemView loadingView = new LoadingItemView(context);
                view = loadingView;
                if (activity.themeMode == 1) {
                    loadingView.applyDarkTheme();
                }
                else {
                    loadingView.applyLightTheme();
                }
            }
            break;
        }

        case 3: {
            VideoListItemView itemView = null;
            if (convertView == null) {
                itemView = new VideoListItemView(context);
                view = itemView;
            }
            else {
                // The cast relies on ListView passing only views recycled from the same view type,
                // and every type 3 view is created here as a VideoListItemView.
                itemView = (VideoListItemView)convertView;
                view = itemView;
            }

            Object item = getItem(position);
            // If no VideoInfo is found at this position, the row's poster, title and play button
            // are hidden and the text rows are removed from view.
            if (item == null || !(item instanceof VideoInfo)) {
                itemView.posterView.setVisibility(View.INVISIBLE);
                itemView.titleView.setVisibility(View.INVISIBLE);
                itemView.playButton.setVisibility(View.INVISIBLE);
                itemView.playTimeView.setVisibility(View.GONE);
                itemView.durationView.setVisibility(View.GONE);
                itemView.rateView.setVisibility(View.GONE);
            }
            else {
                VideoInfo video = (VideoInfo)item;

                itemView.posterView.setVisibility(View.VISIBLE);
                itemView.titleView.setVisibility(View.VISIBLE);
                itemView.playButton.setVisibility(View.VISIBLE);

                ImageLoader.load(video.imageUrl,
                        itemView.posterView, R.drawable.default_cover);

                itemView.titleView.setText(video.title);
                // Play time is made INVISIBLE, so VideoListItemView.layoutContent sees it as not
                // shown and places the rating bar directly under the title in the play time slot.
                itemView.playTimeView.setVisibility(View.INVISIBLE);
                itemView.rateView.setVisibility(View.VISIBLE);
                VideoUtils.setRatingWithText(
                        itemView.ratingBar, itemView.rateView, video.averageScore);
                itemView.durationView.setVisibility(View.VISIBLE);
                itemView.durationView.setText(
                        VideoUtils.formatEpisodeCount(context, video));

                // The button's tag holds this row's VideoInfo, which activity.backClickListener
                // can read from the clicked view. The button is made non-focusable so that the
                // list row itself still receives item clicks.
                itemView.playButton.setTag(video);
                itemView.playButton.setOnClickListener(
                        activity.backClickListener);
                itemView.playButton.setFocusable(false);

                // The theme is reapplied on every bind, because a recycled item view may come from
                // any earlier row.
                if (activity.themeMode == 1) {
                    itemView.applyDarkTheme();
                }
                else {
                    itemView.applyLightTheme();
                }
                itemView.refreshLayout();
            }
            break;
        }

        default:
            view = null;
            break;
        }

        return view;
    }

}
