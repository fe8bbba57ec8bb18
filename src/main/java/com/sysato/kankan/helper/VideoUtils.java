/*
 * Static helpers for showing and opening videos: parsing with fallbacks, text for ratings,
 * durations, years, episodes, search counts and play records, spannable cast lines with clickable
 * people, storage paths, and launching the detail screen, the in-app player or an external player
 * app. Launch methods first put the VideoInfo into ItemCacheManager and send only the video id in
 * the intent. External videos go through an installed-and-current check of the configured package,
 * then either a download path or a play-info request answered by PccwLoginCallback.
 */
package com.sysato.kankan.helper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.TextView;
import android.widget.Toast;

import com.sysato.kankan.AppPrefs;
import com.sysato.kankan.activity.BaseActivity;
import com.sysato.kankan.activity.detail.VideoDetailActivity;
import com.sysato.kankan.activity.player.PlayerActivity;
import com.sysato.kankan.api2.KankanApi;
import com.sysato.kankan.model.ActorInfo;
import com.sysato.kankan.model.DetailExtraInfo;
import com.sysato.kankan.model.EpisodeInfo;
import com.sysato.kankan.model.NamedImage;
import com.sysato.kankan.model.PeopleInfo;
import com.sysato.kankan.model.VideoInfo;
import com.sysato.kankan.cache.ItemCacheManager;
import com.sysato.kankan.dialog.ProgressDialog2;
import com.sysato.kankan.view.QxRatingBar;
import com.sysato.phone.R;
import com.bravovio.family.DialogHelper;

import java.io.File;
import java.text.DecimalFormat;
import java.util.List;

/**
 * 显示视频相关的辅助数据类
 *
 */
public class VideoUtils {
	
	public static void placeholder(Activity activity, int type) {
		
	}
	
	/**
	 * 设置评分
	 */
	public static void setRatingWithText(QxRatingBar ratingBar, TextView textView, float rating) {
		// The text uses the shared "#0.0" format, so 8 shows as "8.0" and 7.56 as "7.6"; textView
		// may be null but ratingBar may not.
		if (textView != null) textView.setText(decimalFormat.format(rating));
		ratingBar.setRating(rating);
	}
	
	public static String joinActorNames(Context context, int resId, ActorInfo[] actors) {
		// Null or empty input still formats the label, with an empty string as its argument.
		if (actors == null || actors.length == 0) {
			return context.getString(resId, "");
		}
		
		StringBuilder actorsBuilder = new StringBuilder();
		for (ActorInfo actor : actors) {
			actorsBuilder.append(actor.name).append(' ');
		}
		// Removes the space after the last name, e.g. names A and B give "A B"; the array is known
		// non-empty here.
		actorsBuilder.deleteCharAt(actorsBuilder.length() - 1);
		
		return context.getString(resId, actorsBuilder.toString());
	}
	
	public static Spanned buildPeopleSpan(BaseActivity activity, int textResId, PeopleInfo[] people, DetailExtraInfo info) {
		// The label is formatted with an empty argument and the people are appended after it.
		SpannableStringBuilder spannable = new SpannableStringBuilder(activity.getString(textResId, ""));
		if (people != null && people.length > 0) {
			Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.user_icon_in);
			//使用DISPLAY_METRICS
			DisplayMetrics dm = activity.getResources().getDisplayMetrics();
			// The icon side is 12dp in pixels, e.g. 24 px at density 2.0.
			int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, dm);
			BitmapDrawable drawable = new BitmapDrawable(bitmap);
			drawable.setBounds(0, 0, size, size);
			
			for (PeopleInfo anyOne : people) {
				// Only people whose id appears in the info images get an icon and a link; the rest
				// are plain text.
				if (containsTag(anyOne.id, info)) {
					int imageStart = spannable.length();
					// The "@img" text is drawn as the icon by the ImageSpan set over exactly these
					// four characters.
					spannable.append("@img");
					spannable.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), imageStart, spannable.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
					
					int personStart = spannable.length();
					spannable.append(anyOne.name).append(' ');
					// The link ends one character early so the trailing space is not part of the
					// clickable area.
					spannable.setSpan(new PeopleLinkSpan("truecolor-kankan://people/" + anyOne.id + "/detail", anyOne, activity), personStart, spannable.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
				} else {
					spannable.append(anyOne.name).append(' ');
				}
			}
			// Drops the final trailing space; it runs only when at least one person was appended,
			// so the bare label is never cut.
			spannable.delete(spannable.length() - 1, spannable.length());
		}
		return spannable;
	}

	public static float parseFloat(String s) {
		return parseFloat(s, 0);
	}
	
	public static String getBadgeDirectory() {
		// These path helpers only build strings under external storage; only ensureAppDirectory
		// creates a directory.
		return Environment.getExternalStorageDirectory().getPath() + "/sysato/kankan/Badges/";
	}
	
	public static String getAppDirectory() {
		return Environment.getExternalStorageDirectory().getPath() + "/sysato/kankan/app/";
	}
	
	public static String ensureAppDirectory() {
		String path = Environment.getExternalStorageDirectory().getPath() + "/sysato/kankan/";
		File directory = new File(path);
		// The mkdirs result is not checked; the path is returned either way.
		if (!directory.exists()) directory.mkdirs();
		return path;
	}
	
	public static String getBackupDirectory() {
		return Environment.getExternalStorageDirectory().getPath() + "/sysato/kankan/backup/";
	}

	public static float parseFloat(String value, float defaultValue) {
		float result = defaultValue;
		try {
			// Float.parseFloat throws on null, so null is checked here; null and unparsable text
			// both return defaultValue.
			if (value != null) result = Float.parseFloat(value);
		} catch (NumberFormatException e) {}
		return result;
	}

	public static int parseInt(String value) {
		return parseInt(value, 0);
	}
	
	public static int parseInt(String value, int defaultValue) {
		int result = defaultValue;
		try {
			// Integer.parseInt reports null as NumberFormatException, so null also yields
			// defaultValue.
			result = Integer.parseInt(value);
		} catch (NumberFormatException e) {}
		return result;
	}
	
	public static boolean parseBoolean(String value) {
		return parseBoolean(value, false);
	}
	
	/**
	 * Boolean转换
	 */
 	public static boolean parseBoolean(String value, boolean defaultValue) {
		boolean result = defaultValue;
		try {
			result = Boolean.parseBoolean(value);
		} catch (NumberFormatException e) {}
		return result;
	}
	
	public static String formatClock(long value) {
		// Input is in milliseconds and sub-second parts are dropped, e.g. 3725000 gives
		// "01:02:05", -65000 gives "-01:05" and 999 gives "00:00".
		if (value == 0) return "00:00";
		
		boolean positive = value >= 0;
		if (!positive) value = -value;
		
		int seconds = (int) (value / 1000);
		final int hours = seconds / 3600;
		final int minuts = seconds % 3600 / 60;
		seconds %= 60;
		
		if (positive) {
			if (hours != 0) {
				return String.format("%02d:%02d:%02d", hours, minuts, seconds);
			}

			return String.format("%02d:%02d", minuts, seconds);
		} 
		
		if (hours != 0) {
			return String.format("-%02d:%02d:%02d", hours, minuts, seconds);
		}

		return String.format("-%02d:%02d", minuts, seconds);
	}
	
	public static int getStatusBarHeight(Context context) {   
        Class<?> c = null;   
      
        Object obj = null;   
     
        java.lang.reflect.Field field = null;   
      
        int x = 0;   
     
        int statusBarHeight = 0;
      
        try {   
 
                // Reads the platform's internal status bar dimension id through reflection; any
                // failure leaves the height at 0.
                c = Class.forName("com.android.internal.R$dimen");   
    
                obj = c.newInstance();   
      
                field = c.getField("status_bar_height");   
      
                // The field value is the resource id, turned into an int via its string form.
                x = parseInt(field.get(obj).toString());   
    
                statusBarHeight = context.getResources().getDimensionPixelSize(x);   
    
        } catch (Exception e1) {   
     
        }
      
        return statusBarHeight;   
 
    } 
	
	public static void openVideoDetail(Activity activity, VideoInfo videoInfo) {
		if (videoInfo == null) return;
		// The video is cached before launch because the detail screen receives only the id; the
		// result comes back with request code 15.
		ItemCacheManager.put(videoInfo);
		
		Intent intent = new Intent(activity, VideoDetailActivity.class);
        final Bundle bundle = new Bundle();
        bundle.putInt("video_id", videoInfo.videoId);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 15);
        activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
	}
	
	public static void playVideo(Activity activity, VideoInfo videoInfo, int episodeNumber) {
		playVideo(activity, videoInfo, episodeNumber, null);
	}
	
	public static void playVideo(Activity activity, VideoInfo videoInfo) {
		playVideo(activity, videoInfo, -1, null);
	}
	
	public static void playVideo(Activity activity, VideoInfo videoInfo, int episodeNumber, String siteType) {
		if (videoInfo == null) return;
		ItemCacheManager.put(videoInfo);
		
		// Non-external videos go straight to the in-app player.
		if (!videoInfo.isExternal) {
			startPlayer(activity, videoInfo.videoId, episodeNumber, siteType);
			return;
		}
		
		final String packageName = AppPrefs.getPccwPackageName(activity);
		final String md5Value = AppPrefs.getPccwMd5(activity);
		final String downloadUrl = AppPrefs.getPccwDownloadUrl(activity);
		final String apkName = getPccwApkName(activity);
		// Without a configured package name nothing happens at all.
		if (TextUtils.isEmpty(packageName)) return;
		
		// A package counts as outdated when its installed versionCode is below the configured one;
		// getVersionCode falls back to 1 when the lookup fails.
		if(!isPackageInstalled(activity, packageName)
				|| getVersionCode(activity.getPackageManager(), packageName) < AppPrefs.getPccwVersionCode(activity)) { // Not installed or outdated
			if (!TextUtils.isEmpty(downloadUrl)) {
				// Without an md5 the download URL is simply opened; with one, a market URL only
				// shows a toast, otherwise the update dialog gets the URL and md5.
				if (TextUtils.isEmpty(md5Value)) {
					Intent downloadIntent = null;
					try {
						downloadIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl));
						activity.startActivity(downloadIntent);
					} catch (ActivityNotFoundException e) {
					}
				} else {
					if (DialogHelper.isMarketUrl(downloadUrl)) {
						Toast.makeText(activity, String.format(activity.getResources().getString(R.string.app_notification), apkName), Toast.LENGTH_SHORT).show();
					} else {
						DialogHelper.showUpdateDialog(activity, downloadUrl, md5Value, String.format(activity.getResources().getString(R.string.app_notification_msg), apkName));
					}
				}
			} else {
				Toast.makeText(activity, R.string.network_error, Toast.LENGTH_SHORT).show();
			}
			
		} else {
			// The dialog cannot be cancelled and stays up until PccwLoginCallback dismisses it
			// when the reply arrives.
			ProgressDialog2 dialog = new ProgressDialog2(activity);
			dialog.setProgressText(R.string.loading_video_data);
			dialog.setCancelable(false);
			dialog.show();
			KankanApi.getPlayInfo(videoInfo.videoId, episodeNumber, new PccwLoginCallback(dialog, activity));
		}
	}
	
	public static void startPlayer(Activity activity, int videoId, int episodeNumber, String siteType) {
        Intent intent = new Intent(activity, PlayerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("video_id", videoId);
        // A negative episode, such as the -1 from the two-argument playVideo, leaves out the
        // episode extra.
        if (episodeNumber >= 0) bundle.putInt("episode_id", episodeNumber);
        if (siteType != null) bundle.putString("site_type", siteType);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 15);
	}
	
	private static int countDigits(int n) {
		int count = 1;
		// Counts by repeated division, e.g. 1234 gives 4; 0 and any negative number give 1.
		while ((n = n / 10) > 0) {	
			count++;
		}
		return count;
	}
	
	
	private static String getPccwApkName(Context context) {
		// Uses the configured version code, e.g. 12 gives "Pccw_12.apk".
		return "Pccw_" + AppPrefs.getPccwVersionCode(context) + ".apk";
	}
	
	/**
	 * 集数
	 */
	public static String formatEpisodeCount(Context context, VideoInfo videoInfo) {
		// An episode count takes priority; otherwise duration is split by 60 into hours and
		// minutes, e.g. 135 gives 2 and 15, while 45 uses the minutes-only string.
		if (videoInfo.episodeCount > 0) {
			return context.getString(R.string.episode_num, videoInfo.episodeCount);
		}
		int duration = videoInfo.duration;
		int hours = duration / 60;
		int minuts = duration % 60;
		if (hours > 0) {
			return context.getString(R.string.duration_hour, hours, minuts);
		}
		return context.getString(R.string.duration, minuts);
	}
	
	public static String formatDurationText(Context context, int duration) {
		int hours = duration / 60;
		int minuts = duration % 60;
		if (hours > 0) {
			return context.getString(R.string.duration_hour, hours, minuts);
		}
		return context.getString(R.string.duration, minuts);
	}
	
	public static String formatYear(Context context, VideoInfo videoInfo) {
		String value = videoInfo.year;
		if (value == null) return context.getString(R.string.year, "");
		// Longer values keep only the first four characters, e.g. "2014-05-01" gives "2014".
		if (value.length() > 4) {
			return context.getString(R.string.year, value.substring(0, 4));
		}
		return context.getString(R.string.year, value);
	}
	
	/**
	 * 将第几集索引到一个实体列表
	 */
	public static int indexOfEpisode(VideoInfo videoInfo, int num) {
		if (videoInfo == null) return -1;
		final EpisodeInfo[] episodes = videoInfo.episodes;
		if (episodes == null) return -1;
		for (int i = 0; i < episodes.length; i++) {
			// Matches on EpisodeInfo.id, not on array position, so the returned index may differ
			// from num.
			if (episodes[i].id == num) return i;
		}
		return -1;
	}
	
	public static String getEpisodeTitle(Context context, VideoInfo videoInfo, int episodeNum) {
		if (videoInfo == null) return "";
		if (videoInfo.episodeCount > 0) {
			final EpisodeInfo[] episodes = videoInfo.episodes;
			if (episodes != null) {
				int index = indexOfEpisode(videoInfo, episodeNum);
				if (index >= 0) {
					return episodes[index].title;
				}
			}
			// With no matching episode the number is shown one-based, e.g. 0 shows as episode 1.
			return context.getString(R.string.video_title_episode, videoInfo.title, episodeNum + 1);
		} 
		
		return videoInfo.title;
	}
	
	public static String getEpisodeName(Context context, VideoInfo videoInfo, int episodeNum) {
		// Videos without episodes get an empty name.
		if (videoInfo == null || videoInfo.episodeCount <= 0) return "";	
		final EpisodeInfo[] episodes = videoInfo.episodes;
		if (episodes != null) {
			int index = indexOfEpisode(videoInfo, episodeNum);
			if (index >= 0) {
				return episodes[index].title;
			}
		}
		return context.getString(R.string.video_episode, episodeNum + 1);
	}
	
	/**
	 * 格式化搜索的结果数量
	 */
	public static Spanned formatSearchResultCount(Context context, int count) {
		// Colors three ranges assuming two characters before the number: for count 25 the spans
		// are 0-2, 2-4 and 4-9; for 0 the zero string is used with ranges 2-3 and 3-17. The
		// resource text must be at least number plus length characters long for setSpan to accept
		// these ends.
		int length = countDigits(count);
		String result = context.getString(R.string.search_result_number, count);
		int number = 7;
		if (count == 0) {
			number = 16;
			result = context.getString(R.string.search_result_number_zero, count);
		}
		SpannableStringBuilder builder = new SpannableStringBuilder(result);
		builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(ViewUtils.resolveThemeAttr(context, R.attr.search_text_color))), 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.search_clear_text_color)), 2, length + 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(ViewUtils.resolveThemeAttr(context, R.attr.search_text_color))), length + 2, number + length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		return builder;
	}
	
	public static String getPlayRecordText(Context context, String seasonName, int playRecord) {
		// A negative record means finished; otherwise milliseconds become hours and minutes, e.g.
		// 5400000 gives 1 h 30 min, and under a minute uses the plain string.
		boolean finish = playRecord < 0;
		int minuts = playRecord / 60000;
		int hours = minuts / 60;
		minuts %= 60;
		
		// An empty season name selects the movie strings; otherwise the variety strings take the
		// season name.
		if (TextUtils.isEmpty(seasonName)) {
			if (finish) {
				return context.getString(R.string.play_record_finish);
			}
			
			if (hours > 0) {
				return context.getString(R.string.play_record_movie_hour, hours, minuts);
			} else if (minuts > 0) {
				return context.getString(R.string.play_record_movie_minute, minuts);
			} else {
				return context.getString(R.string.play_record_movie);
			}
		}
		
		if (finish) {
			return context.getString(R.string.play_record_finish_variety, seasonName);
		}
		
		if (hours > 0) {
			return context.getString(R.string.play_record_variety_hour, seasonName, hours, minuts);
		} else if (minuts > 0) {
			return context.getString(R.string.play_record_variety_minute, seasonName, minuts);
		} else {
			return context.getString(R.string.play_record_variety, seasonName);
		}
	}
	
	private static int getVersionCode(PackageManager packageManager, String name) {
		// 1 is returned when the package is not found.
		int versionCode = 1;
		try {
			PackageInfo info = packageManager.getPackageInfo(name, 0);
			versionCode = info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {}
		return versionCode;
	}

	private static boolean isPackageInstalled(Context context, String packageName) {
		// Scans every installed package; a null packageName never matches.
		List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
		for(PackageInfo pi : packages) {
		    if (packageName != null && packageName.equals(pi.packageName))  {
		        return true;
		    }
		}
		return false;
	}
	
	private static boolean containsTag(int tagId, DetailExtraInfo info) {
		boolean contained = false;
		// Negative ids, missing info or missing images give false; image ids that do not parse
		// become -1 and so never match.
		if (tagId < 0 || info == null || info.images == null) return contained;
		
		for (NamedImage tag: info.images) {
			if (tag != null && parseInt(tag.id, -1) == tagId) {
				return true;
			}
		}
		
		return contained;
	}
	
	/**
	 * Always shows at least one integer digit and exactly one decimal, e.g. 0.5 gives "0.5".
	 */
	private static DecimalFormat decimalFormat = new DecimalFormat("#0.0");
}
