/*
 * Adapter for the search results list. It holds the items received so far plus an optional footer
 * row. appendResults adds items page by page and clearResults resets them, while hasMore compares
 * the loaded count with the server's total. The footer type doubles as the view type: 0 draws a
 * BannerItemView, 1 a LoadingItemView, 2 an ActionItemView with the retry click, and 3 means no
 * footer, so every row is a VideoItemView. loadingState picks the light or dark theme for loading
 * and video rows.
 */
package com.sysato.kankan.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sysato.kankan.model.VideoInfo;
import com.sysato.kankan.models.api.SearchResultModel;
import com.sysato.kankan.helper.VideoUtils;
import com.sysato.kankan.view.item.ActionItemView;
import com.sysato.kankan.view.item.BannerItemView;
import com.sysato.kankan.view.item.LoadingItemView;
import com.sysato.kankan.view.item.VideoItemView;
import com.sysato.phone.R;
import com.bravovio.image.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;

class SearchResultAdapter extends BaseAdapter {
    /**
     * Number of loaded items. appendResults and clearResults keep it equal to items.size(), and
     * getCount, getItem and getItemViewType use it.
     */
    private int itemCount;
    /**
     * Set by the activity through setPage and reset to 0 by clearResults. SearchResponseHandler
     * compares it with each reply's page to drop stale pages.
     */
    private int page;
    final SearchActivity searchActivity;
    private Context context;
    private View.OnClickListener itemClickListener;
    private ArrayList<SearchResultModel.SearchResultItem> items;
    /**
     * Stays -1 until a result page arrives, so hasMore is false before any results.
     */
    private int totalCount = -1;
    /**
     * Theme selector for the loading and video rows: 1 is dark, 0 is light. The initial -1 leaves
     * the loading row's theme untouched and gives video rows the light theme.
     */
    private int loadingState = -1;
    /**
     * View type of the extra last row, where 3 means no extra row. It starts at 0, so an empty
     * adapter still shows one banner row.
     */
    private int footerType;

    public SearchResultAdapter(SearchActivity activity, Context context) {
        super();
        this.searchActivity = activity;
        this.context = context;
        this.items = new ArrayList();
    }

    public int getPage() {
        return this.page;
    }

    public void setLoadingState(int state) {
        this.loadingState = state;
    }

    public void setItemClickListener(View.OnClickListener l) {
        this.itemClickListener = l;
    }

    public void appendResults(SearchResultModel model) {
        // Requires a non-null results array. The caller in SearchResponseHandler only passes
        // models whose results are non-empty.
        Collections.addAll(this.items, model.results);
        // Footer type 3 removes the footer row until the caller sets another type.
        this.footerType = 3;
        this.itemCount = this.items.size();
        if (model.results != null) {
            this.totalCount = model.total;
        }
        notifyDataSetChanged();
    }

    public void clearResults() {
        // Returns to the initial state, apart from loadingState. Footer type 0 leaves a single
        // banner row.
        this.page = 0;
        this.totalCount = -1;
        this.itemCount = 0;
        this.items.clear();
        this.footerType = 0;
        notifyDataSetChanged();
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getFooterType() {
        return this.footerType;
    }

    public void setFooterType(int type) {
        this.footerType = type;
        notifyDataSetChanged();
    }

    public boolean hasMore() {
        // For example, 20 loaded of a total of 45 gives true. It is false while totalCount is
        // still -1.
        return this.itemCount < this.totalCount;
    }

    @Override // android.widget.Adapter
    public int getCount() {
        // Adds one row for the footer unless footerType is 3. For example, 20 items with footer 1
        // gives 21 rows, and the same items with footer 3 gives 20.
        return this.footerType == 3 ? this.itemCount : this.itemCount + 1;
    }

    @Override // android.widget.Adapter
    public Object getItem(int position) {
        // Positions at or past itemCount, including the footer row, return null.
        if (position >= 0 && position < this.itemCount && this.items != null) {
            return this.items.get(position);
        }
        return null;
    }

    @Override // android.widget.Adapter
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0L;
    }

    @Override // android.widget.BaseAdapter
    public int getItemViewType(int position) {
        // Item rows are always type 3. The footer row's type is footerType itself, which must stay
        // within 0 to 3 to fit getViewTypeCount.
        if (position < this.itemCount || this.footerType == 3) {
            return 3;
        }
        return this.footerType;
    }

    @Override // android.widget.BaseAdapter
    public int getViewTypeCount() {
        // Four types, matching the footer values 0 to 3. ListView passes a convertView only from a
        // row of the same type, which keeps the casts below valid.
        return 4;
    }

    @Override // android.widget.Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        BannerItemView bannerItemView;
        LoadingItemView loadingItemView;
        View view = null;
        switch (getItemViewType(position)) {
            case 0:
                if (convertView != null) {
                    bannerItemView = (BannerItemView) convertView;
                    view = bannerItemView;
                } else {
                    bannerItemView = new BannerItemView(this.context);
                    view = bannerItemView;
                }
                bannerItemView.textView.setText("");
                break;
            case 1:
                if (convertView != null) {
                    loadingItemView = (LoadingItemView) convertView;
                    view = loadingItemView;
                } else {
                    loadingItemView = new LoadingItemView(this.context);
                    view = loadingItemView;
                }
                // Loading state 0 applies the light theme and 1 the dark theme. Any other value
                // leaves the view's theme as it is.
                if (this.loadingState == 0) {
                    loadingItemView.applyLightTheme();
                    break;
                } else if (this.loadingState == 1) {
                    loadingItemView.applyDarkTheme();
                    break;
                }
                break;
            case 2:
                ActionItemView actionView;
                if (convertView != null) {
                    actionView = (ActionItemView) convertView;
                    view = actionView;
                } else {
                    actionView = new ActionItemView(this.context);
                    view = actionView;
                }
                // Error footer: tapping it runs the activity's retryClick.
                actionView.textView.setText(R.string.search_error_tips);
                actionView.setOnClickListener(this.searchActivity.retryClick);
                break;
            case 3:
                if (convertView == null) {
                    VideoItemView videoView = new VideoItemView(this.context);
                    view = videoView;
                } else {
                    VideoItemView videoView2 = (VideoItemView) convertView;
                    view = videoView2;
                }
                VideoItemView videoView3 = (VideoItemView) view;
                videoView3.setOnClickListener(this.itemClickListener);
                Object item = getItem(position);
                if (item != null && (item instanceof SearchResultModel.SearchResultItem)) {
                    SearchResultModel.SearchResultItem resultItem = (SearchResultModel.SearchResultItem) item;
                    // A result with no title gets only its image loaded, shown full size. The
                    // title, ratings and play button are not set for it.
                    if (TextUtils.isEmpty(resultItem.title)) {
                        videoView3.setFullImage(true);
                        ImageLoader.load(resultItem.coverUrl, videoView3.videoImage, R.drawable.default_cover);
                    } else {
                        videoView3.setFullImage(false);
                        ImageLoader.load(resultItem.coverUrl, videoView3.videoImage, R.drawable.default_cover);
                        videoView3.title.setText(resultItem.title);
                        // The row is tagged with its result URL for the shared click listener.
                        videoView3.setTag(resultItem.url);
                        // First type 2 marks a rating. In that case the first value feeds the
                        // rating bar, the second type/value pair fills the duration text and play
                        // time is hidden. Otherwise the first pair fills play time, and the second
                        // pair is either a rating (type 2, with duration hidden) or more duration
                        // text.
                        if (resultItem.firstType == 2) {
                            // Visibility 4 is View.INVISIBLE.
                            videoView3.playTime.setVisibility(4);
                            videoView3.rate.setVisibility(View.VISIBLE);
                            videoView3.ratingBar.setVisibility(View.VISIBLE);
                            VideoUtils.setRatingWithText(videoView3.ratingBar, videoView3.rate, VideoUtils.parseFloat(resultItem.firstValue));
                            videoView3.duration.setVisibility(View.VISIBLE);
                            SearchActivity.setTextByType(this.context, resultItem.secondType, resultItem.secondValue, videoView3.duration);
                        } else {
                            videoView3.playTime.setVisibility(View.VISIBLE);
                            SearchActivity.setTextByType(this.context, resultItem.firstType, resultItem.firstValue, videoView3.playTime);
                            if (resultItem.secondType == 2) {
                                videoView3.rate.setVisibility(View.VISIBLE);
                                videoView3.ratingBar.setVisibility(View.VISIBLE);
                                VideoUtils.setRatingWithText(videoView3.ratingBar, videoView3.rate, VideoUtils.parseFloat(resultItem.secondValue));
                                videoView3.duration.setVisibility(View.INVISIBLE);
                            } else {
                                videoView3.rate.setVisibility(View.INVISIBLE);
                                videoView3.ratingBar.setVisibility(View.INVISIBLE);
                                videoView3.duration.setVisibility(View.VISIBLE);
                                SearchActivity.setTextByType(this.context, resultItem.secondType, resultItem.secondValue, videoView3.duration);
                            }
                        }
                        // The play button shows only when the item has a play URL. It is tagged
                        // with the whole item and made non-focusable so that it does not take
                        // focus from the list row.
                        if (!TextUtils.isEmpty(resultItem.playUrl)) {
                            videoView3.playButton.setVisibility(View.VISIBLE);
                            videoView3.playButton.setTag(resultItem);
                            videoView3.playButton.setOnClickListener(this.searchActivity.hotWordClick);
                            videoView3.playButton.setFocusable(false);
                        } else {
                            videoView3.playButton.setVisibility(View.INVISIBLE);
                        }
                        // Loading state 1 gives the dark theme. Any other value, including -1,
                        // gives the light theme.
                        if (this.loadingState == 1) {
                            videoView3.applyDarkTheme();
                        } else {
                            videoView3.applyLightTheme();
                        }
                        videoView3.refreshLayout();
                    }
                } else if (item != null && (item instanceof VideoInfo)) {
                    // A VideoInfo item shows its image, title and play button, a rating from
                    // averageScore and an episode count as the duration text.
                    VideoInfo videoInfo = (VideoInfo) item;
                    videoView3.videoImage.setVisibility(View.VISIBLE);
                    videoView3.title.setVisibility(View.VISIBLE);
                    videoView3.playButton.setVisibility(View.VISIBLE);
                    ImageLoader.load(videoInfo.imageUrl, videoView3.videoImage, R.drawable.default_cover);
                    videoView3.title.setText(videoInfo.title);
                    videoView3.playTime.setVisibility(View.INVISIBLE);
                    videoView3.rate.setVisibility(View.VISIBLE);
                    VideoUtils.setRatingWithText(videoView3.ratingBar, videoView3.rate, videoInfo.averageScore);
                    videoView3.duration.setVisibility(View.VISIBLE);
                    videoView3.duration.setText(VideoUtils.formatEpisodeCount(this.context, videoInfo));
                    videoView3.playButton.setTag(videoInfo);
                    videoView3.playButton.setOnClickListener(this.searchActivity.hotWordClick);
                    videoView3.playButton.setFocusable(false);
                    if (this.loadingState == 1) {
                        videoView3.applyDarkTheme();
                    } else {
                        videoView3.applyLightTheme();
                    }
                    videoView3.refreshLayout();
                } else {
                    // With no item, the image, title and play button are hidden and the text
                    // fields are collapsed.
                    videoView3.videoImage.setVisibility(View.INVISIBLE);
                    videoView3.title.setVisibility(View.INVISIBLE);
                    videoView3.playButton.setVisibility(View.INVISIBLE);
                    videoView3.playTime.setVisibility(View.GONE);
                    videoView3.duration.setVisibility(View.GONE);
                    videoView3.rate.setVisibility(View.GONE);
                }
                break;
        }
        return view;
    }
}
