/*
 * Passes the format string to BaseDownloader and adds nothing else.
 */
package com.sysato.download.task;

public class SegmentDownloader extends BaseDownloader
{
    public SegmentDownloader(String originalFormat)
    {
        super(originalFormat);
    }
}
