/*
 * Maps video source names to icons and keeps the user's source priority list, which is stored in
 * preferences as a comma-separated string under source_priority. SOURCES and ICON_RES are parallel
 * arrays, so an index found in one selects the matching icon in the other. demoteSource moves a
 * source to the end, and promoteSource moves it to the front or, when it is missing, prepends it
 * through insertSourceFirst. getTopSource reads the first entry.
 */
package com.sysato.kankan.helper;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.sysato.kankan.AppPrefs;
import com.sysato.phone.R;
import com.bravovio.image.ImageLoader;
import com.bravovio.util.PreferenceUtil;

public class VideoSources {
    private static final String TAG = VideoSources.class.getCanonicalName();


    /**
     * Order matters here, because each position must match ICON_RES; index 0 is the fallback for
     * an empty name.
     */
    public static final String[] SOURCES = {
            "default", //默认
            "ku6",
            "letv",
            "m1905",
            "pps",
            "pptv",
            "funshion",
            "qiyi",
            "qqlive",
            "sina",
            "sohu",
            "tudou",
            "youku",
            "56",
            "cntv",
            "wasu",
            "maxtv",
            "ifeng",
            "bilibili",
            "bestv",
            "kumi",
            "acfun",
            "youtube",
            "dailymotion",
            "imgtv"
    };

    /**
     * Must keep the same length and order as SOURCES.
     */
    private static final int[] ICON_RES = {
            R.drawable.video_sources_default,
            R.drawable.video_sources_ku6,
            R.drawable.video_sources_letv,
            R.drawable.video_sources_m1905,
            R.drawable.video_sources_pps,
            R.drawable.video_sources_pptv,
            R.drawable.video_sources_funshion,
            R.drawable.video_sources_qiyi,
            R.drawable.video_sources_qqlive,
            R.drawable.video_sources_sina,
            R.drawable.video_sources_sohu,
            R.drawable.video_sources_tudou,
            R.drawable.video_sources_youku,
            R.drawable.video_sources_56,
            R.drawable.video_sources_cntv,
            R.drawable.video_sources_wasu,
            R.drawable.video_sources_maxtv,
            R.drawable.video_sources_ifeng,
            R.drawable.video_sources_bilibili,
            R.drawable.video_sources_bestv,
            R.drawable.video_sources_kumi,
            R.drawable.video_sources_acfun,
            R.drawable.video_sources_youtube,
            R.drawable.video_sources_dailymotion,
            R.drawable.video_sources_imgtv
    };

    /**
     * 根据source的name返回在SOURCES中的index
     *
     * @return -1:没找到; source为空时返回0
     */
    public static int indexOfSource(String source) {
        // An empty name maps to the default entry at 0, and an unknown name gives -1.
        if (TextUtils.isEmpty(source)) {
            return 0;
        }
        int i = 0;
        for (int l = SOURCES.length; i < l; ++i) {
            if (SOURCES[i].equals(source)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the first match or -1; s must not be null, since equals is called on it.
     */
    private static int indexOf(String[] data, String s) {
        int r = -1;
        for (int i = 0, l = data.length; i < l; ++i) {
            if (s.equals(data[i])) {
                r = i;
                break;
            }
        }

        return r;
    }

    public static String getTopSource(Context context) {
        String sourcePriority[] = AppPrefs.getSourcePriority(context);
        // The priority array must have at least one entry.
        return sourcePriority[0];
    }

    /**
     * 降级
     */
    public static void demoteSource(Context context, String source) {
        String[] sources = AppPrefs.getSourcePriority(context);
        int index = indexOf(sources, source);
        int l = sources.length;
        // A source already last is left as is. Otherwise, for example, "a,b,c" demoting a gives
        // "b,c,a"; a source that is not listed (index -1) is appended after all entries.
        if (index < l - 1) {
            StringBuilder sb = new StringBuilder();
            // Copies every entry but the last, skipping the demoted one; the last entry is
            // appended separately, so no trailing comma has to be trimmed.
            for (int i = 0; i < l - 1; ++i) {
                if (i != index) {
                    sb.append(sources[i]).append(",");
                }
            }
            sb.append(sources[l - 1]);
            sb.append(",").append(source);

            PreferenceUtil.putString(context, "source_priority", sb.toString());
        }
    }

    /**
     * 根据source设置图标
     */
    public static void setSourceIcon(ImageView view, String sourceName, String logoUrl) {
        // Null views are ignored. Known names use bundled icons. Unknown ones load logoUrl through
        // ImageLoader with the default icon passed along, or show the default icon directly when
        // there is no URL.
        if (view != null) {
            int index = indexOfSource(sourceName);
            if (index >= 0) {
                view.setImageResource(ICON_RES[index]);
            } else {
                if (!TextUtils.isEmpty(logoUrl)) {
                    ImageLoader.load(logoUrl, view, R.drawable.video_sources_default);
                } else {
                    view.setImageResource(R.drawable.video_sources_default);
                }
            }
        }
    }

    /**
     * 调优
     */
    public static void promoteSource(Context context, String source) {
        String[] sources = AppPrefs.getSourcePriority(context);
        int index = indexOf(sources, source);
        // Moves the source to the front, e.g. "a,b,c" promoting b gives "b,a,c". A source already
        // first is left alone; -1 falls through to insertSourceFirst.
        if (index > 0) {
            StringBuilder sb = new StringBuilder();
            int l = sources.length;
            sb.append(source).append(",");
            for (int i = 0; i < l - 1; ++i) {
                if (i != index) {
                    sb.append(sources[i]).append(",");
                }
            }
            // When the promoted source was last, the loop has already copied all the others, so
            // only the trailing comma is trimmed. For example, "a,b,c" promoting c gives "c,a,b".
            if (index == l - 1) {
                sb.setLength(sb.length() - 1);
            } else {
                sb.append(sources[l - 1]);
            }
            PreferenceUtil.putString(context, "source_priority", sb.toString());
        } else if (index < 0) {
            insertSourceFirst(context, source);
        }
    }

    /**
     * 插入到最前面
     */
    public static void insertSourceFirst(Context context, String source) {
        // Reads the raw preference with its own fallback list, not through AppPrefs, and prepends
        // without removing any occurrence of the same name already in the list.
        String sourcePriority = PreferenceUtil.getString(context, "source_priority",
                "qiyi,letv,pptv,m1905,pps,sohu,funshion,sina,ku6,56,mtudou,cntv,wasu,youku,bestv,bilibili,qqlive");
        sourcePriority = source + "," + sourcePriority;
        PreferenceUtil.putString(context, "source_priority", sourcePriority);
    }
}
