/*
 * Sorts HistoryRecord objects by playTime, with larger values first. The untyped compare casts
 * both arguments, so it throws ClassCastException if the collection holds anything other than
 * HistoryRecord.
 */
package com.sysato.kankan.model;

import java.util.Comparator;

public class HistoryRecordComparator implements Comparator {
    final HistoryRecord record;

    public HistoryRecordComparator(HistoryRecord record) {
        this.record = record;
    }

    // Orders records by play time, most recent first.
    public int compareByPlayTime(HistoryRecord a, HistoryRecord b) {
        if (a.playTime == b.playTime) {
            return 0;
        }
        // For playTime 200 against 100 this returns -1, which places the 200 record first. For 100
        // against 200 it returns 1.
        return a.playTime <= b.playTime ? 1 : -1;
    }

    @Override
    public int compare(Object first, Object second) {
        return compareByPlayTime((HistoryRecord) first, (HistoryRecord) second);
    }
}
