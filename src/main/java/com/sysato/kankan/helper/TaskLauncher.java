/*
 * Static shortcuts that build a tag-related task and queue it on the "other" TaskExecutor queue
 * without returning it.
 */
package com.sysato.kankan.helper;

import android.content.Context;

import com.bravovio.task.Task;
import com.bravovio.task.TaskExecutor;

public class TaskLauncher {

	private static String TAG = "other";

	/**
	 * Same as startFlaggedTask with flag true.
	 */
	public static void startVideoTask(Context context, int videoId) {
		Task task = new GetDetailTagsTask(context, videoId, true);
		TaskExecutor.execute(TAG, task);
	}

	public static void startFlaggedTask(Context context, int videoId, boolean flag) {
		Task task = new GetDetailTagsTask(context, videoId, flag);
		TaskExecutor.execute(TAG, task);
	}

	public static void startSubTask(Context context, int videoId, int seriesId) {
		Task task = new UpDetailTagsTask(context, videoId, seriesId);
		TaskExecutor.execute(TAG, task);

	}

	/**
	 * The task constructors take the id before the tag, the reverse of this method's order.
	 */
	public static void startCreateTagTask(Context context, String tag,
			int videoId) {
		Task task = new CreateDetailTagsTask(context, videoId, tag);
		TaskExecutor.execute(TAG, task);
	}

	public static void startDetailTagsTask(Context context, String query,
			int serverId) {
		// The serverId argument becomes DetailTagsTask's videoId, which the task sends to
		// autoCompleteTag and echoes in its broadcast.
		Task task = new DetailTagsTask(context, serverId, query);
		TaskExecutor.execute(TAG, task);
	}
}
