package com.bravovio.task;

import android.os.AsyncTask;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Named queues. A queue runs its tasks one after another in submit order unless init gave it
 * more threads; it is made on first use.
 */
public class TaskExecutor {
	private static final HashMap<String, ExecutorService> queues = new HashMap<String, ExecutorService>();
	private static final ExecutorService unnamed = Executors.newCachedThreadPool();

	public static synchronized void init(String queue, int threads) {
		if (!queues.containsKey(queue)) {
			queues.put(queue, threads > 1 ? Executors.newFixedThreadPool(threads)
					: Executors.newSingleThreadExecutor());
		}
	}

	public static void execute(String queue, Task task) {
		ExecutorService executor;
		synchronized (TaskExecutor.class) {
			init(queue, 1);
			executor = queues.get(queue);
		}
		executor.execute(task);
	}

	public static void execute(Task task) {
		unnamed.execute(task);
	}

	public static void execute(AsyncTask<Void, ?, ?> task, Void... params) {
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
	}
}
