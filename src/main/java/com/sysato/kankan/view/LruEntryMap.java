package com.sysato.kankan.view;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The access-ordered map behind a ReadWriteLruCache: once it holds more than maxSize entries the
 * least recently used one goes, and a texture id that goes is handed back to the cover flow.
 */
class LruEntryMap<K, E> extends LinkedHashMap<K, E> {
	final ReadWriteLruCache<K, E> cache;
	final int maxSize;
	final CoverFlowOpenGL owner;

	LruEntryMap(ReadWriteLruCache<K, E> cache, int maxSize, CoverFlowOpenGL owner) {
		super(maxSize + 1, 0.75f, true);
		this.cache = cache;
		this.maxSize = maxSize;
		this.owner = owner;
	}

	@Override
	protected boolean removeEldestEntry(Map.Entry<K, E> eldest) {
		if (size() <= maxSize) {
			return false;
		}
		if (eldest.getValue() instanceof Integer) {
			owner.releaseTexture((Integer) eldest.getValue());
		}
		return true;
	}
}
