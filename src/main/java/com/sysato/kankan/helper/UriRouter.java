/*
 * Turns a URI into an app action, usually starting an activity with a slide animation, and returns
 * an int code for the caller to check. Plain http(s) links open the in-app web screen. The "out"
 * and "run" prefixed schemes go to the system or to a background RedirectResolveTask. The app's
 * own truecolor-kankan scheme is dispatched on its host and path segments, and any other scheme is
 * passed to the system ACTION_VIEW. Video routes read from the item cache and, on a miss, start a
 * task and return 1 instead of opening anything. classifyUri and parseVideoId inspect a URI
 * without acting on it, and buildVideoUri produces URIs that route parses back.
 */
package com.sysato.kankan.helper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.sysato.kankan.activity.CategoryActivity;
import com.sysato.kankan.activity.ChannelsActivity;
import com.sysato.kankan.activity.account.LoginActivity;
import com.sysato.kankan.activity.account.OtherUserDetailActivity;
import com.sysato.kankan.activity.detail.PeopleDetailActivity;
import com.sysato.kankan.activity.more.MoreFeedbackActivity;
import com.sysato.kankan.activity.square.ShakeActivity;
import com.sysato.kankan.activity.square.SquareActivity;
import com.sysato.kankan.activity.square.SquareSubActivity;
import com.sysato.kankan.activity.square.SquareWebActivity;
import com.sysato.kankan.model.AppDetail;
import com.sysato.kankan.model.CategoryItem;
import com.sysato.kankan.model.VideoInfo;
import com.sysato.kankan.cache.ItemCacheManager;
import com.sysato.kankan.cache.SearchCache;
import com.sysato.phone.R;
import com.sysato.profit.ProfitActivity;
import com.bravovio.task.TaskExecutor;

import java.util.HashMap;

public class UriRouter {
    static HashMap<String, String> schemeCache = new HashMap<>();

    /**
     * Same as the three-argument form with no callback.
     */
    public static int route(Activity context, Uri uri) {
        return route(context, uri, null);
    }

    /**
     * The result starts at 0, and most branches return it unchanged. The feedbacks, share,
     * share-caiju and share-caige hosts set 7, 4, 5 and 6, while 1, 2, 9 and 10 come from early
     * returns. The callback may be null; it is only handed to tasks or notified in the run branch.
     */
    public static int route(Activity context, Uri uri, FeedCallback callback) {
        int result = 0;
        if (uri == null) {
            result = 2;
        } else {
            String scheme = uri.getScheme();
            String uriString = uri.toString();
            // Checked before the custom scheme, so ordinary web links always open in
            // SquareWebActivity with the full URI string.
            if ("http".equals(scheme) || "https".equals(scheme)) {
                Intent intent = new Intent(context, SquareWebActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("show_web", uri.toString());
                intent.putExtras(bundle);
                context.startActivity(intent);
                context.overridePendingTransition(R.anim.right_in, R.anim.left_out);
                return result;
            }
            if ("outhttp".equals(scheme) || "outhttps".equals(scheme)) {
                Uri uris = Uri.parse(uriString.substring("out".length()));
                context.startActivity(new Intent("android.intent.action.VIEW", uris));
                return result;
            }
            if ("runhttp".equals(scheme) || "runhttps".equals(scheme)) {
                // The callback receives the original, still-prefixed string before the prefix is
                // stripped for the resolve task.
                if (callback != null) {
                    callback.onError(uriString);
                }
                uriString = uriString.substring("run".length());
                TaskExecutor.execute(new RedirectResolveTask(uriString, callback));
                return result;
            }
            // Custom-scheme URIs are dispatched on their host; each branch below either returns
            // early or leaves result for the final return.
            if ("truecolor-kankan".equals(scheme)) {
                String host = uri.getHost();
                String path = uri.getPath();
                // The path starts with "/", so split yields an empty first element and the first
                // segment is paths[1]; "/42/detail" gives ["", "42", "detail"].
                String[] paths = path.split("/");
                if ("feedbacks".equals(host)) {
                    Intent intent = new Intent(context, MoreFeedbackActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("show_feedback", true);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                    context.overridePendingTransition(R.anim.right_in, R.anim.left_out);
                    result = 7;
                } else {
                    if ("search".equals(host)) {
                        if (paths.length > 1) {
                            String word = paths[1];
                            // A word with a stored search extra opens that people detail instead
                            // of a search; 10 is returned when the detail cannot be loaded.
                            CategoryItem category = SearchCache.getSearchExtra(word);
                            if (category != null) {
                                AppDetail appDetail = PeopleLoader.loadDetail(context, category.id);
                                if (appDetail != null) {
                                    Intent intent = new Intent(context, PeopleDetailActivity.class);
                                    Bundle args = new Bundle();
                                    args.putParcelable("detail_people", appDetail);
                                    args.putBoolean("from_search", true);
                                    intent.putExtras(args);
                                    context.startActivityForResult(intent, 0);
                                    context.overridePendingTransition(R.anim.right_in, R.anim.left_out);
                                    return result;
                                }
                                return 10;
                            }
                            // The search results are requested before the count is checked; a
                            // negative count returns 9 without opening SquareActivity.
                            SearchCache.getSearchResults(context, word);
                            if (SearchCache.getSearchCount(word) < 0) {
                                return 9;
                            }
                            Intent intent = new Intent(context, SquareActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("search_word", word);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                            context.overridePendingTransition(R.anim.right_in, R.anim.left_out);
                            return result;
                        }
                        return result;
                    }
                    if ("people".equals(host)) {
                        if (paths.length > 1) {
                            int peopleId = VideoUtils.parseInt(paths[1]);
                            AppDetail appDetail = PeopleLoader.loadDetail(context, peopleId);
                            if (appDetail != null) {
                                Intent intent = new Intent(context, PeopleDetailActivity.class);
                                Bundle args = new Bundle();
                                args.putParcelable("detail_people", appDetail);
                                // from_search is false only when a third segment equal to "detail"
                                // follows the id, as in "/42/detail".
                                args.putBoolean("from_search", paths.length <= 2 || !"detail".equals(paths[2]));
                                intent.putExtras(args);
                                context.startActivityForResult(intent, 0);
                                context.overridePendingTransition(R.anim.right_in, R.anim.left_out);
                                return result;
                            }
                            return 10;
                        }
                        return result;
                    }
                    if ("categories".equals(host)) {
                        // A categories URI without an id segment does nothing and returns 0.
                        if (paths.length > 1) {
                            Intent intent = new Intent(context, CategoryActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("show_category", VideoUtils.parseInt(paths[1]));
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                            context.overridePendingTransition(R.anim.right_in, R.anim.left_out);
                        }
                    } else {
                        int videoId;
                        if ("videos".equals(host)) {
                            VideoInfo video;
                            String query;
                            boolean playVideo;
                            String site;
                            // Exactly one segment means a single id. Ids at or above 1000000000
                            // take a separate path: they are requested through requestTinyVideo on
                            // a cache miss and otherwise played without episode or site options.
                            if (paths.length == 2) {
                                videoId = VideoUtils.parseInt(paths[1]);
                                if (videoId < 1000000000) {
                                    video = ItemCacheManager.getCached(videoId);
                                    if (video == null) {
                                        // On a cache miss, a bind task is started with the
                                        // callback and 1 is returned, so the caller knows nothing
                                        // was opened yet.
                                        TaskFactory.createVideoBindTask(context, videoId, callback);
                                        return 1;
                                    }
                                    query = uri.getQueryParameter("episode");
                                    // A missing episode query gives -1 and a missing play query
                                    // gives false. So "videos/12" opens the detail screen, while
                                    // "videos/12?episode=3&play=true" plays episode 3.
                                    int episodeId = query == null ? -1 : VideoUtils.parseInt(query);
                                    query = uri.getQueryParameter("play");
                                    playVideo = query != null && VideoUtils.parseBoolean(query);
                                    site = uri.getQueryParameter("site");
                                    if (playVideo) {
                                        VideoUtils.playVideo(context, video, episodeId, site);
                                        return result;
                                    }
                                    VideoUtils.openVideoDetail(context, video);
                                    return result;
                                }
                                video = ItemCacheManager.getCached(videoId);
                                if (video == null) {
                                    TaskFactory.requestTinyVideo(context, videoId);
                                    return 1;
                                }
                                VideoUtils.playVideo(context, video);
                                return result;
                            }
                            if (paths.length > 2) {
                                videoId = VideoUtils.parseInt(paths[1]);
                                // With three or more segments the video is always played, and the
                                // fourth segment, when present, is the episode: "/12/x/3" plays
                                // episode 3, and "/12/x" passes -1.
                                int episodeId = paths.length >= 4 ? VideoUtils.parseInt(paths[3]) : -1;
                                video = ItemCacheManager.getCached(videoId);
                                if (video == null) {
                                    TaskFactory.createVideoBindTask(context, videoId, callback);
                                    return 1;
                                }
                                VideoUtils.playVideo(context, video, episodeId);
                                return result;
                            }
                            return result;
                        }
                        if ("toplist".equals(host)) {
                            // Fewer than three segments does nothing. Otherwise the channel list
                            // opens and the calling activity finishes with RESULT_OK (-1); no
                            // transition animation is set for this route.
                            if (paths.length >= 3) {
                                String type = paths[1];
                                int order = VideoUtils.parseInt(paths[2]);
                                Intent intent = new Intent(context, ChannelsActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("type", type);
                                bundle.putInt("order", order);
                                intent.putExtras(bundle);
                                context.startActivity(intent);
                                context.setResult(-1);
                                context.finish();
                            }
                        } else {
                            if ("squares".equals(host)) {
                                if (paths.length > 1) {
                                    Intent intent = new Intent(context, SquareSubActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("show_square", VideoUtils.parseInt(paths[1]));
                                    intent.putExtras(bundle);
                                    context.startActivity(intent);
                                    context.overridePendingTransition(R.anim.right_in, R.anim.left_out);
                                }
                            } else if ("shake".equals(host)) {
                                context.startActivity(new Intent(context, ShakeActivity.class));
                                context.overridePendingTransition(R.anim.right_in, R.anim.left_out);
                            } else if ("share".equals(host)) {
                                // The whole URI string is split on "&", and each value is the text
                                // after the first "=" in its piece. For example,
                                // "...share?t=hi&i=a.png" stores "hi" and "a.png" before
                                // broadcasting them.
                                String[] p = uri.toString().split("&");
                                ConfigHolder.setValue(p[0].substring(p[0].indexOf("=") + 1));
                                ConfigHolder.setExtra(p[1].substring(p[1].indexOf("=") + 1));
                                Intent intent = new Intent("com.sysato.phone.intent.action.share_web_info");
                                intent.putExtra("game_txt", ConfigHolder.getValue());
                                intent.putExtra("game_image", ConfigHolder.getExtra());
                                context.sendBroadcast(intent);
                                result = 4;
                            } else if ("share-caiju".equals(host)) {
                                result = 5;
                            } else if ("share-caige".equals(host)) {
                                Intent intent = new Intent("com.sysato.phone.intent.action.share_caige");
                                // The id is read only when there is exactly one segment; otherwise
                                // it is -1 and the broadcast carries no mp3 extra. The id is
                                // zero-padded to five digits, so 7 becomes 00007.
                                if (paths.length == 2) {
                                    videoId = VideoUtils.parseInt(paths[1]);
                                } else {
                                    videoId = -1;
                                }
                                if (videoId >= 0) {
                                    intent.putExtra("mp3_url",
                                            String.format("http://www.music-host.example/dev1/data/music/q%05d.mp3", videoId));
                                }
                                context.sendBroadcast(intent);
                                result = 6;
                            } else if ("open".equals(host)) {
                                int index = uriString.indexOf("open");
                                uriString = uriString.substring(index + 5);
                                Intent intent = new Intent(context, SquareWebActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("show_web", uriString);
                                intent.putExtras(bundle);
                                context.startActivity(intent);
                                context.overridePendingTransition(R.anim.right_in, R.anim.left_out);
                            } else {
                                if ("webview".equals(host)) {
                                    Uri uris = Uri.parse(path.substring(1));
                                    context.startActivity(new Intent("android.intent.action.VIEW", uris));
                                    return result;
                                }
                                if ("users".equals(host)) {
                                    Intent intent = new Intent(context, OtherUserDetailActivity.class);
                                    Bundle bundle = new Bundle();
                                    // The first path segment is passed on as a string id without
                                    // parsing.
                                    bundle.putString("user_id", paths[1]);
                                    intent.putExtras(bundle);
                                    context.startActivity(intent);
                                    context.overridePendingTransition(R.anim.right_in, R.anim.left_out);
                                } else if ("login".equals(host)) {
                                    // Started for a result with request code 18, so the calling
                                    // activity can react when login returns.
                                    context.startActivityForResult(new Intent(context,
                                                                              LoginActivity.class), 18);
                                    context.overridePendingTransition(R.anim.right_in, R.anim.left_out);
                                } else if ("profit".equals(host)) {
                                    // false is passed as the default for the exchange query.
                                    boolean isShowExchange = VideoUtils.parseBoolean(uri.getQueryParameter("exchange"), false);
                                    Intent intent = new Intent(context, ProfitActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putBoolean("show_exchange", isShowExchange);
                                    intent.putExtras(bundle);
                                    context.startActivity(intent);
                                } else if ("install".equals(host) || "app".equals(host)) {
                                    AppLauncher.showOpenAppDialog(context, uri.getQueryParameter("data"));
                                } else {
                                    // Unknown hosts of the custom scheme do nothing and return 0.
                                    return result;
                                }
                            }
                        }
                    }
                }
            } else {
                // Any other scheme is offered to the system; an exception from startActivity, such
                // as no activity being able to handle the URI, returns 2.
                try {
                    context.startActivity(new Intent("android.intent.action.VIEW", uri));
                    return 0;
                } catch (Exception localException) {
                    return 2;
                }
            }
        }
        return result;
    }


    /**
     * Null or empty strings return 2 without parsing, matching the code for a null Uri.
     */
    public static int route(Activity context, String uri) {
        if ((uri == null) || (uri.equals(""))) {
            return 2;
        }
        Uri u = Uri.parse(uri);
        return route(context, u);
    }

    public static int route(Activity context, String uri, FeedCallback callback) {
        if ((uri == null) || (uri.equals(""))) {
            return 2;
        }
        Uri u = Uri.parse(uri);
        return route(context, u, callback);
    }

    public static int parseVideoId(Uri uri) {
        int result = -1;
        if (uri == null) {
            return result;
        }
        String scheme = uri.getScheme();
        if (("truecolor-kankan".equals(scheme)) &&
                ("videos".equals(uri.getHost()))) {
            String host = uri.getHost();
            String path = uri.getPath();
            String[] paths = path.split("/");
            if ("videos".equals(host)) {
                if (paths.length >= 2) {
                    result = Integer.valueOf(paths[1].trim()).intValue();
                }
            }
        }
        return result;
    }

    public static int parseVideoId(String uri) {
        int result = -1;
        if (uri == null) {
            return result;
        }
        return parseVideoId(Uri.parse(uri));
    }

    public static String buildVideoUri(int videoId, int episodeId, String site, boolean play) {
        String uri;
        if (site == null) {
            uri = String.format("truecolor-kankan://videos/%d?episode=%d&play=%s", Integer.valueOf(videoId), Integer.valueOf(episodeId), Boolean.toString(play));
        } else {
            uri = String.format("truecolor-kankan://videos/%d?episode=%d&site=%s&play=%s", Integer.valueOf(
                    videoId), Integer.valueOf(episodeId), site, Boolean.toString(play));
        }
        return uri;
    }

    /**
     * Maps a URI to the same kind of codes that route returns, without starting anything. Null or
     * empty gives 2, any other scheme or an unknown host gives 0, and each known host has a fixed
     * code; for example, "videos" gives 8.
     */
    public static int classifyUri(String uris) {
        int result = 2;
        if ((uris == null) || (uris.equals(""))) {
            return result;
        }
        Uri uri = Uri.parse(uris);
        String scheme = uri.getScheme();
        if ("truecolor-kankan".equals(scheme)) {
            String host = uri.getHost();
            if ("feedbacks".equals(host)) {
                result = 7;
            } else if ("search".equals(host)) {
                result = 9;
            } else if ("videos".equals(host)) {
                result = 8;
            } else if ("share".equals(host)) {
                result = 4;
            } else if ("share-caiju".equals(host)) {
                result = 5;
            } else if ("share-caige".equals(host)) {
                result = 6;
            } else if ("people".equals(host)) {
                result = 10;
            } else if ("purchase".equals(host)) {
                String path = uri.getPath();
                String[] paths = path.split("/");
                // The first path segment picks 11 or 12; any other purchase segment gives 0.
                if (paths[1].equals("unlogin")) {
                    result = 11;
                } else if (paths[1].equals("unbindthird")) {
                    result = 12;
                } else {
                    result = 0;
                }
            } else {
                result = 0;
            }
        } else {
            result = 0;
        }
        return result;
    }
}
