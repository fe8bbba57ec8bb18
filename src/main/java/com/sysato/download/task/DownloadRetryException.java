package com.sysato.download.task;

/**
 * The partial segment file is unusable; it is deleted and the segment fetched again.
 */
public class DownloadRetryException extends Exception
{
    public DownloadRetryException(String message)
    {
        super(message);
    }
}
