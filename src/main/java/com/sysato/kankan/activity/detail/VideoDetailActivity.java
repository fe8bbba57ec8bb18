/*
 * Shows the detail page for one video. onCreate looks the video up in ItemCacheManager by the
 * integer "video_id" extra and finishes when nothing is cached. Otherwise it fills the header, the
 * action buttons and the people text, then either starts a full detail load behind a loading
 * dialog when the description is missing or builds the remaining sections at once. The category
 * picks the episode section: showEpisodeSection for 1 and 2, showListSection for 3,
 * showTextSection for any other category except 0, and none for 0. Sections with no data start a
 * TaskFactory or TaskLauncher task, and handleMessage later turns message codes into calls to show
 * and refresh methods that redraw from video, feedResult, tracksResult and extraInfo.
 */
package com.sysato.kankan.activity.detail;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.sysato.download.files.DownloadManager;
import com.sysato.kankan.AppPrefs;
import com.sysato.kankan.activity.BaseLayoutActivity;
import com.sysato.kankan.activity.detail.cache.BtnsCacheActivity;
import com.sysato.kankan.activity.detail.cache.ListsCacheActivity;
import com.sysato.kankan.activity.detail.cache.TextsCacheActivity;
import com.sysato.kankan.cache.ItemCacheManager;
import com.sysato.kankan.model.DetailExtraInfo;
import com.sysato.kankan.model.MixedListResult;
import com.sysato.kankan.model.ParcelItem;
import com.sysato.kankan.model.RatingResult;
import com.sysato.kankan.model.Item;
import com.sysato.kankan.model.ReviewInfo;
import com.sysato.kankan.model.VideoInfo;
import com.sysato.kankan.db.VideoDao;
import com.sysato.kankan.dialog.ListDialog;
import com.sysato.kankan.dialog.MessageDialog;
import com.sysato.kankan.dialog.ShareDialog;
import com.sysato.kankan.helper.PeopleLoader;
import com.sysato.kankan.helper.TaskFactory;
import com.sysato.kankan.helper.TaskLauncher;
import com.sysato.kankan.helper.VideoSources;
import com.sysato.kankan.helper.VideoUtils;
import com.sysato.kankan.layout.improve.DoubanArrowLayout;
import com.sysato.kankan.layout.improve.DoubanReviewItemView;
import com.sysato.kankan.view.QxRatingBar;
import com.sysato.kankan.view.detail.DetailDescendView;
import com.sysato.kankan.view.detail.DetailTagsView;
import com.sysato.kankan.view.detail.DetailViewGroup;
import com.sysato.kankan.view.detail.EpisodeGridView;
import com.sysato.kankan.view.detail.EpisodeListView;
import com.sysato.kankan.view.detail.EpisodeTextListView;
import com.sysato.kankan.view.detail.OnEpisodeClickListener;
import com.sysato.kankan.view.detail.EpisodeGridListener;
import com.sysato.kankan.view.detail.OnItemClickListener;
import com.sysato.kankan.view.detail.PageChangeListener;
import com.sysato.kankan.view.detail.OnTagClickListener;
import com.sysato.kankan.view.item.RecommendVideoItemView;
import com.sysato.kankan.view.item.RelatedVideoItemView;
import com.sysato.kankan.view.item.SourceItemView;
import com.sysato.phone.R;
import com.bravovio.ad.AdConfigLoader;
import com.bravovio.ad.AdController;
import com.bravovio.image.ImageLoader;
import com.bravovio.image.ImageOptions;
import com.bravovio.analytics.Analytics;
import com.bravovio.thirdparty.ShareContent;
import com.bravovio.thirdparty.ShareListener;
import com.bravovio.thirdparty.ThirdPartyLogin;

import java.util.ArrayList;

// Video categories: 0 single video, 1 and 2 episode buttons, 3 hosted list, 4 sports text list.
public class VideoDetailActivity extends BaseLayoutActivity implements ViewSwitcher.ViewFactory {

    private static final String TAG = VideoDetailActivity.class.getName();

    /**
     * These three ids are the ones createLoadingDialog recognises; any other id goes to the base
     * class. The loading id is the one onCreate hands to setPendingDialog while the full detail
     * loads.
     */
    private static final int DIALOG_ID_LOADING_VIDEO = 0;
    private static final int DIALOG_ID_SHARING_WEIBO = 1;
    private static final int DIALOG_ID_CHECK_SCORED = 2;
    /**
     * Episodes per page for the button grid's descend bar. It also caps the grid size in
     * showEpisodeGrid, where 20 / 5 gives 4 for any video with at least 20 episodes.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * These flags are static, so every instance of this activity shares them and they outlive a
     * single instance.
     */
    public static int lastRequestId;
    public static boolean detailReady;
    public static boolean pendingRefresh;
    /**
     * showUserFeed reads this flag. While it is false, one pass leaves the avatar row as it is and
     * sets the flag back to true, so the skip lasts for exactly one feed update.
     */
    boolean showUserInfo = true; // 是否显示用户信息
    private View playButton;
    private QxRatingBar ratingBar;
    private TextView ratingText;
    /**
     * Assigned only by createShareDialog, so it stays null until dialog 32 has been built;
     * refreshShareDialog does nothing before then.
     */
    public ShareDialog shareDialog;
    /**
     * The video every bind and show method reads. It comes from ItemCacheManager in onCreate, and
     * most methods dereference it without a null check, so they rely on onCreate having finished
     * the activity when the lookup failed.
     */
    VideoInfo video;
    VideoInfo pendingVideo;
    /**
     * Read by message 115, which looks this id up in VideoDao and opens that video's detail page;
     * -1 is the starting value.
     */
    int pendingVideoId = -1;
    /**
     * Filled by PeopleLoader in bindVideoInfo and passed to every buildPeopleSpan call. makeView
     * reads images[0] from it, so it must hold at least one image before the view switcher asks
     * for a view.
     */
    DetailExtraInfo extraInfo;
    /**
     * Started in onStart and stopped in onStop, and only when it is not null.
     */
    AdController adController;
    private ImageView coverView;
    private TextView yearView;
    private TextView durationView;
    private TextView areaView;
    private TextView tagView;
    private TextView playTimeView;
    private TextView networkButton;
    private TextView downloadIcon;
    private TextView downloadButton;
    private TextView favoriteButton;
    private TextView directorView;
    private TextView actorsView;
    private HorizontalScrollView relatedScroll;
    private LinearLayout relatedContainer;
    private TextView relatedEmptyText;
    private HorizontalScrollView recommendScroll;
    private LinearLayout recommendContainer;
    private LinearLayout sourceContainer;
    private TextView recommendEmptyText;
    private LinearLayout listLayout;
    private LinearLayout episodeBtnsLayout;
    private LinearLayout textsLayout;
    DetailViewGroup detailGroup;
    DetailTagsView tagsSection;
    private View reviewHeader;
    private LinearLayout reviewsContainer;
    private DoubanArrowLayout reviewsArrow;
    ImageView reviewsMoreIcon;
    DetailDescendView episodeDescend;
    ImageView episodeOrderBtn;
    DetailDescendView textDescend;
    ImageView textOrderBtn;
    DetailDescendView listDescend;
    ImageView listOrderBtn;
    EpisodeGridView episodeGrid;
    EpisodeTextListView sortedEpisodeList;
    EpisodeListView episodeList;
    String lastTitle;
    /**
     * Static like the flags above. Messages 60 and 61 act only while it is true and clear it, so a
     * second reply after the first is ignored.
     */
    static boolean ratingPending = false;

    /**
     * Read by showUserFeed; the method does nothing while this is null.
     */
    MixedListResult feedResult;
    /**
     * Read by showTracks, which does nothing while this is null.
     */
    MixedListResult tracksResult;
    /**
     * Passed to setTags only when showUserFeed runs with reload true (message 79); message 75
     * passes null instead.
     */
    String feedTag;

    // Registered in onCreate and unregistered in onDestroy.
    private BroadcastReceiver videoReceiver = new VideoDetailReceiver(this);

    /**
     * Each listener and runnable below gets this activity in its constructor. One instance is
     * built with the activity and reused for every view it is attached to, so rebuilding a section
     * never creates new listeners.
     */
    private OnTagClickListener tagClickListener = new ProgramSelectListener(this);

    private View.OnClickListener detailFeedListener = new OpenDetailFeedListener(this);

    private TextWatcher wordLimitWatcher = new WordLimitTextWatcher(this);

    private View.OnClickListener actionBarListener = new ActionBarClickListener(this);

    private View.OnClickListener collectListener = new CollectClickListener(this);

    private View.OnClickListener plusDeleteListener = new PlusDeleteClickListener(this);

    Runnable scrollToTopRunnable = new ScrollToTopRunnable(this);

    private View.OnClickListener reviewSubmitListener = new ReviewSubmitListener(this);

    private View.OnClickListener viewIdClickListener = new ViewIdClickListener(this);

    private View.OnClickListener favoriteListener = new FavoriteClickListener(this);

    private View.OnClickListener downloadListener = new DownloadClickListener(this);

    private View.OnClickListener networkCheckListener = new NetworkCheckClickListener(this);

    TextView descriptionView;
    ImageView descriptionToggle;

    /**
     * descriptionToggle starts with the expand listener. bindTextViews sets it back to expand and
     * three lines on every rebind, so a new video always opens collapsed.
     */
    View.OnClickListener expandDescriptionListener = new ExpandDescriptionListener(this);

    View.OnClickListener collapseDescriptionListener = new CollapseDescriptionListener(this);

    private View.OnClickListener sourceClickListener = new TagClickListener(this);

    /**
     * Posted by initReviews.
     */
    private Runnable refreshRunnable = new RefreshRunnable(this);

    /**
     * Holds only the review views that showDoubanReviews hides (index 3 and above). The list is
     * cleared at the start of that method, so it never keeps views from an earlier video.
     */
    ArrayList<DoubanReviewItemView> reviewItems = new ArrayList<DoubanReviewItemView>();

    private View.OnClickListener toggleVisibilityListener = new ToggleVisibilityListener(this);

    /**
     * Posted by initRecommend when the video already carries recommendations.
     */
    private Runnable initRunnable = new InitRunnable(this);

    /**
     * Posted by initRelatedVideos when the video already carries related videos.
     */
    private Runnable refreshDataRunnable = new RefreshDataRunnable(this);

    private View.OnClickListener actionGuardListener = new ActionGuardClickListener(this);

    private View.OnClickListener doubanListListener = new DoubanListClickListener(this);

    private View.OnClickListener episodeEntryListener = new EpisodeEntryClickListener(this);

    private View.OnClickListener doubanReviewListener = new DoubanReviewClickListener(this);

    private View.OnClickListener videoLinkListener = new VideoLinkClickListener(this);

    private View.OnClickListener relatedVideoListener = new RelatedVideoClickListener(this);

    /**
     * Cancel listener for the score check dialog built in createLoadingDialog.
     */
    private DialogInterface.OnCancelListener clearFlagCancelListener = new ClearFlagOnCancelListener(this);

    ShareListener shareCallback = new ShareCallback(this);

    /**
     * Cancel listener for the video loading dialog built in createLoadingDialog.
     */
    DialogInterface.OnCancelListener clearPendingCancelListener
            = new ClearPendingOnCancelListener(this);

    /**
     * Result listener handed to ThirdPartyLogin.share by shareVideo.
     */
    ShareListener shareResultHandler = new ShareResultHandler(this);

    private View.OnClickListener playListener = new ActionClickListener(this);

    private View.OnClickListener shareClickListener = new NetworkCheckClickListener(this);

    private View.OnClickListener rateClickListener = new DownloadClickListener(this);

    private PageChangeListener detailSelectListener = new DetailSelectListener(this);

    private View.OnClickListener toggleRefreshListener = new ToggleAndRefreshListener(this);

    private PageChangeListener sortSelectListener = new DetailSortSelectListener(this);

    private View.OnClickListener toggleReloadListener = new ToggleAndReloadListener(this);

    private PageChangeListener tabSelectListener = new DetailTabSelectListener(this);

    private View.OnClickListener toggleReloadTabListener = new ToggleAndReloadTabListener(this);

    /**
     * The three episode listeners are passed to the text list, the button grid and the hosted list
     * views when those views are rebuilt.
     */
    protected OnItemClickListener episodeItemListener = new EpisodeItemClickListener(this);

    protected EpisodeGridListener episodeGridListener = new TaggedPositionClickListener(this);

    protected OnEpisodeClickListener episodeClickListener = new PositionItemClickListener(this);

    private boolean initialized = false;

    /**
     * Rebuilds the recommendation strip, and runs for message 114. With no recommendations it
     * returns before touching any view, so the empty text and ratingView keep whatever state they
     * had.
     */
    final void showRecommendItems() {
        final Item[] videos = video.recommendations;

        if (videos == null || videos.length == 0) {
            return;
        }

        recommendEmptyText.setVisibility(View.GONE);
        // Clearing first means a repeated call replaces the items instead of adding a second copy.
        recommendContainer.removeAllViews();

        RecommendVideoItemView item;

        for (Item v : videos) {
            item = new RecommendVideoItemView(this);
            ImageLoader.load(v.imageUrl, item.videoImage,
                    R.drawable.default_detail_recommend);
            item.titleView.setText(v.title);

            // The item itself is stored as the tag, so the shared videoLinkListener can tell which
            // entry was tapped.
            item.itemLayer.setTag(v);
            item.itemLayer.setOnClickListener(videoLinkListener);

            recommendContainer.addView(item);
        }

        // Each rebuild starts the strip at its left edge.
        recommendScroll.scrollTo(0, 0);

        // recommend contains content, so show the view.
        detailGroup.contentView.ratingView.setVisibility(View.VISIBLE);
    }

    /**
     * Looks up the related strip views and sets their side padding from the screen width. It then
     * draws from cached related videos or starts a task to fetch them.
     */
    private void initRelatedVideos() {
        relatedContainer = (LinearLayout) findViewById(R.id.video_related_container);
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // The padding is the difference of two fractions of the width. With a 720 px screen, 720 /
        // 26.66 ≈ 27.01 and 720 / 55.38 ≈ 13.00, so the cast gives 14 px on each side.
        int padding = (int) ((double) screenWidth / 26.66 - (double) screenWidth / 55.38);
        relatedContainer.setPadding(padding, 0, padding, 0);
        relatedEmptyText = (TextView) findViewById(R.id.related_no_video);
        relatedScroll = (HorizontalScrollView) findViewById(R.id.related_video_layout);
        if (video.alsoLikes != null) {
            // Posting delays the draw until the current call chain returns. In bindAll that is
            // after shareView, ratingView and reviewHeader have been set to GONE.
            handler.post(refreshDataRunnable);
        } else {
            TaskFactory.createAlsoLikesTask(this, video);
        }
    }

    /**
     * Builds the related strip the same way as showRecommendItems, and runs for message 70. Empty
     * or null data returns before any view changes.
     */
    final void showRelatedVideos() {
        final VideoInfo[] videos = video.alsoLikes;

        if (videos == null || videos.length == 0) {
            return;
        }

        relatedEmptyText.setVisibility(View.GONE);
        relatedContainer.removeAllViews();

        RelatedVideoItemView item;

        for (VideoInfo v : videos) {
            item = new RelatedVideoItemView(this);
            ImageLoader.load(v.imageUrl, item.videoImage, R.drawable.detail_cover_default);
            item.titleView.setText(v.title);

            item.itemLayer.setTag(v);
            // Like the recommendation strip, the tag carries the VideoInfo so the shared
            // relatedVideoListener can open the right video.
            item.itemLayer.setOnClickListener(relatedVideoListener);
            relatedContainer.addView(item);
        }

        relatedScroll.scrollTo(0, 0);

        // related contains content, so show the view.
        detailGroup.contentView.shareView.setVisibility(View.VISIBLE);
    }

    /**
     * Called from onCreate, bindAll and onResume, so the download button is checked again each
     * time the page returns to the front, for example after the cache screens close.
     */
    private void refreshDownloadButton() {
        downloadButton = detailGroup.contentView.introView.cacheText;

        // For an active VIP the playlist view is disabled on every refresh; nothing here enables
        // it again.
        if (AppPrefs.isVipActive(this)) {
            detailGroup.contentView.playlistView.disable();
        }

        downloadButton.setVisibility(View.VISIBLE);

        // A single video that is already queued cannot be downloaded again.
        if (video.category == 0 &&
                DownloadManager.findDownload(video.videoId, -1) != null) {
            downloadButton.setEnabled(false);
        } else {
            downloadButton.setEnabled(true);
        }

        downloadButton.setOnClickListener(actionGuardListener);
    }

    /**
     * For category 0 this queues the whole video directly. Categories 1 to 4 open a cache screen
     * that receives the video id instead.
     */
    final void openDownloadOrCache() {
        // When checkWifiOnly returns true nothing else happens here. onActivityResult calls
        // this method again for request 18 with RESULT_OK.
        boolean download = DownloadManager.checkWifiOnly(this);
        if (!download) {
            // Only the "video_id" extra is passed, so each cache screen must find the rest of the
            // video from that id.
            Intent discTrackerActivity = new Intent();
            discTrackerActivity.putExtra("video_id", video.videoId);
            switch (video.category) {
                case 0:
                    // The button is disabled before the task is added so a second tap cannot queue
                    // it twice. refreshDownloadButton enables it again only when findDownload finds
                    // nothing.
                    downloadButton.setEnabled(false);
                    DownloadManager.addDownload(this, video, -1);
                    Toast.makeText(this, R.string.download_added, Toast.LENGTH_SHORT).show();
                    return;
                case 1:
                case 2:
                    discTrackerActivity.setClass(this, BtnsCacheActivity.class);
                    break;
                case 3:
                    discTrackerActivity.setClass(this, ListsCacheActivity.class);
                    break;
                case 4:
                    discTrackerActivity.setClass(this, TextsCacheActivity.class);
                    break;
            }
            startActivity(discTrackerActivity);
            // The transition is applied right after startActivity so it animates this launch.
            overridePendingTransition(R.anim.right_in, R.anim.left_out);
        }
    }

    /**
     * Sets up the paged button grid used by categories 1 and 2. For both of those categories the
     * header row is hidden. episodeBtnsLayout is assigned here and showEpisodeGrid needs it, so
     * this must run before any grid is drawn.
     */
    private void showEpisodeSection() {
        if (1 == video.category) {
            detailGroup.contentView.commentView.episodeItem.setVisibility(
                    View.GONE);
        } else if (2 == video.category) {
            detailGroup.contentView.commentView.episodeItem.setVisibility(
                    View.GONE);
        }

        detailGroup.contentView.commentView.setVisibility(View.VISIBLE);
        episodeDescend = (DetailDescendView) detailGroup.contentView.commentView.findViewById(
                R.id.descend_layout);
        // Page size and listener are set on the descend bar before setPage gives it the total of
        // episodeCount episodes.
        episodeDescend.setEveryPageNum(PAGE_SIZE);

        episodeBtnsLayout = (LinearLayout) detailGroup.contentView.commentView
                .findViewById(R.id.btns_layout);
        episodeDescend.setPageChangeListener(detailSelectListener);
        episodeDescend.setPage(video.episodeCount);

        episodeOrderBtn = (ImageView) detailGroup.contentView.commentView.findViewById(
                R.id.order_btn);
        episodeOrderBtn.setOnClickListener(toggleRefreshListener);

    }

    /**
     * Sets up the paged text list. It is called when episodes is non-null and episodeCount is
     * above zero, and it assigns textsLayout, which showSortedEpisodeList fills later.
     */
    private void showTextSection() {
        detailGroup.contentView.episodeView.setVisibility(View.VISIBLE);
        textDescend = (DetailDescendView) detailGroup.contentView.episodeView
                .findViewById(R.id.descend_layout);
        textsLayout = (LinearLayout) detailGroup.contentView.episodeView.findViewById(
                R.id.texts_layout);
        textDescend.setPageChangeListener(sortSelectListener);

        // The page total is the smaller of the announced count and the episodes actually held.
        // With episodeCount 50 and 30 episodes loaded, the prompt and pages use 30.
        int count = (video.episodeCount > video.episodes.length)
                ? video.episodes.length : video.episodeCount;

        detailGroup.contentView.episodeView.episodeItem.setPrompt(count);

        textDescend.setPage(count);

        textOrderBtn = (ImageView) detailGroup.contentView.episodeView
                .findViewById(R.id.order_btn);
        textOrderBtn.setOnClickListener(toggleReloadListener);

    }

    /**
     * Sets up the paged hosted list for category 3, with the same precondition as showTextSection.
     * It assigns listLayout, which showEpisodeListView needs.
     */
    private void showListSection() {
        detailGroup.contentView.downloadView.setVisibility(View.VISIBLE);
        listDescend = (DetailDescendView) detailGroup.contentView.downloadView
                .findViewById(R.id.descend_layout);
        listLayout = detailGroup.contentView.downloadView.listsLayout;

        listDescend.setPageChangeListener(tabSelectListener);

        // Same clamp as in showTextSection: episodeCount 12 with 20 episodes loaded gives 12, and
        // 40 with 20 loaded gives 20.
        int count = (video.episodeCount > video.episodes.length)
                ? video.episodes.length : video.episodeCount;

        detailGroup.contentView.downloadView.episodeItem.setPrompt(count);
        // The header opens the full episode list.
        detailGroup.contentView.downloadView.episodeItem.setOnClickListener(episodeEntryListener);

        listDescend.setPage(count);

        listOrderBtn = (ImageView) detailGroup.contentView.downloadView.findViewById(
                R.id.order_btn);
        listOrderBtn.setOnClickListener(toggleReloadTabListener);

    }

    /**
     * Replaces the button grid with a new EpisodeGridView for the given start and page. It needs
     * episodeBtnsLayout from showEpisodeSection.
     */
    final void showEpisodeGrid(int start, int pageIndex) {
        episodeBtnsLayout.removeAllViews();

        // Rounds episodeCount up to a multiple of five and caps it at the page size. 13 episodes
        // give 13 / 5 + 1 = 3, 10 give 2, 25 or more give 4, and 0 gives 0.
        int col = (video.episodeCount >= PAGE_SIZE) ? PAGE_SIZE / 5 :
                (video.episodeCount % 5 == 0 ? video.episodeCount / 5 :
                        video.episodeCount / 5 + 1);
        episodeGrid = new EpisodeGridView(this, col, 5, video, episodeGridListener);
        episodeBtnsLayout.addView(episodeGrid,
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
        episodeGrid.updateRange(start, pageIndex);

        int count = video.episodeCount;
        // The prompt uses the full episodeCount, not the size of the current page.
        detailGroup.contentView.commentView.episodeItem.setPrompt(count);
    }

    /**
     * Skipped entirely for an active VIP. bindAll passes sync true, while onCreate and message 2
     * pass false; the callback receives both the video and the flag.
     */
    private void loadAdConfig(final VideoInfo video, final boolean sync) {
        if (!AppPrefs.isVipActive(this)) {
            AdConfigLoader.load(this, video.videoId, new AdConfigLoadCallback(this, video, sync));
        }
    }

    /**
     * Rebuilds the text list for one page. It needs textsLayout from showTextSection, and the old
     * list view is dropped on each call.
     */
    final void showSortedEpisodeList(int start, int pageIndex) {
        textsLayout.removeAllViews();
        sortedEpisodeList = new EpisodeTextListView(this, video.episodes, start, pageIndex);
        sortedEpisodeList.setItemClickListener(episodeItemListener);
        textsLayout.addView(sortedEpisodeList,
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT));

    }

    /**
     * Rebuilds the hosted list for one page. It needs listLayout from showListSection.
     */
    final void showEpisodeListView(int start, int pageIndex) {
        listLayout.removeAllViews();
        episodeList = new EpisodeListView(this, video.episodes, start, pageIndex);
        episodeList.setItemClickListener(episodeClickListener);
        listLayout.addView(episodeList,
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * Redraws the tag and feed block from feedResult. It runs for message 79 with reload true and
     * for message 75 with false. tagsSection must already be set by loadTags.
     */
    private void showUserFeed(boolean reload) {
        if (feedResult != null) {
            String tag = null;
            if (reload) {
                tag = feedTag;
            }

            if (feedResult.videoItems != null
                    && feedResult.videoItems.length > 0) {
                tagsSection.setHasUserFeed(true);
            } else {
                tagsSection.setHasUserFeed(false);
            }
            tagsSection.tagsView.setTags(tag, this, feedResult.tracks,
                    feedResult.videoItems, viewIdClickListener);

            tagsSection.tagsView.inputBar.addButton.setOnClickListener(plusDeleteListener);
            tagsSection.tagsView.inputBar.contentInput.setOnClickListener(plusDeleteListener);
            tagsSection.tagsView.inputBar.confirmButton.setOnClickListener(reviewSubmitListener);

            tagsSection.tagsView.setOnClickListener(actionBarListener);

            // Removing the watcher before adding it keeps exactly one copy attached, because
            // TextView allows the same watcher to be added twice and this method runs on every
            // feed message.
            tagsSection.tagsView.inputBar.contentInput.removeTextChangedListener(wordLimitWatcher);
            tagsSection.tagsView.inputBar.contentInput.addTextChangedListener(wordLimitWatcher);
            tagsSection.tagsView.inputBar.clearFocus();

            // Set user avatars.
            if (feedResult.videoItems != null && feedResult.videoItems.length > 0
                    && showUserInfo) {
                tagsSection.feedView.setUserInfos(feedResult.videoItems);
                tagsSection.feedView.setListener(tagClickListener);
                tagsSection.moreUserButton.setOnClickListener(detailFeedListener);
            } else if (!showUserInfo) {
                showUserInfo = true;
            } else {
                tagsSection.feedView.setVisibility(View.GONE);
                tagsSection.moreUserButton.setVisibility(View.GONE);
            }
            tagsSection.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds the review list from video.doubanReviews, and message 68 calls it with isOnce
     * false. When there are no reviews, only an isOnce call starts a fetch, so a message that
     * arrives after an empty fetch does not start another.
     */
    final void showDoubanReviews(boolean isOnce) {

        // show reviews;
        reviewItems.clear();
        final ReviewInfo[] reviews = video.doubanReviews;
        if (reviews == null || reviews.length == 0) {
            if (isOnce) {
                // start task for freshing, if have no reviews;
                TaskFactory.createDoubanReviewsTask(this, video);
            }
            return;
        }

        reviewHeader.setOnClickListener(doubanListListener);

        final int reviewSize = reviews.length;
        // With three reviews or fewer the more icon is made INVISIBLE rather than GONE, so it
        // keeps its space. Both ratingView and reviewHeader get a top padding made from the
        // drawable height plus fractions of the screen size.
        if (reviewSize <= 3) {

            reviewsMoreIcon.setVisibility(View.INVISIBLE);
            Drawable moreDrawable = getResources().getDrawable(
                    R.drawable.detail_content_more_radio_bg_bl);
            if (moreDrawable != null) {
                int screenWidth = getResources().getDisplayMetrics().widthPixels;
                int screenHeight = getResources().getDisplayMetrics().heightPixels;
                // Example: a 30 px drawable on a 1080 × 1920 screen gives 30 + 1080 / 98.46 ≈
                // 40.97, plus 1920 / 112.94 ≈ 17.00, so marginTop is 57.
                double moreRadioHeight = moreDrawable.getIntrinsicHeight() +
                        screenWidth / 98.46;
                int marginTop = (int) (screenHeight / 112.94 + moreRadioHeight);
                detailGroup.contentView.ratingView.setPadding(0, marginTop, 0, 0);
                reviewHeader.setPadding(0, marginTop, 0, 0);
            }
        } else {
            // With more than three reviews the padding is cleared, so a rebind after a short list
            // does not keep the old offset.
            reviewsMoreIcon.setVisibility(View.VISIBLE);
            detailGroup.contentView.ratingView.setPadding(0, 0, 0, 0);
            reviewHeader.setPadding(0, 0, 0, 0);
        }

        reviewsContainer.removeAllViews();

        for (int i = 0; i < reviewSize; i++) {
            final DoubanReviewItemView reviewItemView = new DoubanReviewItemView(this);
            reviewItemView.setTag(reviews[i]);
            reviewItemView.setOnClickListener(doubanReviewListener);
            reviewsContainer.addView(reviewItemView);
            ImageLoader.load(reviews[i].authorIcon, reviewItemView.avatarView,
                    R.drawable.people_default);

            reviewItemView.titleView.setText(reviews[i].authorName);
            reviewItemView.descView.setText(reviews[i].summary);

            // Only the first three reviews are shown until expanded.
            if (i > 2) {
                reviewItemView.setVisibility(View.GONE);
                reviewItems.add(reviewItemView);
            } else {
                reviewItemView.setVisibility(View.VISIBLE);
            }
        }

        // Within this class, only this method shows reviewHeader again after bindAll hides it.
        reviewHeader.setVisibility(View.VISIBLE);
        reviewsMoreIcon.setOnClickListener(toggleVisibilityListener);

    }

    /**
     * Passes -1 and false to setChannelChecked, then refreshes the labels. It does nothing until
     * the share dialog exists.
     */
    final void refreshShareDialog() {
        if (shareDialog != null) {
            shareDialog.setChannelChecked(-1, false);
            shareDialog.refreshLabels();
        }
    }

    private void reserved() {
    }

    /**
     * tagsSection is assigned before the task starts, and showUserFeed and showTracks dereference
     * it, so this must run before any feed or track message arrives.
     */
    private void loadTags() {
        tagsSection = detailGroup.contentView.sourceView;
        TaskLauncher.startVideoTask(this, video.videoId);
    }

    /**
     * Adds the guessed tags from tracksResult to the tag view, and runs for message 78.
     */
    private void showTracks() {
        if (tracksResult != null) {
            tagsSection.tagsView.setGuessTags(this, tracksResult.tracks, collectListener);
        }
    }

    /**
     * Binds the poster, play button and info texts. It then loads the people extras, and when
     * there are any it sends message 100. That message is handled after the current call chain
     * returns, so bindTextViews has already assigned directorView and actorsView by the time
     * refreshPeopleText runs.
     */
    private void bindVideoInfo() {
        setTitleText(video.title);

        coverView = detailGroup.contentView.infoView.posterImage;
        playButton = detailGroup.contentView.infoView.playButton;
        yearView = detailGroup.contentView.infoView.yearText;
        areaView = detailGroup.contentView.infoView.areaText;
        durationView = detailGroup.contentView.infoView.episodeNumText;
        tagView = detailGroup.contentView.infoView.tagText;
        playTimeView = detailGroup.contentView.infoView.playTimesText;
        ratingBar = detailGroup.contentView.infoView.ratingBar;
        ratingText = detailGroup.contentView.infoView.rateNumText;

        // Initialization of cover view;
        ImageLoader.load(video.imageUrl, coverView, 0);
        playButton.setOnClickListener(playListener);
        //如果不是综艺，就显示年份
        if (video.category != 3) {
            yearView.setText(VideoUtils.formatYear(this, video));
        } else {
            yearView.setVisibility(View.GONE);
        }

        areaView.setText(getString(R.string.area, video.region));
        // Category 0 shows the duration, and every other category shows the episode count.
        if (video.category == 0) {
            durationView.setText(getResources().getString(R.string.duration, video.duration));
        } else {
            durationView.setText(getResources().getString(R.string.episode_num, video.episodeCount));
        }

        tagView.setText(VideoUtils.joinActorNames(this,
                R.string.tag, video.tags));

        playTimeView.setText(getString(R.string.play_time, video.playCount));

        VideoUtils.setRatingWithText(ratingBar, ratingText, video.averageScore);

        detailGroup.contentView.infoView.refreshLayout();
        detailGroup.contentView.infoView.requestLayout();

        // bindVideoInfo runs before bindTextViews on both paths, so the first people spans are
        // already built with these extras.
        extraInfo = PeopleLoader.loadSimplePeople(this, video);
        if (extraInfo != null) {
            handler.sendEmptyMessage(100);
        }
    }

    /**
     * Wires the three action texts to their listeners and sets the starting favourite state. The
     * fields are taken from introView, not looked up by id.
     */
    private void bindActions() {
        favoriteButton = detailGroup.contentView.introView.favoriteText;
        downloadIcon = detailGroup.contentView.introView.scoreText;
        networkButton = detailGroup.contentView.introView.shareText;

        downloadIcon.setOnClickListener(downloadListener);

        networkButton.setOnClickListener(networkCheckListener);

        favoriteButton.setOnClickListener(favoriteListener);

        refreshFavorite();
    }

    /**
     * Reads the favourite state from VideoDao each time, so the button follows the database after
     * any change and not a cached flag.
     */
    final void refreshFavorite() {
        boolean favorite = VideoDao.hasVideo(video.videoId);
        favoriteButton.setSelected(favorite);
        int stringId = favorite
                ? R.string.unfavorite
                : R.string.favorite;
        favoriteButton.setText(stringId);
    }

    /**
     * Fills in all views from {@link #video}.
     */
    final void bindAll() {
        // Like onCreate, this binds the header, actions and text first. Unlike onCreate, it always
        // builds every section and never waits for a full detail load, so video is expected to be
        // complete already.
        bindVideoInfo();
        bindActions();
        bindTextViews();

        loadTags();

        detailGroup.contentView.clearAds();

        // Categories other than 1 and 2 get the button section hidden here explicitly, so a
        // previous video's grid does not stay visible.
        if (video.category == 1 ||
                video.category == 2) {
            showEpisodeSection();
        } else {
            detailGroup.contentView.commentView.setVisibility(View.GONE);
        }
        bindSources();
        if (video.category != 1 && video.category != 2
                && video.category != 0) {
            if (video.episodeCount > 0 && video.episodes != null) {
                // Category 3 keeps only the hosted list, and any other category except 0 keeps
                // only the text list. The two unused episode sections are hidden in each case.
                if (video.category == 3) {
                    showListSection();
                    detailGroup.contentView.episodeView.setVisibility(View.GONE);
                    detailGroup.contentView.commentView.setVisibility(View.GONE);
                } else {
                    showTextSection();
                    detailGroup.contentView.downloadView.setVisibility(View.GONE);
                    detailGroup.contentView.commentView.setVisibility(View.GONE);
                }

                // When fewer episodes are loaded than announced, the sections show what is loaded
                // and a task fetches the full info. For example, 40 announced with 20 loaded
                // starts the task, and message 2 later rebuilds the section.
                if (video.episodeCount > video.episodes.length) {
                    TaskFactory.createVideoInfoTask(this, video);
                }
            }
        } else {
            detailGroup.contentView.downloadView.setVisibility(View.GONE);
            detailGroup.contentView.episodeView.setVisibility(View.GONE);
        }
        initReviews();
        initRecommend();
        initRelatedVideos();

        // The init calls above post their draws, so these views are hidden first. Within this
        // class, only showDoubanReviews, showRecommendItems and showRelatedVideos make them
        // visible again, once there is content.
        reviewHeader.setVisibility(View.GONE);
        detailGroup.contentView.ratingView.setVisibility(View.GONE);
        detailGroup.contentView.shareView.setVisibility(View.GONE);
        detailGroup.scrollView.scrollTo(0, 0);
        refreshDownloadButton();
        loadAdConfig(video, true);
    }

    /**
     * Looks up the people and description views by id and fills them for the current category:
     * hosts for 3, athletes with no director line for 4, and directors plus actors otherwise.
     * refreshPeopleText redraws the same views later with loaded extras.
     */
    private void bindTextViews() {
        directorView = (TextView) findViewById(R.id.content_director);
        actorsView = (TextView) findViewById(R.id.content_actors);
        descriptionView = (TextView) findViewById(R.id.content_desception);
        descriptionToggle = (ImageView) findViewById(R.id.content_btn);

        // Show directors or presenter of the program.
        if (video.category == 3) {
            directorView.setText(VideoUtils.buildPeopleSpan(this,
                    R.string.host, video.directors, extraInfo));
        } else if (video.category == 4) {
            directorView.setVisibility(View.GONE);
        } else {
            directorView.setText(VideoUtils.buildPeopleSpan(this,
                    R.string.director, video.directors, extraInfo));
        }
        // LinkMovementMethod lets taps reach the clickable spans that buildPeopleSpan places in
        // the text.
        directorView.setMovementMethod(LinkMovementMethod.getInstance());

        // Show athletes or actors.
        if (video.category == 4) {
            actorsView.setVisibility(View.VISIBLE);
            actorsView.setText(VideoUtils.buildPeopleSpan(this,
                    R.string.athlete, video.actors, extraInfo));
        } else if (video.category == 3) {
            actorsView.setVisibility(View.GONE);
        } else {
            actorsView.setVisibility(View.VISIBLE);
            actorsView.setText(VideoUtils.buildPeopleSpan(this,
                    R.string.actor, video.actors, extraInfo));
        }
        actorsView.setMovementMethod(LinkMovementMethod.getInstance());

        // Show video description text;
        descriptionView.setText(video.description);
        descriptionToggle.setOnClickListener(expandDescriptionListener);
        // The description starts clamped to three lines with the toggle unselected, which matches
        // the expand listener attached just above.
        descriptionView.setMaxLines(3);
        descriptionToggle.setSelected(false);
    }

    /**
     * Same category rules as the first half of bindTextViews, but it reuses the views found there,
     * so bindTextViews must have run first. Message 100 calls it once extraInfo is loaded.
     */
    private void refreshPeopleText() {
        if (video.category == 3) {
            directorView.setText(VideoUtils.buildPeopleSpan(this,
                    R.string.host, video.directors, extraInfo));
        } else if (video.category == 4) {
            directorView.setVisibility(View.GONE);
        } else {
            directorView.setText(VideoUtils.buildPeopleSpan(this,
                    R.string.director, video.directors, extraInfo));
        }
        directorView.setMovementMethod(LinkMovementMethod.getInstance());

        // Show athletes or actors.
        if (video.category == 4) {
            actorsView.setVisibility(View.VISIBLE);
            actorsView.setText(VideoUtils.buildPeopleSpan(this,
                    R.string.athlete, video.actors, extraInfo));
        } else if (video.category == 3) {
            actorsView.setVisibility(View.GONE);
        } else {
            actorsView.setVisibility(View.VISIBLE);
            actorsView.setText(VideoUtils.buildPeopleSpan(this,
                    R.string.actor, video.actors, extraInfo));
        }
        actorsView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Finds the source container once, then draws or fetches the sources.
     */
    private void bindSources() {
        sourceContainer = (LinearLayout) findViewById(R.id.source_container);
        showSources();
    }

    /**
     * With addresses present it rebuilds one SourceItemView per address. Otherwise it starts an
     * address task, and message 71 calls this again once the data has arrived.
     */
    private void showSources() {
        if (video != null && video.playAddresses != null) {
            sourceContainer.removeAllViews();

            SourceItemView item;
            int size = video.playAddresses.length;

            for (int i = 0; i < size; i++) {
                item = new SourceItemView(this);
                ParcelItem src = video.playAddresses[i];
                VideoSources.setSourceIcon(item.sourceImage, src.type, src.icon);

                // The ParcelItem is stored as the tag so the shared sourceClickListener can tell
                // which source was chosen.
                item.sourceBg.setTag(src);
                item.sourceBg.setOnClickListener(sourceClickListener);

                sourceContainer.addView(item);
            }
        } else {
            TaskFactory.createVideoAddressTask(this, video);
        }
    }

    /**
     * Finds the review views and posts refreshRunnable, so review drawing waits until the current
     * bind has finished.
     */
    private void initReviews() {
        reviewHeader = detailGroup.contentView.recommendView;
        reviewsContainer = (LinearLayout) findViewById(R.id.douban_reviews_container);
        reviewsArrow = (DoubanArrowLayout) findViewById(R.id.douban_arrow_layout);
        reviewsMoreIcon = reviewsArrow.arrowView;
        handler.post(refreshRunnable);
    }

    /**
     * Same setup as initRelatedVideos for the recommendation strip: width-based padding, then
     * either a posted draw or a recommend task.
     */
    private void initRecommend() {
        recommendContainer = (LinearLayout) findViewById(R.id.video_recommend_container);
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int padding = (int) ((double) screenWidth / 26.66 - (double) screenWidth / 55.38);
        recommendContainer.setPadding(padding, 0, padding, 0);
        recommendEmptyText = (TextView) findViewById(R.id.recommend_no_video);
        recommendScroll = (HorizontalScrollView) findViewById(R.id.recommend_video_layout);
        if (video.recommendations != null) {
            handler.post(initRunnable);
        } else {
            TaskFactory.createDetailRecommendTask(this, video);
        }
    }

    /**
     * Builds the share payload from the video title and the given url, text and image, then starts
     * the share with shareResultHandler as the callback. Types 0 to 3 each log a "share" analytics
     * event with their own label, and any other type logs nothing.
     */
    protected void shareVideo(int type, String url, String description, String imageUrl) {

        ShareContent shareContent = new ShareContent();
        shareContent.iconRes = R.drawable.icon;
        shareContent.title = video.title;
        shareContent.url = url;
        shareContent.description = description;
        shareContent.imageUrl = imageUrl;
        ThirdPartyLogin.share(type, this, shareContent, shareResultHandler);

        if (type == 0) {
            Analytics.logEvent("share", "weibo");
        } else if (type == 2) {
            Analytics.logEvent("share", "qq");
        } else if (type == 1) {
            Analytics.logEvent("share", "facebook");
        } else if (type == 3) {
            Analytics.logEvent("share", "weixin");
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        // A null message is ignored. Codes with no case fall out of the switch without any effect.
        if (msg == null) return;

        switch (msg.what) {
            case 60:
                // Both score replies act only while ratingPending is set. An arg2 of 1 gives a
                // toast, and any other value opens the rating list dialog with a RatingListener.
                if (ratingPending) {
                    ratingPending = false;
                    hideLoading();
                    if (msg.arg2 == 1) {
                        Toast.makeText(this, R.string.have_rate, Toast.LENGTH_SHORT).show();
                    } else {
                        ListDialog ld = new ListDialog(this, R.array.rate, null);
                        ld.setTitle(R.string.set_rate);
                        ld.setOnItemClickListener(new RatingListener(this));
                        ld.show();
                    }
                }
                break;

            case 61:
                if (ratingPending) {
                    ratingPending = false;
                    hideLoading();
                }
                break;

            case 62:
                // The bar is looked up by id, but the score text uses the ratingText field set in
                // bindVideoInfo. No bar, or no result, means no toast.
                RatingResult ratingResult = (RatingResult) msg.obj;
                if (ratingResult != null) {
                    QxRatingBar ratingBar = (QxRatingBar) findViewById(R.id.video_ratingBar);
                    if (ratingBar != null) {
                        VideoUtils.setRatingWithText(ratingBar, ratingText, ratingResult.avgScore);
                        Toast.makeText(this, R.string.finish_rate,
                                Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            case 65:
                Toast.makeText(this, R.string.share_to_weibo_failed,
                        Toast.LENGTH_SHORT).show();
                hideLoading();
                break;

            case 64:
                Toast.makeText(this, R.string.share_to_weibo_complete,
                        Toast.LENGTH_SHORT).show();
                hideLoading();
                break;

            case 66:
                // 66 and 67 behave the same: a toast of msg.obj when it is a non-null String.
                String text = (String) msg.obj;
                if (text != null) {
                    Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
                }
                break;
            case 67:
                text = (String) msg.obj;
                if (text != null) {
                    Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
                }
                break;

            case 2:
                // Reloads the ad config without sync and rebuilds the list or text section when
                // episodes are present, for category 3 or any other category.
                if (video != null) {
                    loadAdConfig(video, false);

                    if (video.episodeCount > 0 && video.episodes != null) {
                        if (video.category == 3) {
                            showListSection();
                        } else {
                            showTextSection();
                        }
                    }
                }

                break;

            case 70:
                showRelatedVideos();
                break;

            case 68:
                showDoubanReviews(false);
                break;

            case 69:
                reserved();
                break;

            case 71:
                showSources();
                break;

            case 79:
                showUserFeed(true);
                break;
            case 75:
                showUserFeed(false);
                break;

            case 78:
                showTracks();
                break;

            case 100:
                refreshPeopleText();
                break;
            case 114:
                showRecommendItems();
                break;
            case 115:
                // Looks up pendingVideoId in VideoDao and opens that video's page, or shows the
                // network error toast when it is not stored.
                VideoInfo video = VideoDao.findVideo(pendingVideoId);
                if (video != null) {
                    VideoUtils.openVideoDetail(this, video);
                } else {
                    Toast.makeText(this, R.string.network_error, Toast.LENGTH_SHORT).show();
                }
                break;
            case 3:
            case 63:
            case 116:
                // The failures of the video load, the score and the requested video.
                hideLoading();
                Toast.makeText(this, R.string.network_error, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void dismissDialog2(boolean animate) {
        super.dismissDialog2(animate);
    }

    @Override
    protected Dialog createLoadingDialog(int id) {
        // The loading and score check dialogs are built with true and a cancel listener that
        // clears state. The share dialog gets false and no listener.
        Dialog dialog;
        switch (id) {
            case DIALOG_ID_LOADING_VIDEO:
                dialog = createDialog(R.string.loading_video_data, true, clearPendingCancelListener);
                break;
            case DIALOG_ID_SHARING_WEIBO:
                dialog = createDialog(R.string.share_to_weibo, false);
                break;
            case DIALOG_ID_CHECK_SCORED:
                dialog = createDialog(R.string.get_score_info, true, clearFlagCancelListener);
                break;
            default:
                dialog = super.createLoadingDialog(id);
        }
        return dialog;
    }

    /**
     * View factory for a ViewSwitcher. Each new view fills its frame and loads the first extra
     * image as an avatar, so extraInfo must hold at least one image.
     */
    @Override
    public View makeView() {
        ImageView iv = new ImageView(this);
        iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        iv.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        ImageLoader.load(extraInfo.images[0].imageUrl,
                ImageOptions.forAvatar(this), iv, R.drawable.people_default_round);
        return iv;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 18 with RESULT_OK is handled here, and it returns without calling the
        // superclass. Every other result goes to the base class.
        if (requestCode == 18 && resultCode == RESULT_OK) {
            openDownloadOrCache();
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setBodyLayout inflates the views, because a theme applied after
        // inflation would not reach them.
        if (AppPrefs.isDaySkin(this)) {
            setTheme(R.style.detail_white_skin_theme);
        } else {
            setTheme(R.style.detail_black_skin_theme);
        }

        IntentFilter detailFilter = new IntentFilter();

        detailFilter.addAction("com.sysato.phone.intent.action.set_score_finish");

        detailFilter.addAction("com.sysato.phone.intent.action.check_scored_finish");
        detailFilter.addAction("com.sysato.phone.intent.action.get_video_info");
        detailFilter.addAction("com.sysato.phone.intent.action.weibo_share_video");
        detailFilter.addAction("com.sysato.phone.intent.action.login_by_thirthparty");
        detailFilter.addAction("com.sysato.phone.intent.action.bind_with_thirthparty");
        detailFilter.addAction("com.sysato.phone.intent.action.get_video_episodes_finish");
        detailFilter.addAction("com.sysato.phone.intent.action.get_douban_reviews_finish");
        detailFilter.addAction("com.sysato.phone.intent.action.get_also_likes_finish");
        detailFilter.addAction("com.sysato.phone.intent.action.get_video_address_finish");
        detailFilter.addAction("com.sysato.phone.intent.action.get_people_list");
        detailFilter.addAction("com.sysato.phone.intent.action.get_detail_tags");
        detailFilter.addAction("com.sysato.phone.intent.action.up_detail_tags");
        detailFilter.addAction("com.sysato.phone.intent.action.create_detail_tags");
        detailFilter.addAction("com.sysato.phone.intent.action.auto_detail_tags");

        detailFilter.addAction("com.sysato.phone.intent.action.get_detail_recommend_finish");
        // The receiver is registered before the layout and the video lookup, so it is registered
        // even when the activity finishes below. onDestroy releases it through unregisterSafely.
        registerReceiver(videoReceiver, detailFilter);

        setBodyLayout(R.layout.activity_detail);
        detailGroup = (DetailViewGroup) findViewById(R.id.detail_group);

        // Read arguments.
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();

        if (bundle != null) {
            // Bundle.getInt returns 0 when the key is missing, so a missing extra becomes a lookup
            // of id 0.
            int id = bundle.getInt("video_id");
            video = ItemCacheManager.getCached(id);
        }

        if (video != null) {

            // Initialization of cover view;
            bindVideoInfo();
            bindActions();
            bindTextViews();

            // Without a description the cached video is incomplete, so the
            // full detail is loaded first.
            if (video.description == null) {
                setPendingDialog(DIALOG_ID_LOADING_VIDEO);
                TaskFactory.createVideoBindTask(this, video.videoId, true);
            } else {
                // This path matches bindAll except that it does not hide reviewHeader, ratingView
                // and shareView, does not scroll to the top, and adds the ad item.
                loadTags();

                if (video.category == 1 ||
                        video.category == 2) {
                    showEpisodeSection();
                }

                bindSources();
                if (video.category != 1
                        && video.category != 2
                        && video.category != 0) {
                    if (video.episodeCount > 0 && video.episodes != null) {
                        if (video.category == 3) {
                            showListSection();
                            detailGroup.contentView.episodeView.setVisibility(View.GONE);
                        } else {
                            showTextSection();
                            detailGroup.contentView.downloadView.setVisibility(View.GONE);
                        }

                        // As in bindAll, an announced count above the loaded episodes starts the
                        // full info task while the partial list is shown.
                        if (video.episodeCount > video.episodes.length) {
                            TaskFactory.createVideoInfoTask(this, video);
                        }
                    }
                } else {
                    detailGroup.contentView.downloadView.setVisibility(View.GONE);
                    detailGroup.contentView.episodeView.setVisibility(View.GONE);
                }

                initReviews();
                initRelatedVideos();
                initRecommend();
                refreshDownloadButton();

                loadAdConfig(video, false);

                // The game ad is added only on this path; bindAll only clears it.
                detailGroup.contentView.addAdItem(video.ad);
            }

        } else {
            // No cached video means there is nothing to show, so the activity closes without any
            // views bound.
            finish();
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog;
        MessageDialog md;
        switch (id) {
            // Dialog 32 is the share dialog, and 41 asks the user to log in before downloading,
            // with a LoginRequestListener on confirm.
            case 32:
                dialog = createShareDialog();
                break;

            case 41:
                md = new MessageDialog(this);
                dialog = md;
                md.setTitle(R.string.download_login_msg);
                md.setConfirmText(R.string.login);
                md.setCancelText(R.string.dialog_cancel);
                md.setCallback(new LoginRequestListener(this));
                break;
            default:
                dialog = super.onCreateDialog(id);
        }
        return dialog;
    }

    /**
     * Keeps the new dialog in shareDialog so refreshShareDialog can reach it. Both listeners
     * receive the dialog itself.
     */
    protected Dialog createShareDialog() {
        ShareDialog sd = new ShareDialog(this);
        sd.setConfirmText(R.string.share);
        sd.setDialogListener(new ShareDialogListener(this, sd));
        sd.setCheckedListener(new ShareChannelToggleListener(this, sd));
        shareDialog = sd;
        return shareDialog;
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, matching the registration in onCreate.
        unregisterSafely(videoReceiver);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The grid exists only after showEpisodeGrid has run. For categories 1 and 2 it is
        // refreshed with -1, -1 on each resume, and the download button is checked again as well.
        if ((video.category == 1 ||
                video.category == 2) && episodeGrid != null) {
            episodeGrid.updateRange(-1, -1);
        }
        refreshDownloadButton();
    }

    @Override
    protected void onRestoreInstanceState(Bundle outState) {
        try {
            super.onRestoreInstanceState(outState);
        } catch (Exception ex) {
            // Failures while restoring the saved state are ignored.
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        // The ad controller starts before super.onStart and stops before super.onStop, and only
        // once it has been set.
        if (adController != null) {
            adController.start();
        }
        super.onStart();
    }

    @Override
    protected void onStop() {
        if (adController != null) {
            adController.stop();
        }
        super.onStop();
    }

}
