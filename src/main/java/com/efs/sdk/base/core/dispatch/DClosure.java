/*
 * Pairs a task with a dispatcher so running it on any thread passes the task to that dispatcher's
 * queue.
 */
package com.efs.sdk.base.core.dispatch;

import com.efs.sdk.base.core.task.Task;

public final class DClosure implements Runnable {
    public final Dispatcher dispatcher;
    public final Task task;

    public DClosure(Dispatcher dispatcher, Task task) {
        this.dispatcher = dispatcher;
        this.task = task;
    }

    @Override
    public final void run() {
        this.dispatcher.queue.process(this.task);
    }
}
