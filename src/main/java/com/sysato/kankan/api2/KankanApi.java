/*
 * Wraps the video service's HTTP endpoints as one method per call. Each method builds an
 * HttpRequest against a host under the shared static domain. Two static methods hand the request
 * to HttpExecutor.execute with a listener; the rest pass it to one of the two private send
 * overloads, which parse the response stream with the given JSON or XML parser and return the
 * model for the caller to cast. The password, profile-update, login and third-party calls encrypt
 * a JSON payload with SecurityUtils.encrypt keyed by a timestamp. Several responses feed their
 * server time back through saveTimestamp, so the time a later encrypted call uses depends on which
 * calls ran before it. The instance is a lazily created singleton, and the build methods return a
 * configured request without sending it.
 */
package com.sysato.kankan.api2;

import com.sysato.kankan.AppPrefs;
import com.sysato.kankan.api2.exception.ApiException;
import com.sysato.kankan.model.AdSettings;
import com.sysato.kankan.model.AppConfig;
import com.sysato.kankan.model.AppDetail;
import com.sysato.kankan.model.AppEvent;
import com.sysato.kankan.model.AppListResult;
import com.sysato.kankan.model.BaseResponse;
import com.sysato.kankan.model.ChapterList;
import com.sysato.kankan.model.Clip;
import com.sysato.kankan.model.DetailExtraInfo;
import com.sysato.kankan.model.EmptyData;
import com.sysato.kankan.model.EmptyResponse;
import com.sysato.kankan.model.EmptyResult;
import com.sysato.kankan.model.EpisodeListResult;
import com.sysato.kankan.model.FeedPage;
import com.sysato.kankan.model.FeedResult;
import com.sysato.kankan.model.FeedbackResultModel;
import com.sysato.kankan.model.Gallery;
import com.sysato.kankan.model.IsFeedsPublicModel;
import com.sysato.kankan.model.ItemListResponse;
import com.sysato.kankan.model.LoginModel;
import com.sysato.kankan.model.MixedListResult;
import com.sysato.kankan.model.NoteResponse;
import com.sysato.kankan.model.ParseResult;
import com.sysato.kankan.model.ProfileModel;
import com.sysato.kankan.model.Ranking;
import com.sysato.kankan.model.RatingResult;
import com.sysato.kankan.model.RowResponse;
import com.sysato.kankan.model.ReplyList;
import com.sysato.kankan.model.ScoreResult;
import com.sysato.kankan.model.Season;
import com.sysato.kankan.model.SegmentGroup;
import com.sysato.kankan.model.SegmentGroupResult;
import com.sysato.kankan.model.SeriesGroup;
import com.sysato.kankan.model.SubtitleList;
import com.sysato.kankan.model.UploadImageModel;
import com.sysato.kankan.model.VideoInfo;
import com.sysato.kankan.model.VideoListResult;
import com.sysato.kankan.parser.AccessTokenParser;
import com.sysato.kankan.parser.AdListParser;
import com.sysato.kankan.parser.ApplicationListParser;
import com.sysato.kankan.parser.CategoryListXmlParser;
import com.sysato.kankan.parser.CollectionListXmlParser;
import com.sysato.kankan.parser.EmptyJsonParser;
import com.sysato.kankan.parser.EmptyObjectJsonParser;
import com.sysato.kankan.parser.EpisodeListCacheParser;
import com.sysato.kankan.parser.FeedJsonParser;
import com.sysato.kankan.parser.FeedListParser;
import com.sysato.kankan.parser.FeedbackListXmlParser;
import com.sysato.kankan.parser.ImageListXmlParser;
import com.sysato.kankan.parser.ItemListJsonParser;
import com.sysato.kankan.parser.JsonParseable;
import com.sysato.kankan.parser.JsonResponseParser;
import com.sysato.kankan.parser.MessageXmlParser;
import com.sysato.kankan.parser.NamedItemListParser;
import com.sysato.kankan.parser.NotificationJsonParser;
import com.sysato.kankan.parser.PlaySourceParser;
import com.sysato.kankan.parser.ReviewListXmlParser;
import com.sysato.kankan.parser.ScoreParser;
import com.sysato.kankan.parser.SimpleResultParser;
import com.sysato.kankan.parser.StatusResponseParser;
import com.sysato.kankan.parser.StatusXmlParser;
import com.sysato.kankan.parser.StringArrayJsonParser;
import com.sysato.kankan.parser.TagUserResponseParser;
import com.sysato.kankan.parser.TagXmlParser;
import com.sysato.kankan.parser.UpdateInfoXmlParser;
import com.sysato.kankan.parser.UrlJsonParser;
import com.sysato.kankan.parser.UserJsonParser;
import com.sysato.kankan.parser.UserListJsonParser;
import com.sysato.kankan.parser.UserProfileParser;
import com.sysato.kankan.parser.VideoDeleteListParser;
import com.sysato.kankan.parser.VideoDetailParser;
import com.sysato.kankan.parser.VideoDetailParser2;
import com.sysato.kankan.parser.VideoListParser;
import com.sysato.kankan.parser.VideoListXmlParser;
import com.sysato.kankan.parser.VideoXmlParser;
import com.sysato.kankan.parser.VideoXmlParser2;
import com.sysato.kankan.parser.XmlConfigParser;
import com.sysato.kankan.parser.XmlParseable;
import com.sysato.kankan.parser.XmlResponseParser;
import com.sysato.kankan.api3.ApiUrls;
import com.sysato.kankan.db.FavoriteEntry;
import com.sysato.kankan.models.api.FeedsMaxId;
import com.sysato.kankan.models.api.PccwModel;
import com.bravovio.thirdparty.ThirdPartyLogin;
import com.bravovio.util.SecurityUtils;
import com.bravovio.web.HttpExecutor;
import com.bravovio.web.HttpRequest;
import com.bravovio.web.ResponseListener;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Holds lastTimestamp per instance while domain and the lookup tables are static, so getInstance
 * callers share one server time and every caller, static method or not, shares one domain.
 */
public class KankanApi {
    /**
     * Created on the first getInstance call and never replaced afterwards.
     */
    private static KankanApi instance = null;
    /**
     * Last positive server time seen by saveTimestamp, and 0 until then. getTimestamp falls back
     * to the local clock while it is 0, but login and both third-party calls read this field
     * directly.
     */
    private long lastTimestamp;

    /**
     * Indexed by the sort argument of getSortKey, so 0, 1 and 2 map to these order values in that
     * sequence.
     */
    private static final String[] sortKeys = {"top_played", "top_rated", "top_updated"};

    /**
     * Indexed by channel id in getChannelPath; its length of six bounds the ids that produce an
     * mp4Script request.
     */
    private static final String[] channelPaths = {"", "", "", "", "", ""};

    /**
     * Substituted into every host name. Because it is static, setDomain on the singleton also
     * changes the URLs of the static getNewsMaxId and getPlayInfo.
     */
    private static String domain = "";

    /**
     * Indexed directly by the login type in uploadFriends with no range check, so only 0 and 1 are
     * valid there.
     */
    private static final String[] platforms = {"", ""};

    /**
     * Synchronized so that concurrent first calls cannot create two instances, each holding its
     * own lastTimestamp.
     */
    public static synchronized KankanApi getInstance() {
        if (instance == null) {
            instance = new KankanApi();
        }

        return instance;
    }

    /**
     * Blocks until HttpExecutor.openStream returns, then parses the whole body on the calling
     * thread. Returns null without opening a stream when the parser is null, and null when no
     * stream is opened, so callers must handle null as well as ApiException.
     */
    private static ParseResult send(HttpRequest request, JsonParseable<? extends ParseResult> jsonParser) throws ApiException {
        ParseResult result = null;
        if (jsonParser != null) {
            InputStream inputStream = HttpExecutor.openStream(request);
            if (inputStream != null) {
                try {
                    // a response that cannot be parsed raises ApiException to the caller
                    result = jsonParser.parseJson(JsonResponseParser.createParser(inputStream));
                } finally {
                    try {
                        // Closed in finally so the stream is released whether parsing returns
                        // normally or throws.
                        inputStream.close();
                    } catch (IOException e) {
                        // nothing to do if the stream cannot be closed
                    }
                }
            }
        }

        return result;
    }

    /**
     * XML counterpart of the JSON overload, with the same null returns and stream handling, but
     * the body is read through a pull parser from XmlResponseParser.
     */
    private static ParseResult send(HttpRequest request, XmlParseable<? extends ParseResult> xmlParser) throws ApiException {
        ParseResult result = null;
        if (xmlParser != null) {
            InputStream inputStream = HttpExecutor.openStream(request);
            if (inputStream != null) {
                try {
                    // a response that cannot be parsed raises ApiException to the caller
                    result = xmlParser.parseXml(XmlResponseParser.createPullParser(inputStream));
                } finally {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        // nothing to do if the stream cannot be closed
                    }
                }
            }
        }
        return result;
    }

    /**
     * Returns nothing: the request goes to HttpExecutor.execute with FeedsMaxId as the target
     * model, and the outcome reaches the listener. Only this method and getPlayInfo apply
     * setDefaultHeaders, and no access token is attached.
     */
    public static void getNewsMaxId(ResponseListener listener) {
        String url = String
                .format("http://kankan.%s/video_kankan_tags/v2/api/feeds/getNewsMaxId.json", domain);

        HttpRequest request = HttpRequest.get(url).setDefaultHeaders();

        HttpExecutor.execute(request, FeedsMaxId.class, listener, 0, null);
    }

    /**
     * Follows the same listener-based path as getNewsMaxId, with PccwModel as the model; the video
     * id and the episode id are both sent as query values.
     */
    public static void getPlayInfo(int videoId, int episodeId, ResponseListener listener) {
        String url = String.format("http://kankan.%s/video_kankan_tags/v2/api/pccw/PlayInfo.json", domain);

        HttpRequest request = HttpRequest.get(url)
                .setDefaultHeaders()
                .addQuery("", videoId)
                .addQuery("episode_id", episodeId);

        HttpExecutor.execute(request, PccwModel.class, listener, 0, null);
    }

    // Remembers the server time of a response for later signed requests.
    private void saveTimestamp(BaseResponse response) {
        // A null response or a non-positive time leaves the stored value unchanged, so one
        // response without a time does not erase a good earlier one.
        if (response != null && response.time > 0) {
            lastTimestamp = response.time;
        }
    }

    // Server time if known, local time otherwise.
    private long getTimestamp() {
        // Example: before any response has set a time this returns System.currentTimeMillis();
        // after a response with time 1234 it returns 1234 until a later positive time replaces it.
        return (lastTimestamp > 0) ? lastTimestamp : System.currentTimeMillis();
    }

    /**
     * Example: 1 gives top_rated, while -1 or 3 gives null, and that null is what getVideos and
     * buildVideosRequest then pass as the order value.
     */
    private static String getSortKey(int sort) {
        return ((sort >= 0) && (sort < sortKeys.length)) ? sortKeys[sort] : null;
    }

    /**
     * Returns null for ids outside 0 to 5, which makes getMp4Script return null and
     * buildMp4ScriptRequest return null without building a request.
     */
    private static String getChannelPath(int channel) {
        return ((channel >= 0) && (channel < channelPaths.length)) ? channelPaths[channel] : null;
    }

    /**
     * Picks the JSON key for the third-party id: 0 gives weibo_id, 1 facebook_id, 2 qq, and any
     * other type null. The numbering matches the endpoint choice in loginWithThirdParty and
     * bindWithThirdParty.
     */
    private static String getThirdPartyIdKey(int ruga) {
        return (ruga == 0)
                ? "weibo_id"
                : (ruga == 1) ? "facebook_id" : (ruga == 2) ? "qq" : null;

    }

    /**
     * Writes the static field, so the change applies to all later requests from every caller, not
     * only from this instance.
     */
    public void setDomain(String value) {
        domain = value;
    }

    /**
     * GETs news older than maxId for the stored access token; FeedListParser reads the JSON reply.
     */
    public RowResponse getVideoNews(long maxId) throws ApiException {
        String url = String.format("http://kankan.%s/video_kankan_tags/v2/api/feeds/videoNews.json", domain);
        HttpRequest request = HttpRequest.get(url)
                .addQuery("max_id", maxId)
                .addQuery("access_token", AppPrefs.accessToken);

        return (RowResponse) send(request, new FeedListParser());
    }

    /**
     * POSTs the flag as the text true or false; no access token is added to this request.
     */
    public EmptyData setFeedsPublic(boolean val) throws ApiException {
        String url = String.format("http://kankan.%s/video_kankan_tags/v2/api/users/setFeedsPublic.json", domain);
        HttpRequest request = HttpRequest.post(url)
                .addQuery("public", val ? "true" : "false");

        return (EmptyData) send(request, new SimpleResultParser());
    }

    /**
     * POSTs all four fields plus the stored token, and StatusXmlParser reads the XML reply into
     * the feedback model.
     */
    public FeedbackResultModel createFeedback(int feedbackType,
                                              String content,
                                              String email,
                                              String qq) throws ApiException {
        String url = String.format("http://kankan.%s/video_kankan_tags/v2/api/feedbacks/create", domain);
        HttpRequest request = HttpRequest.post(url)
                .addQuery("type", feedbackType)
                .addQuery("content", content)
                .addQuery("email", email)
                .addQuery("qq", qq)
                .addQuery("access_token", AppPrefs.accessToken);

        return (FeedbackResultModel) send(request, new StatusXmlParser());
    }

    public FeedResult search(String word, int page) throws ApiException {
        String url = String.format("http://kankan.%s/video_kankan_tags/v2/api/search.json", domain);
        HttpRequest request = HttpRequest.get(url)
                .addQuery("word", word);

        // A negative page leaves the parameter out entirely, while 0 is still sent; word is sent
        // on every call.
        if (page >= 0) {
            request.addQuery("page", page);
        }

        return (FeedResult) send(request, new FeedJsonParser());
    }

    /**
     * The video id goes in the path, and VideoXmlParser2 reads the XML body.
     */
    public VideoInfo getVideo(int videoId) throws ApiException {
        String url = String.format("http://kankan.%s/video_kankan_tags/v2/api/videos/%d", domain, videoId);
        HttpRequest request = HttpRequest.get(url);

        return (VideoInfo) send(request, new VideoXmlParser2());
    }

    public IsFeedsPublicModel isFeedsPublic() throws ApiException {
        String url = String.format("http://kankan.%s/video_kankan_tags/v2/api/users/isFeedsPublic.json", domain);
        HttpRequest request = HttpRequest.get(url);

        return (IsFeedsPublicModel) send(request, new StatusResponseParser());
    }

    /**
     * Returns the parser's result, which is not necessarily the object passed in; the input video
     * is handed to ReviewListXmlParser. A null video skips the request and returns null.
     */
    public VideoInfo getDoubanReviews(VideoInfo video) throws ApiException {
        String url = null;

        if (video != null) {
            url = String.format("http://kankan.%s/video_kankan_tags/v2/api/videos/doubanReviews/%d",
                    domain, video.videoId);
            HttpRequest request = HttpRequest.get(url);

            video = (VideoInfo) send(request, new ReviewListXmlParser(video));
        }

        return video;
    }

    /**
     * Unlike getDoubanReviews, this ignores the send result and returns the same video object,
     * which the parser fills in. A null video returns null with no request.
     */
    public VideoInfo getTvPlots(VideoInfo video, int startPage, int num) throws ApiException {
        String url;

        if (video != null) {
            url = String.format("http://kankan.%s/video_kankan_tags/v2/api/tvPlots.json",
                    domain);
            // Both numbers are sent shifted down by one: startPage 1 and num 20 go out as from 0
            // and 19, while the parser still receives the unshifted values.
            HttpRequest request = HttpRequest.get(url)
                    .addQuery("video_id", video.videoId)
                    .addQuery("from", (startPage - 1))
                    .addQuery("", (num - 1));

            // the parser fills the episodes into the given video
            send(request, new EpisodeListCacheParser(video, startPage, num));
        }

        return video;
    }

    /**
     * The string argument is sent on every call; the int maxId is added as max_id only when
     * positive, so 0 leaves that bound out.
     */
    public FeedPage getFeedsList(String max_id, int maxId) throws ApiException {
        String url = String.format("http://kankan.%s/video_kankan_tags/v2/api/feeds/list.json", domain);
        HttpRequest request = HttpRequest.get(url)
                .addQuery("", max_id)
                .addQuery("access_token", AppPrefs.accessToken);

        if (maxId > 0) {
            request.addQuery("max_id", maxId);
        }

        return (FeedPage) send(request, new NotificationJsonParser());
    }

    /**
     * Uses the same parser as getFeedsList; timeline is sent as max_id only when it is positive.
     */
    public FeedPage getFeedsListInVideo(int videoId, int timeline) throws ApiException {
        String url = String.format("http://kankan.%s/video_kankan_tags/v2/api/feeds/listInVideo.json", domain);

        HttpRequest request = HttpRequest.get(url)
                .addQuery("video_id", videoId);

        if (timeline > 0) {
            request.addQuery("max_id", timeline);
        }

        return (FeedPage) send(request, new NotificationJsonParser());
    }

    /**
     * Page-based variant of the feed list that always sends page and the stored token.
     */
    public FeedPage getFeeds(int page) throws ApiException {
        String url = String.format("http://kankan.%s/video_kankan_tags/v2/api/feeds.json", domain);
        HttpRequest request = HttpRequest.get(url)
                .addQuery("page", page)
                .addQuery("access_token", AppPrefs.accessToken);

        return (FeedPage) send(request, new NotificationJsonParser());
    }

    /**
     * id is sent as page on every call, unlike getFollowers, which drops it when negative; the
     * string argument goes out as a separate value.
     */
    public VideoListResult getFollows(String page, int id) throws ApiException {

        String url = String.format("http://kankan.%s/video_kankan_tags/v2/api/users/follows.json", domain);
        HttpRequest request = HttpRequest.get(url)
                .addQuery("page", id)
                .addQuery("", page);

        return (VideoListResult) send(request, new UserListJsonParser());
    }

    /**
     * Same request shape as getFollows on the followers path, except that a negative id omits
     * page.
     */
    public VideoListResult getFollowers(String page, int id) throws ApiException {

        String url = String.format("http://kankan.%s/video_kankan_tags/v2/api/users/followers.json", domain);
        HttpRequest request = HttpRequest.get(url)
                .addQuery("", page);

        if (id >= 0) {
            request.addQuery("page", id);
        }

        return (VideoListResult) send(request, new UserListJsonParser());
    }

    /**
     * Records the response's server time through saveTimestamp, which tolerates the null that send
     * can return, so calling this early gives later encrypted calls a server time.
     */
    public NoteResponse getHomePageItems() throws ApiException {
        String url = String.format("http://kankan.%s/video_kankan_tags/v2/api/homePageItemsForPhone", domain);
        HttpRequest request = HttpRequest.get(url);
        NoteResponse response = (NoteResponse) send(request, new AdListParser());
        saveTimestamp(response);

        return response;
    }

    /**
     * Requests the tags for one video; TagUserResponseParser reads the reply, and the same parser
     * reads the autoCompleteTag and createTag replies.
     */
    public MixedListResult getTags(int videoId) throws ApiException {
        String url = String.format("http://kankan.%s/video_kankan_tags/v2/api/tags.json", domain);

        HttpRequest request = HttpRequest.get(url)
                .addQuery("video_id", videoId);

        return (MixedListResult) send(request, new TagUserResponseParser());
    }

    /**
     * A positive id selects one square by path, while 0 or a negative id requests the bare path.
     * Example: 7 gives squares/7.
     */
    public ChapterList getSquares(int id) throws ApiException {
        HttpRequest request = HttpRequest.get((id > 0)
                ? String.format("http://kankan.%s/video_kankan_tags/v2/api/squares/%d", domain, id)
                : String.format("http://kankan.%s/video_kankan_tags/v2/api/squares", domain));

        return (ChapterList) send(request, new ImageListXmlParser());
    }

    /**
     * Plain GET of the category list, read by CategoryListXmlParser.
     */
    public Season getCategories() throws ApiException {
        String url = String.format("http://kankan.%s/video_kankan_tags/v2/api/categories", domain);
        HttpRequest request = HttpRequest.get(url);
        return (Season) send(request, new CategoryListXmlParser());
    }

    /**
     * The person id goes in the path, and UserProfileParser reads the reply.
     */
    public AppDetail getPeopleDetailInfo(int id) throws ApiException {
        HttpRequest request = HttpRequest
                .get(String.format("http://kankan.%s/video_kankan_tags/v2/api/people/detailInfo/%d",
                        domain, id));

        return (AppDetail) send(request, new UserProfileParser());
    }

    /**
     * Fetches an XML file from the tcconfig host with HTTPS support turned off, as do the two
     * other configuration getters in this class.
     */
    public AppListResult getRecommendationConfig() throws ApiException {
        String url = String.format("http://tcconfig.%s/api/configurations/yingshi_android_recommendation.xml",
                domain);

        HttpRequest request = HttpRequest.get(url)
                .setSupportHttps(false);

        return (AppListResult) send(request, new ApplicationListParser());
    }

    /**
     * Uses the same host and HTTPS setting as getRecommendationConfig; XmlConfigParser turns the
     * file into the app configuration.
     */
    public AppConfig getAndroidConfiguration() throws ApiException {
        HttpRequest request = HttpRequest.get(String.format("http://tcconfig.%s/api/configurations/yingshi_android_configuration.xml",
                domain))
                .setSupportHttps(false);

        return (AppConfig) send(request, new XmlConfigParser());
    }

    /**
     * The three tag-list getters differ only in path and in the element name given to
     * TagXmlParser: year, area or tag.
     */
    public Gallery getAllYears(String type) throws ApiException {
        String url = String.format("http://kankan.%s/video_kankan_tags/v2/api/videos/all_years", domain);
        HttpRequest request = HttpRequest.get(url)
                .addQuery("type", type);
        return (Gallery) send(request, new TagXmlParser("year"));
    }

    public Gallery getAllAreas(String type) throws ApiException {
        String url = String.format("http://kankan.%s/video_kankan_tags/v2/api/videos/all_areas", domain);
        HttpRequest request = HttpRequest.get(url)
                .addQuery("type", type);
        return (Gallery) send(request, new TagXmlParser("area"));
    }

    public Gallery getAllTags(String type) throws ApiException {
        String url = String.format("http://kankan.%s/video_kankan_tags/v2/api/videos/all_tags", domain);
        HttpRequest request = HttpRequest.get(url)
                .addQuery("type", type);
        return (Gallery) send(request, new TagXmlParser("tag"));
    }

    /**
     * Reads the version configuration file through UpdateInfoXmlParser, with HTTPS support off
     * like the other tcconfig requests.
     */
    public AdSettings getAndroidVersionConfig() throws ApiException {
        String url = String
                .format("http://tcconfig.%s/api/configurations/yingshi_android_version.xml",
                        domain);
        HttpRequest request = HttpRequest.get(url)
                .setSupportHttps(false);

        return (AdSettings) send(request, new UpdateInfoXmlParser());
    }

    /**
     * Parameterless GET whose reply VideoDetailParser reads into a VideoInfo.
     */
    public VideoInfo getYaoVideo() throws ApiException {
        String url = String.format("http://kankan.%s/video_kankan_tags/v2/api/videos/yao", domain);
        HttpRequest request = HttpRequest.get(url)
        ;
        return (VideoInfo) send(request, new VideoDetailParser());
    }

    /**
     * mapid is the only query value; ItemListJsonParser reads the JSON reply.
     */
    public EpisodeListResult getFeatureVideos(int mapid) throws ApiException {
        String url = String.format("http://kankan.%s/video_kankan_tags/v2/api/videos/feature.json",
                domain);
        HttpRequest request = HttpRequest.get(url)
                .addQuery("", mapid);
        return (EpisodeListResult) send(request, new ItemListJsonParser());
    }

    /**
     * The parent category id goes in the path; VideoListXmlParser reads the list, and getAlsoLikes
     * and getVideoUpdates use the same parser.
     */
    public SegmentGroup getCategoryVideos(int parentId) throws ApiException {
        String url = String.format("http://kankan.%s/video_kankan_tags/v2/api/categories/%d",
                domain, parentId);
        HttpRequest request = HttpRequest.get(url);
        return (SegmentGroup) send(request, new VideoListXmlParser());
    }

    public SegmentGroup getAlsoLikes(int videoId) throws ApiException {
        String url = String.format("http://kankan.%s/video_kankan_tags/v2/api/videos/alsoLikes/%d",
                domain, videoId);

        return (SegmentGroup) send(HttpRequest.get(url), new VideoListXmlParser());
    }

    /**
     * The index goes in the path before the .json suffix. Example: index 3 gives
     * homePageVideoCollections/3.json.
     */
    public Clip getHomePageVideoCollection(int index) throws ApiException {
        String url = String
                .format("http://kankan.%s/video_kankan_tags/v2/api/homePageVideoCollections/%d" +
                                ".json",
                        domain, index);

        return (Clip) send(HttpRequest.get(url), new VideoDetailParser2());
    }

    /**
     * Same request as getHomePageVideoCollection, with the index fixed in the path.
     */
    public Clip getLatestHomePageVideoCollection() throws ApiException {
        String url = String
                .format("http://kankan.%s/video_kankan_tags/v2/api/homePageVideoCollections/-2" +
                                ".json",
                        domain);

        return (Clip) send(HttpRequest.get(url), new VideoDetailParser2());
    }

    /**
     * Requests the bare collections path, and CollectionListXmlParser reads its XML reply.
     */
    public ReplyList getHomePageVideoCollections() throws ApiException {
        String url = String
                .format("http://kankan.%s/video_kankan_tags/v2/api/homePageVideoCollections", domain);

        return (ReplyList) send(HttpRequest.get(url), new CollectionListXmlParser());
    }

    /**
     * Sends the typed keyword as word, and StringArrayJsonParser reads the suggestions.
     */
    public AppEvent getSearchSuggestions(String keyword) throws ApiException {
        String url = String
                .format("http://kankan.%s/video_kankan_tags/v2/api/search/autoComplete.json", domain);
        return (AppEvent) send(HttpRequest.get(url)
                .addQuery("word", keyword), new StringArrayJsonParser());
    }

    /**
     * Completion is scoped to one video through video_id, and the partial name is sent as name.
     */
    public MixedListResult autoCompleteTag(int videoId, String name) throws ApiException {
        String url = String
                .format("http://kankan.%s/video_kankan_tags/v2/api/tags/autoComplete.json", domain);
        return (MixedListResult) send(HttpRequest.get(url)
                .addQuery("video_id", videoId)
                .addQuery("name", name), new TagUserResponseParser());
    }

    /**
     * newsCount is sent as min_id together with the stored token; MessageXmlParser reads the
     * reply.
     */
    public Ranking getMessages(int newsCount) throws ApiException {
        String url = String
                .format("http://kankan.%s/video_kankan_tags/v2/api/messages", domain);

        return (Ranking) send(HttpRequest.get(url)
                .addQuery("min_id", newsCount)
                .addQuery("access_token", AppPrefs.accessToken), new MessageXmlParser());
    }

    /**
     * Same query shape as getMessages, against the feedbacks path and read by
     * FeedbackListXmlParser.
     */
    public SubtitleList getFeedbacks(int newsCount) throws ApiException {
        String url = String
                .format("http://kankan.%s/video_kankan_tags/v2/api/feedbacks", domain);

        return (SubtitleList) send(HttpRequest.get(url)
                .addQuery("min_id", newsCount)
                .addQuery("access_token", AppPrefs.accessToken), new FeedbackListXmlParser());
    }

    /**
     * A POST that sends no access token; SimpleResultParser reads the reply.
     */
    public EmptyData likeTag(int tag, int videoId) throws ApiException {
        String url = String
                .format("http://kankan.%s/video_kankan_tags/v2/api/tags/up.json", domain);
        return (EmptyData) send(HttpRequest.post(url)
                .addQuery("video_id", videoId)
                .addQuery("tag_id", tag), new SimpleResultParser());
    }

    /**
     * A POST whose reply is read into the same tag list form as getTags.
     */
    public MixedListResult createTag(int videoId, String name) throws ApiException {
        String url = String
                .format("http://kankan.%s/video_kankan_tags/v2/api/tags/create.json", domain);
        return (MixedListResult) send(HttpRequest.post(url)
                .addQuery("video_id", videoId)
                .addQuery("name", name), new TagUserResponseParser());
    }

    /**
     * Asks for updates of several favorites in one GET. A null or empty list returns null with no
     * request.
     */
    public SegmentGroup getVideoUpdates(ArrayList<FavoriteEntry> items) throws ApiException {
        SegmentGroup videoList = null;

        if ((items != null) && !items.isEmpty()) {
            StringBuilder url = new StringBuilder(
                    "http://kankan.%s/video_kankan_tags/v2/api/videos/updates/");

            // The first id is appended bare and each later one after a comma. Example: ids 12, 40
            // and 7 give updates/12,40,7.
            url.append(items.get(0).videoId);

            int count = items.size();
            for (int i = 1; i < count; ++i) {
                url.append(',').append(items.get(i).videoId);
            }

            // The domain is formatted in only after the ids are joined, because the template's
            // placeholder stays in the builder until this call.
            videoList = (SegmentGroup) send(HttpRequest.get(String.format(url.toString(), domain)), new VideoListXmlParser());
        }

        return videoList;
    }

    /**
     * POSTs the friend id list with the platform chosen by nLoginBy. Any index other than 0 or 1
     * throws ArrayIndexOutOfBoundsException before a request is built.
     */
    public EmptyResponse uploadFriends(int nLoginBy, String callIDS) throws ApiException, IOException {
        String url = String
                .format("http://passport.%s/api/users/uploadFriends", domain);
        return (EmptyResponse) send(HttpRequest.post(url)
                .addQuery("platform", platforms[nLoginBy])
                .addQuery("friend_ids", callIDS), new EmptyJsonParser());
    }

    /**
     * Converts the type name to a channel id with VideoInfo.parseCategory and delegates; a name
     * that maps outside 0 to 5 ends in a null result.
     */
    public SeriesGroup getMp4Script(String typename, int videoId, int episodeId, String definition,
                                    boolean downloadFlag) throws ApiException {
        return getMp4Script(VideoInfo.parseCategory(typename), videoId, episodeId, definition, downloadFlag);
    }

    /**
     * Builds and sends the request in one step, unlike buildMp4ScriptRequest, which only builds
     * it.
     */
    public SeriesGroup getMp4Script(int channelId,
                                    int videoId,
                                    int episodeId,
                                    String definition,
                                    boolean downloadFlag) throws ApiException {
        String channelPath = getChannelPath(channelId);
        SeriesGroup result;
        if (channelPath != null) {
            HttpRequest request = HttpRequest
                    .get(String.format("http://kankan.%s/video_kankan_tags/v2/api/%s/mp4Script/%d",
                            domain, channelPath, videoId))
                    .addQuery("type", definition)
                    .addQuery("definition", "true");

            // episode_id is sent only for positive ids here, while buildMp4ScriptRequest also
            // sends 0.
            if (episodeId > 0) {
                request.addQuery("episode_id", episodeId);
            }

            // The download flag adds operation=download to the query.
            if (downloadFlag) {
                request.addQuery("operation", "download");
            }

            // PlaySourceParser reads the reply into the SeriesGroup that is returned.
            result = (SeriesGroup) send(request, new PlaySourceParser(""));
        } else {
            result = null;
        }

        return result;
    }

    /**
     * Returns the unsent request for the caller to run, or null for a channel id outside 0 to 5.
     * HTTPS support is enabled, which getMp4Script does not set.
     */
    public HttpRequest buildMp4ScriptRequest(int channelId, int videoId, int episodeId,
                                             String definition, boolean downloadFlag) {
        String channelPath = getChannelPath(channelId);
        HttpRequest request = null;

        if (channelPath != null) {
            request = HttpRequest
                    .get(String.format("http://kankan.%s/video_kankan_tags/v2/api/%s/mp4Script/%d",
                            domain, channelPath, videoId))
                    .setSupportHttps(true)
                    .addQuery("type", definition)
                    .addQuery("definition", "true");

            if (episodeId >= 0) {
                request.addQuery("episode_id", episodeId);
            }

            if (downloadFlag) {
                request.addQuery("operation", "download");
            }
        }

        return request;
    }

    /**
     * Parameters map to query keys by position, not by name: areaName goes out as type, sort as
     * area, isSortUp as year, and pager passes through getSortKey as order.
     */
    public SegmentGroupResult getVideos(String areaName, int pager, int categoryId,
                                        int resultNum, String sort, String isSortUp,
                                        int numPerPage) throws ApiException {
        String url = String.format("http://kankan.%s/video_kankan_tags/v2/api/videos.json", domain);
        HttpRequest request = HttpRequest.get(url)
                .addQuery("type", areaName)
                .addQuery("area", sort)
                .addQuery("year", isSortUp)
                .addQuery("order", getSortKey(pager));

        // Each numeric filter is sent only when non-negative, so -1 omits it. Example: categoryId
        // 4, resultNum -1 and numPerPage 2 send tag_id=4 and page=2 but no area_id.
        if (categoryId >= 0) {
            request.addQuery("tag_id", categoryId);
        }

        if (resultNum >= 0) {
            request.addQuery("area_id", resultNum);
        }

        if (numPerPage >= 0) {
            request.addQuery("page", numPerPage);
        }

        return (SegmentGroupResult) send(request, new VideoListParser());
    }

    /**
     * Same query mapping as getVideos, returned unsent with HTTPS support enabled and no page:
     * isLastMenu as type, maxPageNumber as area, type as year, maxQueryResultCount via getSortKey
     * as order, pageNumber as tag_id and rowNumber as area_id.
     */
    public HttpRequest buildVideosRequest(String isLastMenu, int maxQueryResultCount, int pageNumber,
                                          int rowNumber, String maxPageNumber, String type) {
        String url = String.format("http://kankan.%s/video_kankan_tags/v2/api/videos.json", domain);

        HttpRequest request = HttpRequest.get(url)
                .setSupportHttps(true)
                .addQuery("type", isLastMenu)
                .addQuery("area", maxPageNumber)
                .addQuery("year", type)
                .addQuery("order", getSortKey(maxQueryResultCount));

        if (pageNumber >= 0) {
            request.addQuery("tag_id", pageNumber);
        }

        if (rowNumber >= 0) {
            request.addQuery("area_id", rowNumber);
        }

        return request;
    }

    /**
     * userId is inserted into the path as given, and NamedItemListParser reads the reply.
     */
    public DetailExtraInfo getPeople(String userId) throws ApiException {
        HttpRequest request = HttpRequest
                .get(String.format("http://kankan.%s/video_kankan_tags/v2/api/people/%s", domain,
                        userId));

        return (DetailExtraInfo) send(request, new NamedItemListParser());
    }

    /**
     * A POST with the id in the path; EmptyObjectJsonParser reads the reply.
     */
    public EmptyResult sendFlower(int mid) throws ApiException {
        HttpRequest request = HttpRequest
                .post(String.format("http://kankan.%s/video_kankan_tags/v2/api/people/sendFlower/%d",
                        domain, mid));

        return (EmptyResult) send(request, new EmptyObjectJsonParser());
    }

    /**
     * Follow and unfollow both POST the user id without the stored token and read the reply with
     * SimpleResultParser.
     */
    public EmptyData unfollowUser(String userId) throws ApiException {
        String url = String
                .format("http://kankan.%s/video_kankan_tags/v2/api/users/unfollow.json", domain);

        return (EmptyData) send(HttpRequest.post(url).addQuery("", userId), new SimpleResultParser());
    }

    public EmptyData followUser(String userId) throws ApiException {
        String url = String.format("http://kankan.%s/video_kankan_tags/v2/api/users/follow.json", domain);
        return (EmptyData) send(HttpRequest.post(url).addQuery("", userId), new SimpleResultParser());
    }

    /**
     * Returns false both when the server reports the video as not scored and when send returns
     * null.
     */
    public boolean isVideoScored(int videoId) throws ApiException {
        String url = String
                .format("http://kankan.%s/video_kankan_tags/v2/api/videos/scored/%d", domain, videoId);

        ScoreResult mark = (ScoreResult) send(HttpRequest.get(url), new ScoreParser());

        return (mark != null) && mark.scored;
    }

    /**
     * POSTs the score, and VideoXmlParser reads the XML reply into a RatingResult.
     */
    public RatingResult scoreVideo(int videoId, int mark) throws ApiException {
        String url = String
                .format("http://kankan.%s/video_kankan_tags/v2/api/videos/score/%d", domain, videoId);
        HttpRequest request = HttpRequest.post(url)
                .addQuery("score", mark);

        return (RatingResult) send(request, new VideoXmlParser());
    }

    /**
     * Sends the stored token and records the server time when a profile comes back.
     */
    public ProfileModel getProfile() throws ApiException, IOException {
        String url = String
                .format("http://kankan.%s/video_kankan_tags/v2/api/users/profile", domain);
        HttpRequest request = HttpRequest.get(url)
                .addQuery("access_token", AppPrefs.accessToken);

        ProfileModel info = (ProfileModel) send(request, new UserJsonParser());

        if (info != null) {
            saveTimestamp(info);
        }

        return info;
    }

    /**
     * Same as getProfile() with the extra string sent as one more query value.
     */
    public ProfileModel getProfile(String page) throws ApiException, IOException {

        String url = String
                .format("http://kankan.%s/video_kankan_tags/v2/api/users/profile", domain);
        HttpRequest request = HttpRequest.get(url)
                .addQuery("", page)
                .addQuery("access_token", AppPrefs.accessToken);

        ProfileModel info = (ProfileModel) send(request, new UserJsonParser());

        if (info != null) {
            saveTimestamp(info);
        }

        return info;
    }

    /**
     * Multipart POST to the passport host with the file under the part name image; the server time
     * of the returned model is recorded.
     */
    public UploadImageModel uploadAvatar(File file) throws ApiException, IOException {
        String url = String.format("http://passport.%s/api/upload_image", domain);
        HttpRequest request = HttpRequest.post(url)
                .addMultiPart("image", file);

        UploadImageModel url2 = (UploadImageModel) send(request, new UrlJsonParser());
        if (url2 != null) {
            saveTimestamp(url2);
        }

        return url2;
    }

    /**
     * Same upload shape as uploadAvatar, sent to a path on the kankan host instead.
     */
    public UploadImageModel uploadBackground(File file) throws ApiException, IOException {
        String url = String
                .format("http://kankan.%s/video_kankan_tags/v2/api/vip_in/uploadBackground.json", domain);
        HttpRequest request = HttpRequest.post(url)
                .addMultiPart("image", file);

        UploadImageModel url2 = (UploadImageModel) send(request, new UrlJsonParser());
        if (url2 != null) {
            saveTimestamp(url2);
        }

        return url2;
    }

    /**
     * Places the password in a JSON payload, encrypts it with SecurityUtils.encrypt keyed by the
     * timestamp, and also sends that timestamp as a separate value.
     */
    public ProfileModel changePassword(String password) throws ApiException, IOException {
        // Read once and used for both the encryption and the query value, so the two stay equal
        // even if saveTimestamp runs elsewhere in between.
        long timestamp = getTimestamp();
        String url = String.format("http://passport.%s/api/change_password", domain);
        String params = JsonBuilder.create()
                .putString("password", password).toJsonString();
        String param = SecurityUtils.encrypt(params, timestamp);

        HttpRequest request = HttpRequest.post(url)
                .addQuery("", timestamp)
                .addQuery("data", param);

        ProfileModel data = (ProfileModel) send(request, new UserJsonParser());

        if (data != null) {
            saveTimestamp(data);
        }

        return data;
    }

    /**
     * Encrypts nickname, gender, age and image URL together in one payload, then sends it with the
     * timestamp and the stored token.
     */
    public ProfileModel updateProfile(String nickName,
                                      int gender,
                                      int age,
                                      String imageUrl) throws ApiException, IOException {
        String url = String.format("http://passport.%s/api/update", domain);
        String params = JsonBuilder.create()
                .putString("nickname", nickName)
                .putInt("gender", gender)
                .putInt("age", age)
                .putString("image_url", imageUrl)
                .toJsonString();
        long timestamp = getTimestamp();
        String param = SecurityUtils.encrypt(params, timestamp);

        HttpRequest request = HttpRequest.post(url)
                .addQuery("", timestamp)
                .addQuery("data", param)
                .addQuery("access_token", AppPrefs.accessToken);

        ProfileModel data = (ProfileModel) send(request, new UserJsonParser());

        if (data != null) {
            saveTimestamp(data);
        }

        return data;
    }

    /**
     * Encrypts email, password and app key with lastTimestamp itself rather than getTimestamp. If
     * no server time has been recorded yet, the timestamp used for encryption and sent is 0. A
     * returned login records its response time.
     */
    public LoginModel login(String name, String password, String appKey) throws ApiException, IOException {
        String url = String.format("http://passport.%s/api/login", domain);
        String params = JsonBuilder.create()
                .putString("email", name)
                .putString("password", password)
                .putString("app_key", appKey)
                .toJsonString();
        String param = SecurityUtils.encrypt(params, lastTimestamp);

        HttpRequest request = HttpRequest.post(url)
                .addQuery("", lastTimestamp)
                .addQuery("data", param);

        LoginModel data = (LoginModel) send(request, new AccessTokenParser());

        if (data != null) {
            saveTimestamp(data);
        }

        return data;
    }

    public LoginModel loginWithThirdParty(int type,
                                          String id,
                                          String nickname,
                                          String imageUrl,
                                          String appKey) throws ApiException, IOException {

        // Types 0, 2 and 1 choose the weibo, qq and facebook endpoints; getThirdPartyIdKey uses
        // the same numbering for the id key.
        String url = "";
        if (type == 0) {
            url = String.format("http://passport.%s/api/login_with_weibo", domain);
        } else if (type == 2) {
            url = String.format("http://passport.%s/api/login_with_qq", domain);
        } else if (type == 1) {
            url = String.format("http://passport.%s/api/login_with_facebook", domain);
        }

        // The provider token and expiry come from ThirdPartyLogin for the same type as the
        // endpoint.
        String param = JsonBuilder.create()
                .putString(getThirdPartyIdKey(type), id)
                .putString("nickname", nickname)
                .putString("image_url", imageUrl)
                .putString("access_token", ThirdPartyLogin.getAccessToken(type))
                .putString("expire_at", ThirdPartyLogin.getExpireAt(type))
                .putString("app_key", appKey)
                .toJsonString();
        // Keyed by lastTimestamp directly, as in login.
        param = SecurityUtils.encrypt(param, lastTimestamp);

        HttpRequest request = HttpRequest.post(url)
                .addQuery("", lastTimestamp)
                .addQuery("data", param);

        LoginModel data = (LoginModel) send(request, new AccessTokenParser());
        if (data != null) {
            saveTimestamp(data);
        }

        return data;
    }


    /**
     * Same payload, encryption and timestamp handling as loginWithThirdParty, posted to the bind
     * endpoints instead.
     */
    public LoginModel bindWithThirdParty(int type,
                                         String id,
                                         String nickname,
                                         String imageUrl,
                                         String appKey) throws ApiException, IOException {

        String url = "";
        if (type == 0) {
            url = String.format("http://passport.%s/api/bind_with_weibo", domain);
        } else if (type == 2) {
            url = String.format("http://passport.%s/api/bind_with_qq", domain);
        } else if (type == 1) {
            url = String.format("http://passport.%s/api/bind_with_facebook", domain);
        }

        String param = JsonBuilder.create()
                .putString(getThirdPartyIdKey(type), id)
                .putString("nickname", nickname)
                .putString("image_url", imageUrl)
                .putString("access_token", ThirdPartyLogin.getAccessToken(type))
                .putString("expire_at", ThirdPartyLogin.getExpireAt(type))
                .putString("app_key", appKey)
                .toJsonString();
        param = SecurityUtils.encrypt(param, lastTimestamp);

        HttpRequest request = HttpRequest.post(url)
                .addQuery("", lastTimestamp)
                .addQuery("data", param);

        LoginModel data = (LoginModel) send(request, new AccessTokenParser());
        if (data != null) {
            saveTimestamp(data);
        }

        return data;
    }

    /**
     * Posts the favorites string unencrypted alongside a timestamp from getTimestamp; a returned
     * list records its server time.
     */
    public ItemListResponse mergeFavorites(String favorites) throws ApiException {
        String url = String.format("http://yingshi.cloud.%s/api/favorites/merge", domain);
        long timestamp = getTimestamp();

        HttpRequest request = HttpRequest.post(url)
                .addQuery("", timestamp)
                .addQuery("favorites", favorites);

        ItemListResponse result = (ItemListResponse) send(request, new VideoDeleteListParser());

        if (result != null) {
            saveTimestamp(result);
        }

        return result;
    }

    /**
     * Returns an unsent GET with HTTPS support enabled. Its URL comes from ApiUrls.homePageUrl
     * rather than being formatted from this class's domain field.
     */
    public HttpRequest createDefaultRequest() {
        return HttpRequest.get(ApiUrls.homePageUrl())
                          .setSupportHttps(true);
    }
}
