/*
 * Parse result whose isSuccess is true only for status "success", and false for null or any other
 * text.
 */
package com.sysato.kankan.model;

public class IsFeedsPublicModel implements ParseResult {
    public String status;
    public String message;
    public int isPublic;
    public long timestamp;

    public boolean isSuccess() {
        return "success".equals(status);
    }
}
