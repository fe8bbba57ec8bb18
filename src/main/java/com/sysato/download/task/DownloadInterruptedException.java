package com.sysato.download.task;

import java.io.IOException;

/**
 * A segment download broken off before its end.
 */
public class DownloadInterruptedException extends IOException
{
}
