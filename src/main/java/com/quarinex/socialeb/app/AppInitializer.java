/*
 * Runs startup work on a cached thread pool. The main task runs first, then every other task in
 * parallel once it ends, and onSuccess fires only if nothing failed. A latch of one holds the
 * other tasks until the main task finishes. A second latch, sized to the task count, lets a
 * watcher thread wait for all of them. A volatile flag set by any exception makes waiting tasks
 * skip their work and suppresses onSuccess. The setters must be called before start.
 */
package com.quarinex.socialeb.app;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AppInitializer {

    private InitCallback callback;

    private InitTask mainTask;

    private InitTask[] tasks;

    public AppInitializer setMainTask(InitTask mainTask) {
        this.mainTask = mainTask;
        return this;
    }

    public AppInitializer setTasks(InitTask... tasks) {
        this.tasks = tasks;
        return this;
    }

    public AppInitializer setCallback(InitCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Shared by all pool threads, hence volatile. Reset at each start so a previous failure does
     * not carry over.
     */
    private volatile boolean failed;

    public void start() {
        // Both the main task and at least one other task are required. An empty tasks array fails
        // here, because a zero-count latch would let onSuccess fire at once.
        if (mainTask == null || tasks == null || tasks.length == 0) {
            throw new RuntimeException("application init task not configured");
        }

        failed = false;

        ExecutorService executorService = Executors.newCachedThreadPool();

        final CountDownLatch mainLatch = new CountDownLatch(1);
        // Counted down in finally, so skipped and failing tasks still count and the watcher always
        // wakes. With three tasks where one throws, the latch still reaches zero, but failed is
        // true and onSuccess is not called.
        final CountDownLatch tasksLatch = new CountDownLatch(tasks.length);

        // wait for all tasks and report success
        executorService.submit(new Runnable() {
            @Override
            public void run() {

                try {
                    tasksLatch.await();

                    if (!failed) {
                        // Runs on the watcher thread after all tasks have ended.
                        callback.onSuccess();
                    }

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });

        // main
        executorService.submit(new Runnable() {
            @Override
            public void run() {

                // main task
                try {
                    // If this throws, failed is set before the latch opens, so every waiting task
                    // sees it and returns without running.
                    mainTask.run();
                } catch (Exception e) {
                    // error
                    failed = true;
                    if (callback != null) {
                        // onError can be called more than once, from different threads: once for
                        // the main task or once per failing task.
                        callback.onError(e);
                    }
                } finally {
                    mainLatch.countDown();
                }
            }
        });

        // tasks
        for (final InitTask task: tasks) {

            executorService.submit(new Runnable() {

                @Override
                public void run() {

                    try {
                        // wait until the main task has finished
                        mainLatch.await();

                        // error
                        if (failed) {
                            // The return still passes through finally, so the task is counted.
                            return ;
                        }

                        task.run();

                    } catch (Exception e) {

                        // error
                        failed = true;
                        if (callback != null) {
                            callback.onError(e);
                        }

                    } finally {
                        tasksLatch.countDown();
                    }

                }
            });
        }
    }

    abstract static class  InitTask implements Runnable {

    }

    abstract static class InitCallback {

        /**
         * Default no-op methods, so a subclass overrides only the callbacks it needs.
         */
        public void onError(Throwable t) {

        }

        public void onSuccess() {

        }

    }
}
