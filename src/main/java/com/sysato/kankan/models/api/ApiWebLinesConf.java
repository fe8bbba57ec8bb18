/*
 * API result listing named lines, each with an array of rule strings.
 */
package com.sysato.kankan.models.api;

public class ApiWebLinesConf extends ApiResult {
    public WebLine[] lines;

    public static class WebLine {
        public String lineName;
        public String[] rules;
    }
}
