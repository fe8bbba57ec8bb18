/*
 * Two keys match only when all six fields match, with strings compared by value and null equal to
 * null. The hash is built from the same six fields, so equal keys always hash alike.
 */
package com.sysato.kankan.cache;

/**
 * Hashtable key of the list caches: either a category id, or a type/order/tag/area/year filter
 * (category -1).
 */
class CacheKey {
    String type;
    int order;
    int tag;
    String area;
    String year;
    int category;

    CacheKey(int category) {
        // Order and tag become -1 and the strings null, so the category alone tells category keys
        // apart.
        this(null, -1, -1, null, null);
        this.category = category;
    }

    CacheKey(String type, int order, int tag, String territory, String filter) {
        this.type = type;
        this.order = order;
        this.tag = tag;
        this.area = territory;
        this.year = filter;
        this.category = -1;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CacheKey)) {
            return false;
        }
        CacheKey k = (CacheKey) o;
        return order == k.order && tag == k.tag && category == k.category && same(type, k.type)
                && same(area, k.area) && same(year, k.year);
    }

    private static boolean same(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] { type, order, tag, area, year, category });
    }
}
