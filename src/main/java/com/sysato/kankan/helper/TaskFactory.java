/*
 * Single entry point for starting background work: each create method builds one Task subclass,
 * submits it to the shared "kankan" executor and returns it as a handle. Results do not come back
 * through this class; tasks such as ScoredCheckTask report through broadcasts. The executor is set
 * up once in the static initializer, before any submission. Two members differ: requestTinyVideo
 * sends an HTTP request whose reply goes to VideoInfoCallback, and getVideoById calls the API
 * synchronously on the caller's thread.
 */
package com.sysato.kankan.helper;

import android.app.Activity;
import android.content.Context;

import com.sysato.kankan.api2.KankanApi;
import com.sysato.kankan.api2.exception.ApiException;
import com.sysato.kankan.model.VideoInfo;
import com.sysato.kankan.api3.ApiUrls;
import com.sysato.kankan.models.api.TinyVideoModel;
import com.bravovio.task.Task;
import com.bravovio.task.TaskExecutor;
import com.bravovio.web.HttpExecutor;
import com.bravovio.web.HttpRequest;

public class TaskFactory {

    private static final String logTag = TaskFactory.class.getName();
    
    static {
    	// Runs once when the class is first loaded, so the "kankan" executor exists before any
    	// create method submits to it.
    	TaskExecutor.init("kankan", -1);
    }

    
    /**
     * Every create method follows the same order: construct the task, execute it on "kankan", then
     * return it; the returned task is already running or queued.
     */
    public static Task createHomeCollectionsTask(Context context) {
    	HomeCollectionsTask task = new HomeCollectionsTask(context);
    	TaskExecutor.execute("kankan", task);
    	return task;
    }
    
    public static Task createCollectionListTask(Context context, int collectionId) {
    	CollectionListTask task = new CollectionListTask(context, collectionId);
    	TaskExecutor.execute("kankan", task);
    	return task;
    }
    
    public static Task createSetScoreTask(Context context, int videoId, int score) {
    	SetScoreTask task = new SetScoreTask(context, videoId, score);
    	TaskExecutor.execute("kankan", task);
    	return task;
    }

    public static Task createVideoBindTask(Context context, int videoId, FeedCallback callback) {
    	// Non-positive ids get no task and a null return, so callers of this overload must handle
    	// null.
    	if (videoId <= 0) return null;
    	VideoBindTask task = new VideoBindTask(context, videoId, callback);
    	TaskExecutor.execute("kankan", task);
    	return task;
    }

    public static Task createVideoBindTask(Context context, int videoId, boolean rebind) {
    	// Same id guard as the callback overload; rebind is passed straight to the task.
    	if (videoId <= 0) return null;
    	VideoBindTask task = new VideoBindTask(context, videoId, rebind);
    	TaskExecutor.execute("kankan", task);
    	return task;
    }
    
    /**
     * 获取视频详情
     */
    public static Task createVideoInfoTask(Context context, VideoInfo video) {
    	// A null video gives a null return instead of a task.
    	if (video == null) return null;
    	VideoInfoTask task = new VideoInfoTask(context, video);
    	TaskExecutor.execute("kankan", task);
    	return task;
    }
    
    public static Task createEpisodeDetailTask(Context context, VideoInfo video, int from, int to) {
    	// from and to are passed unchecked to the task; no range validation happens here.
    	EpisodeDetailTask task = new EpisodeDetailTask(context, video, from, to);
    	TaskExecutor.execute("kankan", task);
    	return task;
    }
    
    public static Task createFilterCacheTask(Context context, String type) {
    	FilterCacheTask task = new FilterCacheTask(context, type);
    	TaskExecutor.execute("kankan", task);
    	return task;
    }
    
    public static Task createSearchCandidatesTask(Context context, String word) {
    	SearchCandidatesTask task = new SearchCandidatesTask(context, word);
    	TaskExecutor.execute("kankan", task);
    	return task;
    }
    
    public static Task createSearchCacheTask(Context context, String searchWord, int page) {
    	SearchCacheTask task = new SearchCacheTask(context, searchWord, page);
    	TaskExecutor.execute("kankan", task);
    	return task;
    }
    
    /**
     * 获取视频列表
     */
    public static Task createVideoListTask(Context context, String type, int order, int tag, String area, String year, int page) {
    	// All filter values go to the task unchanged; paging is by the page argument.
    	VideoListTask task = new VideoListTask(context, type, order, tag, area, year, page);
    	TaskExecutor.execute("kankan", task);
    	return task;
    }
    
    public static Task createFeedbacksTask(Context context, boolean updateCurrent) {
    	FetchFeedbacksTask task = new FetchFeedbacksTask(context, updateCurrent);
    	TaskExecutor.execute("kankan", task);
    	return task;
    }
    
    
    public static void requestTinyVideo(Activity activity, int videoId) {
    	// The request is built with default headers and the video id as the "id" query parameter.
    	HttpRequest request = HttpRequest.get(ApiUrls.shortVideoDetailUrl()).setDefaultHeaders();
    	request.addQuery("id", videoId);
    	// The reply is parsed as TinyVideoModel and handed to VideoInfoCallback, which broadcasts
    	// the outcome; nothing is returned to the caller.
    	HttpExecutor.execute(request, TinyVideoModel.class, new VideoInfoCallback(videoId, activity), 1010, null);
    }
    
    public static Task createCategoriesTask(Context context) {
    	CategoryTask task = new CategoryTask(context);
    	TaskExecutor.execute("kankan", task);
    	return task;
    }
    
    public static Task createCategoryVideosTask(Context context, int category) {
    	VideoCacheTask task = new VideoCacheTask(context, category);
    	TaskExecutor.execute("kankan", task);
    	return task;
    }
    
    public static Task createDetailFeedTask(Context context, int videoId, int lastItemId) {
    	DetailFeedTask task = new DetailFeedTask(context, videoId, lastItemId);
    	TaskExecutor.execute("kankan", task);
    	return task;
    }

    public static Task createDetailRecommendTask(Context context, VideoInfo videoInfo) {
    	DetailRecommendTask task = new DetailRecommendTask(context, videoInfo);
    	TaskExecutor.execute("kankan", task);
    	return task;
    }
    
    
    public static Task createRecommendationTask(Context context) {
    	RecommendationTask task = new RecommendationTask(context);
    	TaskExecutor.execute("kankan", task);
    	return task;
    }
    
    /**
     * 推荐观看
     */
    public static Task createAlsoLikesTask(Context context, VideoInfo videoInfo) {
    	AlsoLikesTask task = new AlsoLikesTask(context, videoInfo);
    	TaskExecutor.execute("kankan", task);
    	return task;
    }
    
    public static Task createScoredCheckTask(Context context, int videoId) {
    	// The outcome arrives as a check_scored_finish broadcast keyed by the task id, not through
    	// the returned handle.
    	ScoredCheckTask task = new ScoredCheckTask(context, videoId);
    	TaskExecutor.execute("kankan", task);
    	return task;
    }
    
    public static Task createMessageTask(Context context) {
    	MessageTask task = new MessageTask(context);
    	TaskExecutor.execute("kankan", task);
    	return task;
    }
    
    /**
     * Video 的评论列表
     */
    public static Task createDoubanReviewsTask(Context context, VideoInfo videoInfo) {
    	DoubanReviewsTask task = new DoubanReviewsTask(context, videoInfo);
    	TaskExecutor.execute("kankan", task);
    	return task;
    }
   
    public static Task createVideoBindTask(Context context, int videoId) {
    	// Same as the rebind overload with rebind false, including the null return for
    	// non-positive ids.
    	if (videoId <= 0) return null;
    	VideoBindTask task = new VideoBindTask(context, videoId, false);
    	TaskExecutor.execute("kankan", task);
    	return task;
    }
    
    /**
     * 摇一摇视频
     */
    public static Task createShakeVideoTask(Context context) {
    	ShakeVideoTask task = new ShakeVideoTask(context);
    	TaskExecutor.execute("kankan", task);
    	return task;
    }
    
    /**
     * 获取视频链接
     */
    public static Task createVideoAddressTask(Context context, VideoInfo videoInfo) {
    	// A null video gives a null return, matching createVideoInfoTask.
    	if (videoInfo == null) return null;
    	VideoAddressTask task = new VideoAddressTask(context, videoInfo);
    	TaskExecutor.execute("kankan", task);
    	return task;
    }
    
    /**
     * 根据id去获取video
     */
    public static VideoInfo getVideoById(int videoId) {
        // Blocks on the API call in the caller's thread; any ApiException yields null rather than
        // an exception.
        VideoInfo videoInfo = null;
        try {
        	videoInfo = KankanApi.getInstance().getVideo(videoId);	
        } catch (ApiException e) {
        }
        return videoInfo;
    }
}
