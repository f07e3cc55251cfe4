/*
 * Process-wide executor: every caller of execute shares the one static ThreadPoolExecutor below.
 */
package com.dream.wedding.tools.thread;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class CommonThreadPool {
	// 核心线程数
	private static final int DEFAULT_THREAD_POOL_SIZE = 5;
	// 最大线程数
	private static final int MAXIMUM_POOL_SIZE = 10;
	// 多余的空闲线程存活时间,目前设置为 1 s
	private static final long KEEP_ALIVE_TIME = 1;
	// 这个枚举类为TimaUnit的工作是计算存活时间而存在的
	// TimaUnit.SECONDS，表示时间单位为秒
	// 存活时间表达式：KEEP_ALIVE_TIME × SECONDS
	// 在这里的时间基本单位是 秒
	private static final TimeUnit unit = TimeUnit.SECONDS;
	// 执行前用于保持任务的队列
	private static final BlockingQueue<Runnable> taskQueue = new LinkedBlockingQueue<Runnable>();

	/**
	 * The task queue has no capacity bound, so once five threads are busy new tasks wait in it.
	 * ThreadPoolExecutor adds threads above the core size only when the queue refuses a task.
	 */
	private static final ThreadPoolExecutor threadPool = new ThreadPoolExecutor(
			DEFAULT_THREAD_POOL_SIZE,
			MAXIMUM_POOL_SIZE,
			KEEP_ALIVE_TIME,
			unit,
			taskQueue // 目前，用链表作为任务队列
	);

	/**
	 * 执行任务
	 * 
	 * @param doSomething
	 */
	public static void execute(Runnable doSomething) {
		threadPool.execute(doSomething);
	}

}
