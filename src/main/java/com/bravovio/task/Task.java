package com.bravovio.task;

import android.content.Context;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * A unit of work run on a TaskExecutor queue. Its id is given at construction, so a caller can
 * match later results to it right after submitting.
 */
public abstract class Task implements Runnable {
	private static final AtomicInteger nextId = new AtomicInteger(1);

	public Context mContext;
	public int mTaskId = nextId.getAndIncrement();

	public Task() {
	}

	public Task(Context context) {
		mContext = context;
	}

	public int getTaskId() {
		return mTaskId;
	}

	@Override
	public void run() {
		work();
	}

	protected abstract void work();
}
