package com.sysato.download.task;

/**
 * A download failure that retrying will not mend (no space, no folder).
 */
public class BaseDownloader extends Exception
{
    public BaseDownloader(String message)
    {
        super(message);
    }
}
