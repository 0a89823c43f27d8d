/*
 * Offers two static executors created once when the class loads. One is a single-thread executor
 * that runs tasks one at a time in submission order. The other is a cached pool whose threads
 * first set a thread priority of -1 and then run the task. The class also offers a sleep that
 * reports interruption as false and a check for the main thread by its name.
 */
package com.jalravio.fashionear.utils;

import android.os.Process;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 *
 *  线程池的创建类
 */
public class ThreadUtil {
    private static final String MAIN = "main";

    /**
     * 多个后台任务 同步执行
     * 该线程池  可以将请求打入队列
     */
    private static ExecutorService sSinglePool;


    /**
     * 该线程池  新建一个现成完成请求
     */
    private static ExecutorService sCachedPool;

    static {
        // The priority is applied inside each new thread, because Process.setThreadPriority with
        // one argument acts on the calling thread.
        PriorityThreadFactory factory = new PriorityThreadFactory(-1);
        sSinglePool = Executors.newSingleThreadExecutor();
        sCachedPool = Executors.newCachedThreadPool(factory);
    }

    public static void execute(final Runnable runnable) {
        if (sSinglePool != null) {
            sSinglePool.execute(runnable);
        }
    }

    public static void executeByCachePool(final Runnable runnable) {
        if (sCachedPool != null) {
            sCachedPool.execute(runnable);
        }
    }

    /**
     * Returns false instead of throwing when interrupted; Thread.sleep clears the interrupt flag
     * when it throws.
     */
    public static boolean sleep(long time) {
        try {
            Thread.sleep(time);
            return true;
        } catch (InterruptedException e) {
            return false;
        }
    }

    /**
     * Compares the current thread's name with "main", ignoring case, so any thread named main
     * counts.
     */
    public static boolean isMain() {
        return Thread.currentThread().getName().equalsIgnoreCase(MAIN);
    }

    public static class PriorityThreadFactory implements ThreadFactory {
        private final int mThreadPriority;//线程优先级

        public PriorityThreadFactory(int priority) {
            super();
            this.mThreadPriority = priority;
        }

        @Override
        public Thread newThread(final Runnable runnable) {
            Runnable wrapperRunnable = () -> {
                try {
                    // If setting the priority fails, the error is logged and the task still runs.
                    Process.setThreadPriority(mThreadPriority);
                } catch (Exception e) {
                    LogUtil.error("FASHION_EAR", PriorityThreadFactory.class.getSimpleName(), e);
                }
                runnable.run();
            };
            return new Thread(wrapperRunnable);
        }
    }
}
