/*
 * Runs cancellable tasks one at a time on a single worker thread and keeps a map from key to task,
 * guarded by lock, so callers can check whether a key is pending and cancel it. Subclasses add an
 * entry before executing a task, and removeTask takes it out when the task ends. Because cancel
 * only flags the task, an entry stays until that task runs and removes it.
 */
package com.solvalor.player.download;

import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class TaskRunner {
    private ExecutorService exe;
    private HashMap tasks;

    private Object lock;

    public TaskRunner() {
        // With one thread, a newly enqueued download waits for the running one to finish.
        exe = Executors.newFixedThreadPool(1);
        tasks = new HashMap();
        lock = new Object();
    }

    /**
     * After shutdown nothing new starts.
     */
    protected void execute(CancellableTask task) {
        if (!exe.isShutdown())
            exe.execute(task);
    }

    /**
     * Interrupts the running task and drops the waiting ones.
     */
    public void shutdown() {
        exe.shutdownNow();
    }

    public void cancel(Object key) {
        synchronized (lock) {
            CancellableTask task = (CancellableTask) tasks.get(key);
            if (task != null)
                task.cancel();
        }
    }

    protected void putTask(Object key, CancellableTask task) {
        synchronized (lock) {
            tasks.put(key, task);
        }
    }

    public void cancelAllExcept(List keepTasks) {
        synchronized (lock) {
            Set alltasks = tasks.keySet();
            for (Object t : alltasks) {
                // contains uses equals, so URLs compare by value; an empty list cancels every
                // task.
                if (!keepTasks.contains(t))
                    ((CancellableTask) tasks.get(t)).cancel();
            }
        }
    }

    public boolean hasTask(Object key) {
        synchronized (lock) {
            return tasks.get(key) != null;
        }
    }

    protected void removeTask(Object key) {
        synchronized (lock) {
            tasks.remove(key);
        }
    }
}
