/*
 * Hands tasks to one shared cached pool, which reuses idle threads and starts new ones when
 * needed.
 */
package com.zenvivel.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadUtils {

	private static final ExecutorService sExecutor = Executors.newCachedThreadPool();

	/** Runs task on a background thread. */
	public static void execute(Runnable task) {
		sExecutor.execute(task);
	}
}
