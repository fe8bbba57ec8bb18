/*
 * A plain holder of a recommended entry's title and image URL.
 */
package com.sysato.kankan.data.model;

public class RecommendItem {
    public String title;
    public String imageUrl;
}
