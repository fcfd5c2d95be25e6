/*
 * Runs network tasks on one shared pool of three daemon threads, created on the first getInstance.
 * Tasks beyond three wait in the pool's unbounded queue and start in submission order as threads
 * free up.
 */
package com.privilin.radio.service.net;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 网络任务管理：所有请求在同一个后台线程池中执行
 */
public class HttpTaskManager {

	private static final int POOL_SIZE = 3;// 线程数

	private static HttpTaskManager instance;

	private final ExecutorService executor;

	private HttpTaskManager() {
		executor = Executors.newFixedThreadPool(POOL_SIZE, new ThreadFactory() {
			private final AtomicInteger count = new AtomicInteger(1);

			@Override
			public Thread newThread(Runnable r) {
				// One counter serves the whole factory, so threads are named HttpTask-1,
				// HttpTask-2 and so on.
				Thread t = new Thread(r, "HttpTask-" + count.getAndIncrement());
				// 守护线程，不阻止进程退出
				t.setDaemon(true);
				return t;
			}
		});
	}

	public static synchronized HttpTaskManager getInstance() {
		if (instance == null) {
			instance = new HttpTaskManager();
		}
		return instance;
	}

	/**
	 * 提交任务；用 execute，任务中未捕获的异常交给线程的异常处理器
	 */
	public void submit(Runnable task) {
		executor.execute(task);
	}

}
