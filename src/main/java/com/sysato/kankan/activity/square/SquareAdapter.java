/*
 * Backs a list in SquareActivity that shows either CategoryInfo2 entries, followed by optional
 * extra entries after a separator row, or VideoInfo items, plus at most one extra row for loading,
 * retry or an empty prompt. Callers switch content with setVideoList or setItemList and the footer
 * with setViewState, and each of these ends in notifyDataSetChanged so the list asks again for
 * getCount, getItemViewType and getView. getItemViewType picks each row's kind from itemCount,
 * viewState and extraVideos, getItem maps item rows to the backing list or array, and getView
 * builds or reuses a row view of that kind, themed by the activity's themeMode.
 */
package com.sysato.kankan.activity.square;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sysato.kankan.model.CategoryInfo2;
import com.sysato.kankan.model.VideoInfo;
import com.sysato.kankan.helper.VideoUtils;
import com.sysato.kankan.view.item.ActionItemView;
import com.sysato.kankan.view.item.BannerItemView;
import com.sysato.kankan.view.item.LoadingItemView;
import com.sysato.kankan.view.item.VideoItemView;
import com.sysato.phone.R;
import com.bravovio.image.ImageLoader;

import java.util.ArrayList;

class SquareAdapter extends BaseAdapter {
    /**
     * Values for viewState: NORMAL shows content only, while LOADING and RETRY each add one footer
     * row at position itemCount.
     */
    static final int STATE_NORMAL = 0;
    static final int STATE_LOADING = 1;
    static final int STATE_RETRY = 2;
    
    /**
     * Owning activity, read for themeMode and for the click listeners attached to the retry row
     * and play buttons.
     */
    final SquareActivity activity;
    Context context;
    int viewState;
    
    /**
     * Chooses the source for item rows: true reads videoList and extraVideos, false reads
     * itemList.
     */
    boolean isVideoList;
    ArrayList<CategoryInfo2> videoList;
    /**
     * Entries shown after the main videoList; they are counted only in STATE_NORMAL with
     * isVideoList set, and take positions itemCount+1 onward, after the separator row at
     * itemCount.
     */
    CategoryInfo2[] extraVideos;
    ArrayList<VideoInfo> itemList;
    /**
     * itemCount is the number of rows from the active list; totalCount is the count given to the
     * last setter, or -1 when nothing is loaded, which keeps hasMore false.
     */
    int itemCount;
    int totalCount;
    int selectedIndex;
    String errorText;
    Object selectedItem;
    
    public SquareAdapter(SquareActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
        viewState = STATE_NORMAL;
        isVideoList = true;
        // Starts on the shared static lists of SquareActivity with no rows counted; the setters
        // fall back to this same state whenever they get a negative count.
        videoList = SquareActivity.categoryList;
        extraVideos = null;
        itemList = SquareActivity.appList;
        itemCount = 0;
        totalCount = -1;
        selectedIndex = -1;
        errorText = null;
        selectedItem = null;
    }
    
    public void setViewState(int state) {
        // Only the footer row changes with this: RETRY turns position itemCount into an
        // ActionItemView and LOADING into a LoadingItemView.
        viewState = state;
        
        notifyDataSetChanged();
    }
    
    public void setItemList(ArrayList<VideoInfo> items, int count) {
        isVideoList = false;
        
        // A negative count means no data yet, so the adapter falls back to the shared lists and
        // shows the loading footer; getCount then returns 1.
        if (count < 0) {
            // no data loaded
            videoList = SquareActivity.categoryList;
            extraVideos = null;
            itemList = SquareActivity.appList;
            itemCount = 0;
            totalCount = -1;
            
            viewState = STATE_LOADING;
        }
        else {
            // has data in list
            videoList = SquareActivity.categoryList;
            extraVideos = null;
            itemList = items;
            // items must be non-null here because its size becomes itemCount; count is kept as
            // totalCount for hasMore.
            itemCount = items.size();
            totalCount = count;
            
            viewState = STATE_NORMAL;
        }
        
        notifyDataSetChanged();
    }
    
    public void setVideoList(ArrayList<CategoryInfo2> items,
            CategoryInfo2[] extras, int count) {
        isVideoList = true;
        
        if (count < 0) {
            // no data loaded
            videoList = SquareActivity.categoryList;
            extraVideos = null;
            itemList = SquareActivity.appList;
            itemCount = 0;
            totalCount = -1;
            
            viewState = STATE_LOADING;
        }
        else {
            // has data in list
            videoList = items;
            // extras may be null; getCount and getItemViewType treat null and an empty array
            // alike.
            extraVideos = extras;
            itemList = SquareActivity.appList;
            itemCount = items.size();
            totalCount = count;
            
            viewState = STATE_NORMAL;
        }
        
        notifyDataSetChanged();
    }
    
    public boolean hasMore() {
        // Example: 20 rows shown with a total of 50 gives true; after a negative count totalCount
        // is -1, so this is false.
        return (itemCount < totalCount); 
    }
    
    @Override
    public int getCount() {
        // Example: 10 videos and 3 extras in STATE_NORMAL give 10 + 3 + 1 = 14, where the 1 is the
        // separator row at position 10; in LOADING the extras are left out and the count is 10 + 1
        // = 11.
        int count = itemCount;
        
        if (viewState != STATE_NORMAL) {
            // footer item
            ++count;
        }
        else {
            // check extra videos
            if (isVideoList && null != extraVideos && extraVideos.length > 0) {
                // extra videos plus their header item
                count += extraVideos.length + 1;
            }
        }
        
        // An empty list in normal state still reports one row, so getItemViewType can put the
        // prompt at position 0.
        if (0 == count) {
            // room for the empty prompt
            ++count;
        }
        
        return count;
    }

    @Override
    public Object getItem(int position) {
        Object item = null;
        
        // Only item rows carry data; prompt, footer and separator rows return null.
        if (3 == getItemViewType(position)) {
            if (isVideoList) {
                if (position >= 0 && position < itemCount) {
                    item = videoList.get(position);
                }
                else if (null != extraVideos) {
                    // Extras begin one row after the separator at itemCount, so with itemCount 10,
                    // position 11 maps to extraVideos[0].
                    int index = position - (itemCount + 1);
                    if (index >= 0 && index < extraVideos.length) {
                        item = extraVideos[index];
                    }
                }
            }
            else {
                if (position >= 0 && position < itemCount) {
                    item = itemList.get(position);
                }
            }
        }
        
        return item;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public int getItemViewType(int position) {
        // These local values match the getView switch cases 0 to 4 and the count of 5 in
        // getViewTypeCount.
        final int TYPE_PROMPT = 0;
        final int TYPE_ACTION = 1;
        final int TYPE_LOADING = 2;
        final int TYPE_ITEM = 3;
        final int TYPE_RELATED = 4;
        
        // promptOnly holds when neither the main list nor the extras have any entry.
        boolean promptOnly = (0 == itemCount
                && (null == extraVideos || extraVideos.length == 0));
        
        if ((STATE_NORMAL == viewState) && promptOnly && 0 == position) {
            return TYPE_PROMPT;
        }
        else if (position == itemCount) {
            if (STATE_NORMAL == viewState) {
                return TYPE_RELATED;
            }
            else if (STATE_RETRY == viewState) {
                return TYPE_ACTION;
            }
            else {
                return TYPE_LOADING;
            }
        }
        
        return TYPE_ITEM;
    }

    @Override
    public int getViewTypeCount() {
        final int TYPE_COUNT = 5;
        // ListView reuses convertView only between rows of the same type index, so this must cover
        // all five values getItemViewType returns.
        return TYPE_COUNT;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        
        switch (getItemViewType(position)) {
        case 0: {
            // Non-item rows are built only when convertView is null; a reused view of the same
            // type already holds its fixed content and is returned as is.
            if (null == view) {
                BannerItemView banner = new BannerItemView(context);
                banner.textView.setText(R.string.no_video_list);
                // themeMode 1 selects the dark theme, and any other value selects the light one.
                if (1 == activity.themeMode) {
                    banner.applyDarkTheme();
                }
                else {
                    banner.applyLightTheme();
                }
                
                view = banner;
            }
            break;
        }
        case 1: {
            if (null == view) {
                ActionItemView action = new ActionItemView(context);
                
                if (1 == activity.themeMode) {
                    action.applyDarkTheme();
                }
                else {
                    action.applyLightTheme();
                }

                // Tapping the retry row runs the activity's reloadClickListener.
                action.setOnClickListener(activity.reloadClickListener);
                
                view = action;
            }
            break;
        }    
        case 2: {
            if (null == view) {
                LoadingItemView loading = new LoadingItemView(context);
                
                if (1 == activity.themeMode) {
                    loading.applyDarkTheme();
                }
                else {
                    loading.applyLightTheme();
                }
                
                view = loading;
            }
            break;
        }
        
        case 3: {
            VideoItemView item = null;
            if (null == view) {
                item = new VideoItemView(context);
                view = item;
            }
            else {
                // Only case 3 creates views for type 3, so a reused view here is a VideoItemView.
                item = (VideoItemView) view;
            }
            
            Object videoObj = getItem(position);
            if (null != videoObj && videoObj instanceof CategoryInfo2) {
                CategoryInfo2 video = (CategoryInfo2) videoObj;
                
                // An entry with no title is shown as an image only through setFullImage(true), and
                // the text, play button and theme binding below are skipped for it.
                if (TextUtils.isEmpty(video.title)) {
                    item.setFullImage(true);
                    
                    ImageLoader.load(video.imageUrl, item.videoImage,
                            R.drawable.default_cover);
                }
                else {
                    item.setFullImage(false);
                    
                    ImageLoader.load(video.imageUrl, item.videoImage,
                            R.drawable.default_cover);
                    item.title.setText(video.title);
                    
                    // A line type of 2 shows that line as a rating bar with text from the parsed
                    // value. If line1 is the rating, playTime is hidden and line2 fills the
                    // duration slot; otherwise line1 goes to playTime and line2 becomes the rating
                    // or the duration text. INVISIBLE keeps a slot's space in the layout.
                    if (2 == video.line1Type) {
                        item.playTime.setVisibility(View.INVISIBLE);
                        
                        item.rate.setVisibility(View.VISIBLE);
                        item.ratingBar.setVisibility(View.VISIBLE);
                        VideoUtils.setRatingWithText(item.ratingBar, item.rate,
                                VideoUtils.parseFloat(video.line1Value));
                        
                        item.duration.setVisibility(View.VISIBLE);
                        SquareActivity.bindMetaText(context, video.line2Type,
                                video.line2Value, item.duration);
                    }
                    else {
                        item.playTime.setVisibility(View.VISIBLE);
                        SquareActivity.bindMetaText(context, video.line1Type,
                                video.line1Value, item.playTime);
                        
                        if (2 == video.line2Type) {
                            item.rate.setVisibility(View.VISIBLE);
                            item.ratingBar.setVisibility(View.VISIBLE);
                            VideoUtils.setRatingWithText(item.ratingBar, item.rate,
                                    VideoUtils.parseFloat(video.line2Value));
                            
                            item.duration.setVisibility(View.INVISIBLE);
                        }
                        else {
                            item.rate.setVisibility(View.INVISIBLE);
                            item.ratingBar.setVisibility(View.INVISIBLE);
                            
                            item.duration.setVisibility(View.VISIBLE);
                            SquareActivity.bindMetaText(context, video.line2Type,
                                    video.line2Value, item.duration);
                        }
                    }
                    
                    // The play button appears only for entries with a url. The entry is stored as
                    // the button's tag for the shared backClickListener, and an unfocusable button
                    // lets the list row still receive item clicks.
                    if (!TextUtils.isEmpty(video.url)) {
                        item.playButton.setVisibility(View.VISIBLE);
                        item.playButton.setTag(video);
                        item.playButton.setOnClickListener(
                                activity.backClickListener);
                        item.playButton.setFocusable(false);
                    }
                    else {
                        item.playButton.setVisibility(View.INVISIBLE);
                    }
                    
                    if (1 == activity.themeMode) {
                        item.applyDarkTheme();
                    }
                    else {
                        item.applyLightTheme();
                    }
                    
                    item.refreshLayout();
                }
            }
            else if (null != videoObj && videoObj instanceof VideoInfo) {
                VideoInfo video = (VideoInfo) videoObj;
                
                // VideoInfo rows show a rating from averageScore and an episode-count text; image,
                // title and button are made visible again because a reused view may have been
                // hidden by the empty branch below.
                item.videoImage.setVisibility(View.VISIBLE);
                item.title.setVisibility(View.VISIBLE);
                item.playButton.setVisibility(View.VISIBLE);
                 
                // show video image
                ImageLoader.load(video.imageUrl, item.videoImage,
                        R.drawable.default_cover);
                item.title.setText(video.title);
                item.playTime.setVisibility(View.INVISIBLE);
                
                // show rating
                item.rate.setVisibility(View.VISIBLE);
                item.ratingBar.setVisibility(View.VISIBLE);
                VideoUtils.setRatingWithText(item.ratingBar, item.rate,
                        video.averageScore);
                
                item.duration.setVisibility(View.VISIBLE);
                item.duration.setText(VideoUtils.formatEpisodeCount(
                        context, video));
                
                item.playButton.setTag(video);
                item.playButton.setOnClickListener(
                        activity.backClickListener);
                item.playButton.setFocusable(false);
                
                if (1 == activity.themeMode) {
                    item.applyDarkTheme();
                }
                else {
                    item.applyLightTheme();
                }
                item.refreshLayout();
            }
            else {
                // No data for this position, so the content views are hidden and a reused row
                // shows nothing left over from before.
                item.videoImage.setVisibility(View.INVISIBLE);
                item.title.setVisibility(View.INVISIBLE);
                item.playButton.setVisibility(View.INVISIBLE);
                
                item.playTime.setVisibility(View.GONE);
                item.duration.setVisibility(View.GONE);
                item.rate.setVisibility(View.GONE);                
            }
            
            break;
        }
        case 4: {
            if (null == view) {
                // Inflated without a parent; the separator row needs no data bound to it.
                view = LayoutInflater.from(context).inflate(
                        R.layout.search_related_item, null);
            }
            break;
        }
        
        default:
            // getItemViewType returns only 0 to 4, so this branch is not reached.
            view = null;
            break;
        }
        
        return view;
    }
}
