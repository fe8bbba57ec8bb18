package com.sysato.profit.model;

import java.util.ArrayList;

/**
 * The earn tasks answer is a JSON array of tasks.
 */
public class ApiEarnArray extends ArrayList<ApiEarnArray.EarnInfo> {
    public static class EarnInfo {
        public String taskId;
        public String appName;
        public String appDescription;
        public String iconUrl;
        public String packageName;
        public String link;
        public int taskReturn;
        public String taskDescription;
        public int status;
    }
}
