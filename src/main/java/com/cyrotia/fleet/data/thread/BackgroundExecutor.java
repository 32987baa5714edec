/*
 * Runs each Task on one shared background thread once its delay has passed. Because there is only
 * one thread, a long task holds back every task due after it.
 */
package com.cyrotia.fleet.data.thread;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 后台线程执行任务 (按提交顺序, 一个接一个)
 */
public final class BackgroundExecutor {

    private static final ScheduledExecutorService EXECUTOR = Executors.newSingleThreadScheduledExecutor();

    public static void execute(final Task task) {
        // Tasks run in the order they fall due, so a task with a short delay can run before one
        // submitted earlier with a longer delay.
        EXECUTOR.schedule(new Runnable() {
            @Override
            public void run() {
                task.execute();
            }
        }, task.mDelay, TimeUnit.MILLISECONDS);
    }

    public abstract static class Task {
        private final long mDelay;

        /**
         * @param delay 延迟毫秒数; id 和 serial 不区分任务, 所有任务都在同一个后台线程顺序执行
         */
        public Task(String id, long delay, String serial) {
            mDelay = delay;
        }

        public abstract void execute();
    }
}
