/*
 * Guards a size-bounded LruEntryMap with a read-write lock: get takes the read lock, while put and
 * clear take the write lock.
 */
package com.sysato.kankan.view;

import java.util.LinkedHashMap;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class ReadWriteLruCache<K, E> {

    final CoverFlowOpenGL owner;

    private LinkedHashMap<K, E> map;

    private final ReadWriteLock lock;

    int maxSize;

    public ReadWriteLruCache(CoverFlowOpenGL owner, int maxSize) {
        this.owner = owner;
        lock = new ReentrantReadWriteLock();
        this.maxSize = maxSize;
        // The capacity and the owning CoverFlowOpenGL are passed to the LruEntryMap that backs the
        // cache.
        map = new LruEntryMap<K, E>(this, this.maxSize, owner);
    }

    public E get(K fileName) {
        lock.readLock().lock();
        E e = map.get(fileName);
        lock.readLock().unlock();
        return e;
    }

    public void clear() {
        lock.writeLock().lock();
        map.clear();
        lock.writeLock().unlock();
    }

    public void put(K key, E value) {
        // Null keys or values are dropped without notice, before any locking.
        if (key == null || value == null)
            return;
        lock.writeLock().lock();
        map.put(key, value);
        lock.writeLock().unlock();
    }

}
