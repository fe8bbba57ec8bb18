/*
 * Measures the storage behind the configured download path and formats byte counts for display.
 * refreshSpaceStats fills three static counts that the text methods only read, so freeSpaceText
 * and totalSpaceText show whatever the last refresh stored, or zero before any refresh;
 * freeSpaceBytes refreshes first.
 */
package com.sysato.download.files;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.sysato.kankan.AppPrefs;

public class StorageUtil {

    /** 已用空间 */
    private static long usedSpace;
    /** 总空间 */
    private static long totalSpace;
    /** 空闲空间 */
    private static long freeSpace;

    public static String totalSpaceText() {
        return formatSize(totalSpace, 2);
    }

    // 格式化空间大小
    private static String formatSize(long size, int decimal) {
        // Picks the largest unit the size reaches, e.g. 1536 bytes gives 1.5 KB, printed as
        // "1.50KB" with decimal 2 and "1KB" with decimal 0, because the int cast truncates;
        // String.format uses the default locale, so the decimal separator can differ.
        String unit = "B";
        float value = size;
        if (size >= 1024 * 1024 * 1024) {
            value = size / (1024.0F * 1024.0F * 1024.0F);
            unit = "GB";
        } else if (size >= 1024 * 1024) {
            value = size / (1024.0F * 1024.0F);
            unit = "MB";
        } else if (size >= 1024) {
            value = size / 1024.0F;
            unit = "KB";
        }
        if (decimal >= 2) {
            return String.format("%.2f%s", value, unit);
        } else if (decimal == 1) {
            return String.format("%.1f%s", value, unit);
        } else {
            return String.format("%d%s", (int)value, unit);
        }
    }

    public static void refreshSpaceStats(Context context) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            try {
                String root = AppPrefs.getDownloadPath(context);
                StatFs stat = new StatFs(root);
                // The block size is widened to long before multiplying so that large volumes do
                // not overflow int arithmetic.
                freeSpace = (long)stat.getBlockSize() * stat.getAvailableBlocks();
                totalSpace = (long)stat.getBlockSize() * stat.getBlockCount();
                usedSpace = totalSpace - freeSpace;
            } catch (Exception e) {
                // If the download path cannot be measured (StatFs throws for a path it cannot
                // stat), the external storage root is measured instead.
                try {
                    StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
                    freeSpace = (long)stat.getBlockSize() * stat.getAvailableBlocks();
                    totalSpace = (long)stat.getBlockSize() * stat.getBlockCount();
                    usedSpace = totalSpace - freeSpace;
                } catch (Exception errorStat) {
                    // When both measurements fail, all three counts are reset to zero, as they are
                    // when no external storage is mounted.
                    usedSpace = totalSpace = freeSpace = 0;
                }
            }
        } else {
            usedSpace = totalSpace = freeSpace = 0;
        }
    }

    public static long freeSpaceBytes(Context context) {
        refreshSpaceStats(context);
        return freeSpace;
    }

    public static String freeSpaceText() {
        return formatSize(freeSpace, 2);
    }

    public static boolean isSdCardMounted() {
        String state = Environment.getExternalStorageState();
        return state.equals(Environment.MEDIA_MOUNTED);
    }

}
