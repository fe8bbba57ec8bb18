/*
 * Empty marker type that result classes such as VideoInfo and RatingResult implement.
 */
package com.sysato.kankan.model;

public interface ParseResult {
}
