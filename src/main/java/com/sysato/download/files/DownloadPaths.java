/*
 * Builds file locations inside a record's folder and orders a series group's segments for
 * downloading. A path is the record's localPath followed by a numeric id and a suffix, so
 * localPath must end with a separator, as the folders built by DownloadManager do.
 */
package com.sysato.download.files;

import com.sysato.kankan.db.DownloadRecord;
import com.sysato.kankan.model.ParcelSeries;
import com.sysato.kankan.model.SeriesGroup;

import java.io.File;
import java.util.Stack;

public class DownloadPaths {

    public static String tempPath(DownloadRecord record, int tempId) {
        return String.format("%s%d.%s", record.localPath, Integer.valueOf(tempId), "tmp");

    }

    public static String filePath(DownloadRecord record, int fileId, String suffix) {
        if ((suffix == null) || ("".equals(suffix)))
            suffix = "mp4";

        return String.format("%s%d.%s", record.localPath, Integer.valueOf(fileId), suffix);

    }

    /**
     * Pushes every series in order, then moves the last one whose scriptUrl equals targetUrl to
     * the top so it pops first. With checkSuffix set, a non-downloadable match is not moved; a
     * null group or series list gives null.
     */
    public static Stack<ParcelSeries> buildSegmentStack(SeriesGroup group, String targetUrl, boolean checkSuffix) {
        if ((group == null) || (group.series == null)) return null;

        Stack<ParcelSeries> stack = new Stack<>();
        ParcelSeries skipped = null;

        for (ParcelSeries series : group.series) {
            if ((checkSuffix) && (series.downloadable)) {
                stack.push(series);
            } else {
                stack.push(series);
            }

            if (series.scriptUrl.equals(targetUrl)) skipped = checkSuffix ? !series.downloadable ? null : series : series;
        }

        // The entry matching targetUrl is moved to the top of the stack
        if (skipped != null) {
            stack.remove(skipped);
            stack.push(skipped);
        }

        return stack;
    }

    public static boolean ensureDirectory(DownloadRecord record) {
        File root = new File(record.localPath);
        if ((root.exists()) && (root.isDirectory()))
            return true;

        return root.mkdirs();
    }
}
