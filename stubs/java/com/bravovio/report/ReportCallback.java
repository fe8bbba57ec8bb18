package com.bravovio.report;

/**
 * Stand-in: the callback type of ReportSender, which never answers.
 */
public interface ReportCallback {
}
