/*
 * Grid adapter for channel videos. It inherits the counting and view-type rules of
 * ChannelListAdapter and replaces only how each cell is built, using grid item views. Placeholder
 * cells for empty, error and loading get their text and theme when they are first created. Video
 * cells are filled from getItem with poster, title, rating and a description chosen by videoType,
 * and poster taps go to the activity's itemClickListener with the VideoInfo as the view tag.
 */
package com.sysato.kankan.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.sysato.kankan.model.VideoInfo;
import com.sysato.kankan.helper.VideoUtils;
import com.sysato.kankan.view.item.GridEmptyItemView;
import com.sysato.kankan.view.item.GridErrorItemView;
import com.sysato.kankan.view.item.GridLoadingItemView;
import com.sysato.kankan.view.item.GridVideoItem;
import com.sysato.phone.R;
import com.bravovio.image.ImageLoader;

class ChannelGridAdapter extends ChannelListAdapter {
    /**
     * Set from the same activity argument as the inherited activity field.
     */
    final ChannelsActivity activity3;

    public ChannelGridAdapter(ChannelsActivity activity, Context context) {
        super(activity, context);
        activity3 = activity;
    }

    /**
     * Takes over the items, counts, page and view mode of another adapter through the base copy
     * constructor.
     */
    public ChannelGridAdapter(ChannelsActivity activity, ChannelAdapterBase base) {
        super(activity, base);
        activity3 = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View result = null;
        // view types: 0 no data, 1 error, 2 loading, 3 video item
        switch (getItemViewType(position)) {
            // Text and theme are set only when a new view is created. A recycled convertView is
            // returned unchanged.
            case 0:
                if (convertView == null) {
                    GridEmptyItemView view = new GridEmptyItemView(context);
                    view.textView.setText(R.string.no_video_list);
                    result = view;
                    if (activity3.themeMode == 1) {
                        view.applyDarkTheme();
                    } else {
                        view.applyLightTheme();
                    }
                } else {
                    result = convertView;
                }
                break;
            case 2:
                if (convertView == null) {
                    GridLoadingItemView view = new GridLoadingItemView(context);
                    view.textView.setText(R.string.loading_video);
                    result = view;
                    if (activity3.themeMode == 1) {
                        view.applyDarkTheme();
                    } else {
                        view.applyLightTheme();
                    }
                } else {
                    result = convertView;
                }
                break;
            case 1:
                if (convertView == null) {
                    GridErrorItemView view = new GridErrorItemView(context);
                    view.textView.setText(R.string.get_video_list_error);
                    // The error cell's retry button is made visible and wired to the activity's
                    // refreshListener.
                    view.retryButton.setVisibility(View.VISIBLE);
                    result = view;
                    view.retryButton.setOnClickListener(activity3.refreshListener);

                    if (activity3.themeMode == 1) {
                        view.applyDarkTheme();
                    } else {
                        view.applyLightTheme();
                    }

                } else {
                    result = convertView;
                }
                break;
            case 3:
                GridVideoItem view;
                // The cast depends on AdapterView handing back only views of the same type. That
                // holds because getViewTypeCount reports all four types.
                if (convertView == null) {
                    view = new GridVideoItem(context);
                    result = view;
                } else {
                    view = (GridVideoItem) convertView;
                    result = view;
                }

                VideoInfo video = (VideoInfo) getItem(position);
                // getItem returns null for positions outside items. The cell then hides the poster
                // and shows the no-list text.
                if (video == null) {
                    view.poster.setVisibility(View.GONE);
                    view.title.setText(R.string.no_video_list);
                } else {
                    view.poster.setVisibility(View.VISIBLE);
                    // Loads the poster from imageUrl through the activity's imageCallback, passing
                    // R.drawable.default_cover as the default image.
                    ImageLoader.load(video.imageUrl, activity3.imageCallback, view.poster, R.drawable.default_cover);
                    view.title.setText(video.title);
                    view.rate.setText(activity3.formatRate(video.averageScore));
                    // The tag carries the VideoInfo to the single shared itemClickListener, which
                    // receives the clicked poster view.
                    view.poster.setTag(video);
                    view.poster.setOnClickListener(activity3.itemClickListener);

                    // Movies show the formatted episode count, cartoons and TV show episode text,
                    // and variety shows the first episode's title. Any other type leaves desc
                    // untouched, so a recycled cell keeps its previous text.
                    if (video.videoType.equals("movie")) {
                        view.desc.setText(VideoUtils.formatEpisodeCount(context, video));
                    } else if (video.videoType.equals("cartoon") || video.videoType.equals("tv")) {
                        if (video.updating) {
                            // For a series still updating, episodeCount (for example 12) is first
                            // formatted with video_episode, and that string is then inserted into
                            // update_to.
                            String epi = activity3.getString(R.string.video_episode, video.episodeCount);
                            view.desc.setText(context.getString(R.string.update_to, epi));
                        } else {
                            view.desc.setText(context.getString(R.string.episode_num, video.episodeCount));
                        }
                    } else if (video.videoType.equals("variety")) {
                        // episodes[0] is the entry shown. A null or empty array clears the text.
                        if (video.episodes != null && video.episodes.length > 0) {
                            view.desc.setText(video.episodes[0].title);
                        } else {
                            view.desc.setText("");
                        }
                    }
                }
                break;
        }
        return result;
    }

}
