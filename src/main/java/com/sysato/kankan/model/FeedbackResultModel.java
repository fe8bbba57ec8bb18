/*
 * Parse result that holds only whether a feedback request succeeded.
 */
package com.sysato.kankan.model;

public class FeedbackResultModel implements ParseResult {
    public boolean success;
}
