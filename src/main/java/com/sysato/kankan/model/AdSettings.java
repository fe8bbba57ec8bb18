/*
 * A plain holder for parsed version and update fields, with no logic of its own.
 */
package com.sysato.kankan.model;

public class AdSettings implements ParseResult {
    public int versionCode;
    public String versionName;
    public String downloadUrl;
    public String md5;
    public String description;
    public boolean forceUpdate;
    public boolean forceNotify;
}
