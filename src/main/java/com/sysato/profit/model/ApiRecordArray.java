package com.sysato.profit.model;

import java.util.ArrayList;

/**
 * The earn, exchange and honesty record answers are JSON arrays of records.
 */
public class ApiRecordArray extends ArrayList<ApiRecordArray.Record> {
    public static class Record {
        public String createdAt;
        public String description;
        public int type;
        public int count;
    }
}
