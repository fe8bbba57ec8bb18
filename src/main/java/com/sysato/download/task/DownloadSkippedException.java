package com.sysato.download.task;

/**
 * The segment file is already there, so the segment is not fetched again.
 */
public class DownloadSkippedException extends Exception
{
    public DownloadSkippedException(String message)
    {
        super(message);
    }
}
