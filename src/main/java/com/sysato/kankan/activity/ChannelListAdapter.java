/*
 * List adapter for channel videos that redefines the base counting. Mode 0 shows a single empty
 * row, modes 1 and 2 add a trailing row, and any other mode shows only the items. getItemViewType
 * turns that trailing row into type 2 (loading) in mode 1 and type 1 (error) in mode 2. getView
 * builds or recycles the matching item view and applies the activity's theme on every call. Video
 * rows read the activity's order and channelType to choose between play count and rating, and
 * between latest-episode and episode-count text.
 */
package com.sysato.kankan.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.sysato.kankan.model.EpisodeInfo;
import com.sysato.kankan.model.VideoInfo;
import com.sysato.kankan.helper.VideoUtils;
import com.sysato.kankan.view.item.ActionItemView;
import com.sysato.kankan.view.item.BannerItemView;
import com.sysato.kankan.view.item.LoadingItemView;
import com.sysato.kankan.view.item.VideoListItemView;
import com.sysato.phone.R;
import com.bravovio.image.ImageLoader;

class ChannelListAdapter extends ChannelAdapterBase {
    final ChannelsActivity activity;
    /**
     * Holds the activity's order as of the last video row bound. It stays -1 until a video row has
     * been drawn.
     */
    public int selectedType = -1;

    public ChannelListAdapter(ChannelsActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    public ChannelListAdapter(ChannelsActivity activity, ChannelAdapterBase base) {
        super(base);
        this.activity = activity;
    }

    /**
     * Must cover the 0 to 3 range that getItemViewType returns, because AdapterView recycles views
     * separately for each type.
     */
    @Override
    public int getViewTypeCount() {
        return 4;
    }

    @Override
    public int getCount() {
        int count;
        // For example, 10 items in mode 1 give 11 rows, the last being a loading row. Mode 3 gives
        // 10 rows, and mode 0 gives 1 whatever itemCount is.
        switch (viewMode) {
            case 0:
                count = 1;
                break;
            case 2:
            case 1:
                count = itemCount + 1;
                break;
            default:
                count = itemCount;
                break;
        }

        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // view types: 0 no data, 1 error, 2 loading, 3 video item
        int type;
        if (viewMode == 0) {
            type = 0;
        } else if (position == getCount() - 1 && viewMode == 2) {
            type = 1;
        } else if (position == getCount() - 1 && viewMode == 1) {
            type = 2;
        } else {
            type = 3;
        }
        return type;
    }


    /**
     * Unlike the grid adapter, status rows get their theme (and the empty row its text) on every
     * call, whether new or recycled, so a theme change shows on the next redraw.
     */
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        View convertView = null;
        switch (getItemViewType(position)) {
            case 0:
                BannerItemView noDataItem;

                if (view != null) {
                    noDataItem = (BannerItemView) view;
                    convertView = noDataItem;
                } else {
                    noDataItem = new BannerItemView(context);
                    convertView = noDataItem;
                }
                noDataItem.textView.setText(R.string.no_video_list);

                if (activity.themeMode == 1) {
                    noDataItem.applyDarkTheme();
                } else {
                    noDataItem.applyLightTheme();
                }

                break;
            case 1:
                ActionItemView actionItemView;
                if (view != null) {
                    actionItemView = (ActionItemView) view;
                    convertView = actionItemView;
                } else {
                    actionItemView = new ActionItemView(context);
                    convertView = actionItemView;
                }
                // The whole error row is the click target and triggers the activity's
                // refreshListener.
                actionItemView.setOnClickListener(activity.refreshListener);

                if (activity.themeMode == 1) {
                    actionItemView.applyDarkTheme();
                } else {
                    actionItemView.applyLightTheme();
                }

                break;
            case 2:
                LoadingItemView loadingItemView;

                if (view != null) {
                    loadingItemView = (LoadingItemView) view;
                    convertView = loadingItemView;
                } else {
                    loadingItemView = new LoadingItemView(context);
                    convertView = loadingItemView;
                }

                if (activity.themeMode == 1) {
                    loadingItemView.applyDarkTheme();
                } else {
                    loadingItemView.applyLightTheme();
                }

                break;
            case 3:
                selectedType = activity.order;

                VideoListItemView videoView;
                if (view == null) {
                    videoView = new VideoListItemView(context);
                    // normal Item
                    convertView = videoView;
                } else {
                    videoView = (VideoListItemView) view;
                    convertView = videoView;
                }

                // Called on every bind, whether the view is new or recycled.
                videoView.setAdStatusOff();

                VideoInfo video = (VideoInfo) getItem(position);
                // A null item, meaning a position outside items, leaves the row's views as they
                // were.
                if (video != null) {
                    videoView.videoImage.setVisibility(View.VISIBLE);
                    videoView.titleView.setVisibility(View.VISIBLE);
                    videoView.durationView.setVisibility(View.VISIBLE);
                    videoView.playButton.setVisibility(View.VISIBLE);

                    ImageLoader.load(video.imageUrl, videoView.videoImage,
                            R.drawable.default_cover);

                    videoView.titleView.setText(video.title);

                    // Order 1 hides the rating widgets and shows a play-count line instead. Any
                    // other order shows the rating bar and its text, taken from averageScore.
                    if (activity.order == 1) {
                        videoView.rateView.setVisibility(View.GONE);
                        videoView.ratingBar.setVisibility(View.GONE);
                        videoView.playTimeView.setVisibility(View.VISIBLE);
                        videoView.playTimeView.setText(context.getString(R.string.play_time, video.playCount));
                    } else {
                        videoView.rateView.setVisibility(View.VISIBLE);
                        videoView.ratingBar.setVisibility(View.VISIBLE);
                        VideoUtils.setRatingWithText(videoView.ratingBar, videoView.rateView,
                                video.averageScore);
                        videoView.playTimeView.setVisibility(View.GONE);
                    }

                    // Only in the variety channel with order 3 does the duration line show the
                    // latest episode title through update_to. Otherwise, or when there are no
                    // episodes, it shows the formatted episode count.
                    if (activity.channelType != null // 频道
                            && activity.channelType.equals("variety") // 综艺
                            && activity.order == 3) {

                        EpisodeInfo[] episodes = video.episodes;

                        if (episodes != null && episodes.length > 0) {
                            String latest = episodes[0].title;
                            videoView.durationView.setText(context.getString(R.string.update_to,
                                    latest));
                        } else {
                            videoView.durationView.setText(VideoUtils.formatEpisodeCount(context,
                                    video));
                        }

                    } else {
                        videoView.durationView.setText(VideoUtils.formatEpisodeCount(context, video));
                    }

                    // The VideoInfo is stored on the play button's tag for the shared
                    // itemClickListener.
                    videoView.playButton.setTag(video);
                    videoView.playButton.setOnClickListener(activity.itemClickListener);
                }

                break;
        }

        return convertView;
    }
}
