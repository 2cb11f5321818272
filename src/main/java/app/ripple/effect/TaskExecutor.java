/*
 * Process-wide task runner reached through getInstance. It holds a fixed pool of ten threads for
 * immediate work and a single-thread scheduler for delayed work. Submissions are dropped without
 * error once the matching executor is shut down. shutdown stops both executors, and the shared
 * instance cannot restart them.
 */
package app.ripple.effect;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class TaskExecutor {
    public ExecutorService threadPool;
    public ScheduledExecutorService scheduler;

    public TaskExecutor(){
        threadPool = Executors.newFixedThreadPool(10);
        scheduler = Executors.newSingleThreadScheduledExecutor();
    }

    // Holds the shared instance, created on first use.
    public static class InstanceHolder{
        public static final TaskExecutor INSTANCE = new TaskExecutor();
    }

    /**
     * Class initialization of the holder guarantees one instance even when the first calls come
     * from several threads at once.
     */
    public static TaskExecutor getInstance(){
        return InstanceHolder.INSTANCE;
    }

    public void execute(Runnable task){
        // After shutdown the task is silently skipped rather than queued.
        if(!threadPool.isShutdown()){
            threadPool.submit(task);
        }
    }

    public void executeWithPriority(Runnable task, int priority){
        if(!threadPool.isShutdown()){
            Thread thread = new Thread(task);
            thread.setPriority(priority);
            threadPool.submit(thread);
        }
    }

    /**
     * The delay is in milliseconds and the task runs once on the scheduler's single thread, so
     * scheduled tasks never overlap.
     */
    public void schedule(Runnable task, long delay){
        if(!scheduler.isShutdown()){
            scheduler.schedule(task, delay, TimeUnit.MILLISECONDS);
        }
    }

    public ExecutorService getThreadPool(){
        return threadPool;
    }

    public void shutdown(){
        // Null checks keep shutdown callable even if a field was replaced with null, since both
        // fields are public.
        if(null != threadPool){
            threadPool.shutdown();
        }
        if(null != scheduler){
            scheduler.shutdown();
        }
    }

}
