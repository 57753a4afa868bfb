/*
 * Posts runnables to a Handler bound to the creating thread's Looper. Each runnable gets a
 * TaskNode in a doubly linked list after a sentinel head, and the list holds the runnable strongly
 * until its node is unlinked. The handler receives the node's ScheduledTask, which holds only weak
 * references to the runnable and the node. When the task runs, it unlinks its node and then runs
 * the runnable if it is still reachable. remove finds a node by runnable identity, unlinks it, and
 * removes its task from the handler.
 */
package com.mimevik.app.widget.banner;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 通过弱引用投递任务，任务对象被回收后不再执行
 */
public class DelayedPoster {
    /**
     * One lock is shared by every node. It must be reentrant because removeTask calls unlink while
     * already holding it.
     */
    private final Lock lock = new ReentrantLock();
    /**
     * Sentinel node with a null runnable; new nodes are inserted right after it and it is never
     * unlinked.
     */
    final TaskNode head = new TaskNode(lock, null);
    /**
     * The no-argument Handler constructor binds to the current thread's Looper, so posted tasks
     * run on that thread.
     */
    private final WeakCallbackHandler handler = new WeakCallbackHandler();

    static class ScheduledTask implements Runnable {
        private final WeakReference<Runnable> runnableRef;
        private final WeakReference<TaskNode> nodeRef;

        ScheduledTask(WeakReference<Runnable> runnableRef, WeakReference<TaskNode> nodeRef) {
            this.runnableRef = runnableRef;
            this.nodeRef = nodeRef;
        }

        @Override
        public void run() {
            Runnable runnable = this.runnableRef.get();
            TaskNode node = this.nodeRef.get();
            // The node is unlinked before the runnable runs, so a remove call made from inside the
            // runnable no longer finds it.
            if (node != null) {
                node.unlink();
            }
            if (runnable != null) {
                runnable.run();
            }
        }
    }

    static class TaskNode {
        final Runnable runnable;
        final ScheduledTask task;
        TaskNode next;
        TaskNode prev;
        Lock lock;

        public TaskNode(Lock lock, Runnable runnable) {
            this.runnable = runnable;
            this.lock = lock;
            this.task = new ScheduledTask(new WeakReference<>(runnable), new WeakReference<>(this));
        }

        public ScheduledTask unlink() {
            this.lock.lock();
            try {
                // The null checks cover the ends of the list; clearing prev and next makes a
                // second unlink a no-op.
                if (this.prev != null) {
                    this.prev.next = this.next;
                }
                if (this.next != null) {
                    this.next.prev = this.prev;
                }
                this.prev = null;
                this.next = null;
            } finally {
                this.lock.unlock();
            }
            return this.task;
        }

        public void insertAfter(TaskNode node) {
            this.lock.lock();

            try {
                // Inserting after the head puts the newest node first.
                if (this.next != null) {
                    this.next.prev = node;
                }
                node.next = this.next;
                this.next = node;
                node.prev = this;
            } finally {
                this.lock.unlock();
            }
        }

        public ScheduledTask removeTask(Runnable runnable) {
            this.lock.lock();

            try {
                // Runnables are matched by identity. If one was posted twice, each call removes
                // only the most recently posted copy.
                for (TaskNode ptr = this.next; ptr != null; ptr = ptr.next) {
                    if (ptr.runnable == runnable) {
                        return ptr.unlink();
                    }
                }
            } finally {
                this.lock.unlock();
            }
            return null;
        }
    }

    private ScheduledTask wrap(Runnable runnable) {
        // Rejects null before a node is created or linked.
        if (runnable == null) {
            throw new NullPointerException("Runnable can't be null");
        }
        TaskNode newNode = new TaskNode(this.lock, runnable);
        this.head.insertAfter(newNode);
        return newNode.task;
    }

    public final boolean post(Runnable r) {
        return this.handler.post(wrap(r));
    }

    public final void remove(Runnable r) {
        ScheduledTask task = this.head.removeTask(r);
        if (task != null) {
            // The wrapper task is removed, because the handler was given the wrapper and not the
            // raw runnable.
            this.handler.removeCallbacks(task);
        }
    }

    public final boolean postDelayed(Runnable r, long delayMillis) {
        return this.handler.postDelayed(wrap(r), delayMillis);
    }

    private static class WeakCallbackHandler extends Handler {
        private final WeakReference<Callback> callbackRef = null;

        WeakCallbackHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            if (this.callbackRef != null) {
                Callback callback = this.callbackRef.get();
                if (callback != null) {
                    callback.handleMessage(msg);
                }
            }
        }
    }
}
