package com.sysato.download.services;

import java.util.ArrayList;

/**
 * The manager's waiting tasks in arrival order. take() blocks the worker until a task is added.
 */
class PendingQueue {
    private final ArrayList<VideoDownloadTask> tasks = new ArrayList<VideoDownloadTask>();

    PendingQueue(DownloadManager manager) {
    }

    synchronized void add(VideoDownloadTask task) {
        tasks.add(task);
        notifyAll();
    }

    synchronized int size() {
        return tasks.size();
    }

    synchronized VideoDownloadTask get(int index) {
        return tasks.get(index);
    }

    synchronized void remove(VideoDownloadTask task) {
        tasks.remove(task);
    }

    synchronized VideoDownloadTask take() {
        while (tasks.isEmpty()) {
            try {
                wait();
            } catch (InterruptedException e) {
                /* Keep waiting */
            }
        }
        return tasks.remove(0);
    }
}
