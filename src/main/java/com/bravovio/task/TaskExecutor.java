package com.bravovio.task;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Named queues. A queue runs its tasks one after another in submit order unless init gave it
 * more threads; it is made on first use. A task submitted on the main thread starts once the
 * caller's current step is done, so the caller has noted its id before the task reports on it.
 */
public class TaskExecutor {
	private static final HashMap<String, ExecutorService> queues = new HashMap<String, ExecutorService>();
	private static final ExecutorService unnamed = Executors.newCachedThreadPool();
	private static final Handler main = new Handler(Looper.getMainLooper());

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
		start(executor, task);
	}

	public static void execute(Task task) {
		start(unnamed, task);
	}

	private static void start(ExecutorService executor, Task task) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			main.post(() -> executor.execute(task));
		} else {
			executor.execute(task);
		}
	}

	public static void execute(AsyncTask<Void, ?, ?> task, Void... params) {
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
	}
}
