/*
 * Runs Task objects on one of two shared pools: an unbounded cached pool for blocking IO and a
 * fixed pool for CPU work. Each Task runs doInBackground on the pool thread, then posts onSuccess
 * or onFail to the main looper.
 */
package com.kz.taozizhuan.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程池：doInBackground 在 IO 或 CPU 线程池执行，结果回到主线程
 */
public class ThreadPoolUtils {

    private static final ExecutorService IO_POOL = Executors.newCachedThreadPool();
    /**
     * Processor count plus one, so an 8-core device gets 9 threads.
     */
    private static final ExecutorService CPU_POOL =
            Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() + 1);

    public static <T> void executeByIo(Task<T> task) {
        IO_POOL.execute(task);
    }

    public static <T> void executeByCpu(Task<T> task) {
        CPU_POOL.execute(task);
    }

    public abstract static class Task<T> implements Runnable {

        public abstract T doInBackground() throws Throwable;

        public abstract void onSuccess(T result);

        public abstract void onCancel();

        public abstract void onFail(Throwable t);

        @Override
        public void run() {
            Handler main = new Handler(Looper.getMainLooper());
            try {
                final T result = doInBackground();
                main.post(() -> onSuccess(result));
            } catch (final Throwable t) {
                main.post(() -> onFail(t));
            }
        }
    }

    /**
     * 只需实现 doInBackground 和 onSuccess
     */
    public abstract static class SimpleTask<T> extends Task<T> {

        @Override
        public void onCancel() {
        }

        @Override
        public void onFail(Throwable t) {
            // The default failure handling only prints the stack trace.
            t.printStackTrace();
        }
    }
}
