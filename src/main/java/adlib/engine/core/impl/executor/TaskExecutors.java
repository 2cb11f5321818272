package adlib.engine.core.impl.executor;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 网络请求的线程池：ASYNC并行执行，SYNC与HANDLER各一个线程、按提交顺序执行.
 */
public final class TaskExecutors {
    /**
     * Four threads at most. Extra tasks wait in the unbounded queue, so no task is refused for
     * lack of room.
     */
    public static final ThreadPoolExecutor ASYNC_EXECUTOR = create(4, "jad-async");
    /**
     * One thread each, so tasks on SYNC or HANDLER never overlap and run in the order submitted.
     */
    public static final ThreadPoolExecutor SYNC_EXECUTOR = create(1, "jad-sync");
    public static final ThreadPoolExecutor HANDLER_EXECUTOR = create(1, "jad-handler");

    /**
     * Idle threads end after 30 s; the threads are daemons, so they never keep the process alive.
     */
    private static ThreadPoolExecutor create(int threads, String name) {
        // Numbers threads per pool, as in jad-async-1, jad-async-2. A thread started after an idle
        // timeout takes the next number.
        AtomicInteger count = new AtomicInteger();
        ThreadPoolExecutor executor = new ThreadPoolExecutor(threads, threads, 30, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), runnable -> {
                    Thread thread = new Thread(runnable, name + "-" + count.incrementAndGet());
                    thread.setDaemon(true);
                    return thread;
                });
        // Needed because core and maximum sizes are equal. Without it, idle threads would never
        // end.
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }
}
