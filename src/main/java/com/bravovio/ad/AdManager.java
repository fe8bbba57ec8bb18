/*
 * Keeps global ad state in statics: a default config and per-site configs, the known vendor names,
 * factories keyed by vendor name, and an enabled flag. Loading the class first initializes every
 * listed vendor class that is present, so any static code in those classes runs. Callers select a
 * config item either by the vendor's index in vendorNames or by a weighted random choice filtered
 * by excluded names and flags, then get the factory that builds the ad. Show times are stored in
 * preferences as whole seconds under per-site keys and compared with the config's intervals.
 */
package com.bravovio.ad;

import android.content.Context;
import android.text.TextUtils;

import com.bravovio.ad.modules.ApiSitesResult;
import com.bravovio.ad.modules.ApiSitesResult.TCApiSitesResultVendorConfigItem;
import com.bravovio.ad.vendors.AdQxun;
import com.bravovio.util.PreferenceUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * 广告类。用于管理各广告平台和广告配置属性。
 **/
public class AdManager {
    /**
     * The config used when the site is null.
     */
    private static ApiSitesResult siteConfig;
    /**
     * Per-site configs; the map is created when the first non-null site is set.
     */
    private static HashMap<String, ApiSitesResult> siteConfigs;

    /**
     * A position in this array is the vendor number passed to listener callbacks and returned by
     * indexOfVendor; isPreVendor reads fixed positions, so reordering changes both.
     */
    private static final String[] vendorNames = {"1kxun", "admob", "adinmobi", "mmedia", "duomeng",
            "baidu", "mobisage", "gdtmob", "vpon", "pixelmedia", "pixelmedia-pre", "vdopia",
            "ad2iction", "adnovo", "waystorm", "adwo", "smaato", "mobvista", "youmi", "yahoo-pre",
            "alimama", "provider", "yahoo", "vungle", "brightroll", "adsense-video", "adcolony-pre",
    };

    /**
     * 各广告类的类名
     */
    private static final String[] vendorClassNames = {
            "com.bravovio.ad.vendors.AdQxun",
            "com.bravovio.ad.vendors.AdMob",
            "com.bravovio.ad.vendors.AdInMobi",
            "com.bravovio.ad.vendors.MMedia",
            "com.bravovio.ad.vendors.Domob",
            "com.bravovio.ad.vendors.AdBaidu",
            "com.bravovio.ad.vendors.AdMobiSage",
            "com.bravovio.ad.vendors.AdGdt",
            "com.bravovio.ad.vendors.Vpon",
            "com.bravovio.ad.vendors.AdPixel",
            "com.bravovio.ad.vendors.AdPixelPre",
            "com.bravovio.ad.vendors.Vdopia",
            "com.bravovio.ad.vendors.Ad2iction",
            "com.bravovio.ad.vendors.AdNovo",
            "com.bravovio.ad.vendors.AdWs",
            "com.bravovio.ad.vendors.AdWo",
            "com.bravovio.ad.vendors.Smaato",
            "com.bravovio.ad.vendors.AdMobVista",
            "com.bravovio.ad.vendors.AdYoumi",
            "com.bravovio.ad.vendors.AdYahooPre",
            "com.bravovio.ad.vendors.Alimama",
            "com.bravovio.ad.vendors.Provider",
            "com.bravovio.ad.vendors.Yahoo",
            "com.bravovio.ad.vendors.Vungle",
            "com.bravovio.ad.vendors.AdBrightRoll",
            "com.bravovio.ad.vendors.AdSensePre",
            "com.bravovio.ad.vendors.AdColonyPre",
    };
    /**
     * Filled only through registerVendorFactory.
     */
    private static HashMap<String, AdFactory> vendorFactories = new HashMap<>();

    static {
        // Static initializers run in text order, so vendorFactories already exists while these
        // classes initialize.
        for (String className : vendorClassNames) {
            loadVendorClass(className);
        }
    }

    /**
     * Created on the first weighted pick and shared after that.
     */
    private static Random random;
    private static boolean enabled = false;

    static int indexOfVendorItem(TCApiSitesResultVendorConfigItem item) {
        // A null item maps to -1, which never equals the non-negative index findItemByIndex
        // searches for.
        return item != null ? indexOfVendor(item.vendor) : -1;
    }

    static TCApiSitesResultVendorConfigItem selectVendorItem(final int type, int index) {
        // Reads only the default config, whatever site the caller is using.
        return pickFromConfig(siteConfig, type, index);
    }

    static TCApiSitesResultVendorConfigItem selectVendorItemExcluding(
            final int type, List<String> excludes
    ) {
        return pickFromConfigExcluding(siteConfig, type, excludes, 0);
    }

    static TCApiSitesResultVendorConfigItem selectVendorItemExcludingFlags(
            final int type, List<String> excludes, int flags
    ) {
        return pickFromConfigExcluding(siteConfig, type, excludes, flags);
    }

    /**
     * 根据指定的索引，从广告配置中获取对应广告
     *
     * @param config 广告配置
     * @param type   广告类型
     * @param index  广告索引
     * @return 广告配置项
     */
    private static TCApiSitesResultVendorConfigItem pickFromConfig(
            ApiSitesResult config, final int type, int index
    ) {
        // 广告索引为负数或广告配置为空，返回
        if (index < 0 || config == null || config.vendors == null) {
            return null;
        }

        // The type selects the list: 1 banner, 3 interstitial, 4 splash, 5 video and 7 mini
        // interstitial; any other type gives null.
        switch (type) {
            case 1:
                return findItemByIndex(config.vendors.banner, index);

            case 3:
                return findItemByIndex(config.vendors.interstitial, index);

            case 4:
                return findItemByIndex(config.vendors.splash, index);

            case 5:
                return findItemByIndex(config.vendors.video, index);

            case 7:
                return findItemByIndex(config.vendors.miniInterstitial, index);

            default:
                return null;
        }
    }

    /**
     * 从广告配置中选择有效的广告平台
     *
     * @param config   广告配置
     * @param type     广告类型
     * @param excludes 排除的广告平台名称
     * @param flags    参数标志
     * @return 返回指定类型的有效广告平台
     */
    private static TCApiSitesResultVendorConfigItem pickFromConfigExcluding(
            ApiSitesResult config, final int type, List<String> excludes, int flags
    ) {
        if (config == null || config.vendors == null) {
            return null;
        }

        // Uses the same type-to-list mapping as pickFromConfig.
        switch (type) {
            case 1:
                return pickWeightedItem(config.vendors.banner, excludes, flags);

            case 3:
                return pickWeightedItem(config.vendors.interstitial, excludes, flags);

            case 4:
                return pickWeightedItem(config.vendors.splash, excludes, flags);

            case 5:
                return pickWeightedItem(config.vendors.video, excludes, flags);

            case 7:
                return pickWeightedItem(config.vendors.miniInterstitial, excludes, flags);

            default:
                return null;
        }
    }

    /**
     * 从指定网站id的广告配置中选择有效的广告平台
     *
     * @param siteId   网站id
     * @param type     广告类型
     * @param excludes 排除的广告平台名称
     * @param flags    参数标志
     * @return 返回指定类型的有效广告平台
     */
    static TCApiSitesResultVendorConfigItem selectVendorItemForSite(
            String siteId, final int type, List<String> excludes, int flags
    ) {
        // A null siteId falls back to the default config through getSiteConfig; an unknown site
        // gives null.
        ApiSitesResult config = getSiteConfig(siteId);
        return pickFromConfigExcluding(config, type, excludes, flags);
    }

    private static TCApiSitesResultVendorConfigItem findItemByIndex(
            TCApiSitesResultVendorConfigItem[] items, int index
    ) {
        if (items != null) {
            for (TCApiSitesResultVendorConfigItem item : items) {
                // Returns the first item whose vendor name sits at index in vendorNames; items
                // with unknown names never match.
                if (indexOfVendorItem(item) == index) {
                    return item;
                }
            }
        }

        return null;
    }

    /**
     * 按权重随机选择有效广告平台
     *
     * @param items    广告配置中的广告平台
     * @param excludes 排除的广告平台名称
     * @param flags    参数标志
     * @return 有效广告平台
     */
    private static TCApiSitesResultVendorConfigItem pickWeightedItem(
            TCApiSitesResultVendorConfigItem[] items, List<String> excludes, int flags
    ) {
        int totalWeight = sumWeights(items, excludes, flags);   // 权重总和
        // A zero total, including a null or empty array, returns null without creating random.
        if (totalWeight > 0) {
            if (random == null) {
                random = new Random();
            }

            int magic = random.nextInt(totalWeight);   // 定义一个魔法值，与权重值进行比较
            // The loop applies the same skips as sumWeights, so magic is measured against the same
            // total. For kept weights 2, 3 and 5 (total 10) and magic 6: 2 > 6 fails, leaving
            // magic 4; 3 > 4 fails, leaving 1; 5 > 1 returns the third item.
            for (TCApiSitesResultVendorConfigItem item : items) {
                // 剔除排除的广告平台
                if (containsVendor(excludes, item.vendor)) {
                    continue;
                }

                // 预缓存的广告平台
                if ((flags & 0x30) == 0x10) {
                    if (!isPreVendor(item)) {
                        continue;
                    }
                } else if ((flags & 0x30) == 0x20) {
                    if (isPreVendor(item)) {
                        continue;
                    }
                }

                // 本地或服务器的广告平台
                if ((flags & 3) == 1) {
                    if (!item.remote) {
                        continue;
                    }
                } else if ((flags & 3) == 2) {
                    if (!item.local) {
                        continue;
                    }
                }

                if (item.weight > magic) {
                    return item;
                } else {
                    magic -= item.weight;
                }
            }
        }

        return null;
    }

    public static String vendorNameAt(int i) {
        // Out-of-range numbers, including -1 for unknown vendors, give null.
        return i >= 0 && i < vendorNames.length ? vendorNames[i] : null;
    }

    public static int indexOfVendor(String vendor) {
        // Exact, case-sensitive match; a null or empty name gives -1.
        if (!TextUtils.isEmpty(vendor)) {
            for (int i = 0, size = vendorNames.length; i < size; i++) {
                if (vendorNames[i].equals(vendor)) {
                    return i;
                }
            }
        }

        return -1;
    }

    public static void registerVendorFactory(String vendor, AdFactory factory) {
        // A null name or factory is ignored; registering a name again replaces the earlier
        // factory.
        if (vendor != null && factory != null) {
            vendorFactories.put(vendor, factory);
        }
    }

    /**
     * 获取广告配置
     *
     * @param site 网站名称
     * @return 广告配置
     */
    public static ApiSitesResult getSiteConfig(String site) {
        // A null site means the default config; an unknown site gives null, not the default.
        return site == null ? siteConfig
                : (siteConfigs == null ? null : siteConfigs.get(site));
    }

    public static void setSiteConfig(String site, ApiSitesResult config) {
        if (site == null) {
            siteConfig = config;
        } else {
            if (siteConfigs == null) {
                siteConfigs = new HashMap<>();
            }
            siteConfigs.put(site, config);
        }
    }

    public static int getPriorBitrate() {
        // Returns 700 when nothing has been stored.
        return PreferenceUtil.getInt("qx_cinema_prior_bitrate", 700);
    }

    public static void setPriorBitrate(int bitrate) {
        PreferenceUtil.putInt("qx_cinema_prior_bitrate", bitrate);
    }

    public static void setEnabled(boolean flag) {
        enabled = flag;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * 检测距上次显示该类型广告是否已超过配置的间隔时间
     *
     * @param context 上下文
     * @param site    网站名称
     * @param type    广告类型
     * @return 是否已超过间隔时间
     */
    public static boolean isIntervalElapsed(Context context, String site, final int type) {
        ApiSitesResult result = getSiteConfig(site);
        // Without a config or intervals the answer is false, which blocks time-gated loads for
        // that site.
        if (result == null || result.intervals == null) {
            return false;
        }

        String lastTimeKey = null;
        int interval = -1;
        switch (type) {
            case 1:
                lastTimeKey = "last_banner_time";
                interval = result.intervals.banner;
                break;

            case 3:
                lastTimeKey = "last_interstitial_time";
                interval = result.intervals.interstitial;
                break;

            case 4:
                lastTimeKey = "last_splash_time";
                interval = result.intervals.splash;
                break;

            case 7:
                lastTimeKey = "last_mini_interstitial_time";
                interval = result.intervals.miniInterstitial;
                break;

            default:
                return false;
        }

        // A negative interval means the type never counts as elapsed.
        if (interval < 0) {
            return false;
        }

        // The key is the site name followed by the type key, and a time never stored reads as 0.
        // Example: interval 300 and a last show at 1000 give true at 1301 (301 > 300) and false at
        // 1300.
        return ((int) (System.currentTimeMillis() / 1000) - PreferenceUtil.getInt(
                context, site != null ? site + lastTimeKey : lastTimeKey, 0
        )) > interval;
    }

    public static void markShown(Context context, String site, final int type) {
        String key = null;
        // Type 5 and unknown types get no key, so nothing is stored for them.
        switch (type) {
            case 1:
                key = "last_banner_time";
                break;

            case 3:
                key = "last_interstitial_time";
                break;

            case 4:
                key = "last_splash_time";
                break;

            case 7:
                key = "last_mini_interstitial_time";
                break;
        }

        if (key != null) {
            PreferenceUtil.putInt(
                    context, site != null ? site + key : key,
                    (int) (System.currentTimeMillis() / 1000)
            );
        }
    }

    /**
     * 加载广告平台类，类不存在时忽略
     *
     * @param cls 类名
     */
    private static void loadVendorClass(String cls) {
        try {
            // Class.forName initializes the class and runs its static code; only
            // ClassNotFoundException is caught, so other errors from that code still propagate.
            Class.forName(cls);
        } catch (ClassNotFoundException e) {
            /* Do nothing */
        }
    }

    /**
     * 判断是否为预缓存的广告平台
     *
     * @param item 待拉取的广告
     * @return true 预缓存的广告平台
     */
    private static boolean isPreVendor(TCApiSitesResultVendorConfigItem item) {
        // Compares the name against five fixed positions in vendorNames; a null item is never
        // pre-cached.
        return item != null && (
                vendorNames[10].equals(item.vendor)
                        || vendorNames[19].equals(item.vendor)
                        || vendorNames[24].equals(item.vendor)
                        || vendorNames[25].equals(item.vendor)
                        || vendorNames[26].equals(item.vendor)
        );
    }

    private static boolean containsVendor(List<String> excludes, String vendor) {
        if (excludes != null) {
            for (String item : excludes) {
                // Null entries in excludes are skipped, and a null vendor never matches.
                if (item != null && item.equals(vendor)) {
                    return true;
                }
            }
        }

        return false;
    }

    private static int sumWeights(
            TCApiSitesResultVendorConfigItem[] items, List<String> excludes, int flags
    ) {
        int weight = 0;
        // A null or empty array sums to 0; each kept item's weight is added as it is.
        if (items != null && items.length > 0) {
            for (TCApiSitesResultVendorConfigItem item : items) {
                // 剔除排除的广告平台
                if (containsVendor(excludes, item.vendor)) {
                    continue;
                }

                // 预缓存的广告平台
                if ((flags & 0x30) == 0x10) {
                    if (!isPreVendor(item)) {
                        continue;
                    }
                } else if ((flags & 0x30) == 0x20) {
                    if (isPreVendor(item)) {
                        continue;
                    }
                }

                // 本地或服务器的广告平台
                if ((flags & 3) == 1) {
                    if (!item.remote) {
                        continue;
                    }
                } else if ((flags & 3) == 2) {
                    if (!item.local) {
                        continue;
                    }
                }

                weight += item.weight;
            }
        }

        return weight;
    }

    static AdFactory getVendorFactory(TCApiSitesResultVendorConfigItem vendorItem) {
        AdFactory factory = null;
        if (vendorItem != null) {
            factory = vendorFactories.get(vendorItem.vendor);
        }

        // A null item, or a name without a registered factory, falls back to AdQxun.getFactory().
        if (factory == null) {
            factory = AdQxun.getFactory();
        }

        return factory;
    }
}
