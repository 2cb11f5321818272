// Stand-in for the Umeng efs SDK (com.efs.sdk.base): a dispatcher whose queue runs the tasks handed to it in order.
package com.efs.sdk.base.core.dispatch;

import com.efs.sdk.base.core.task.Task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Dispatcher {
    public Queue queue = new Queue();

    public static class Queue {
        private final ExecutorService worker = Executors.newSingleThreadExecutor();

        /** 任务排队，在队列自己的线程上依次执行 */
        public void process(Task task) {
            worker.execute(task);
        }
    }
}
