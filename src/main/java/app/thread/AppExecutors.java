/*
 * Collects the app's ways to run work: a bounded thread pool for general background tasks, an
 * unbounded cached pool, a single-thread queue that runs tasks in submission order, the shared
 * BackgroundThread looper, and a lazily created main-thread Handler. runOnMainThread runs a task
 * inline when called on the main thread. From any other thread it posts a message carrying the
 * task and an optional latch; MainThreadHandler runs the task and releases the latch, so a
 * synchronous caller can wait for it.
 */
package app.thread;

import app.device.AppLogger;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Pair;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class AppExecutors {
  public static final String TAG = "e";

  public static final int MSG_RUN_SYNC = 1;
  public static final int MSG_RUN = 1;

  public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
  public static final int CORE_POOL_SIZE = CPU_COUNT + 1;
  /**
   * On a 4-core device this gives 5 core threads and at most 9 threads.
   */
  public static final int MAX_POOL_SIZE = CPU_COUNT * 2 + 1;

  public static final ThreadFactory sThreadFactory = new NamedThreadFactory();
  /**
   * Holds at most 128 waiting tasks. Threads beyond the core size start only when this queue is
   * full, and a task that arrives while all threads are busy and the queue is full goes to
   * TaskRejectHandler, which does not run it.
   */
  public static final BlockingQueue<Runnable> sPoolWorkQueue = new LinkedBlockingQueue<Runnable>(128);

  /**
   * Threads above the core size end after 1 second idle.
   */
  public static final Executor sBackgroundExecutor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, 1, TimeUnit.SECONDS, sPoolWorkQueue, sThreadFactory, new TaskRejectHandler());

  public static final Executor sCachedExecutor = Executors.newCachedThreadPool();
  /**
   * Its queue is unbounded, so tasks wait in order behind the one thread rather than being
   * rejected for lack of room.
   */
  public static final Executor sSingleExecutor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), sThreadFactory, new SingleRejectHandler());

  public static Handler sMainHandler;

  /**
   * Created on first use under the class lock and bound to the main looper, so it can be requested
   * from any thread.
   */
  public static Handler getMainHandler() {
    synchronized (AppExecutors.class) {
      if (sMainHandler == null) {
        sMainHandler = new MainThreadHandler();
      }
      return sMainHandler;
    }
  }

  public static void removeBackgroundCallbacks(Runnable r) {
    BackgroundThread.removeCallbacks(r);
  }

  public static void postBackgroundDelayed(Runnable r, int delayMillis) {
    BackgroundThread.postDelayed(r, delayMillis);
  }

  public static void postMainDelayed(Runnable r, long delayMillis) {
    getMainHandler().postDelayed(r, delayMillis);
  }

  /**
   * With syncMode on a non-main thread, the caller blocks until the task has finished on the main
   * thread, and the finally block in handleMessage counts down even when the task throws. If the
   * wait is interrupted, a warning is logged and the interrupt flag is restored, while the posted
   * task may still run later.
   */
  public static void runOnMainThread(Runnable r, boolean syncMode) {
    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
      r.run();
    } else {
      CountDownLatch latch = null;
      if (syncMode) {
        latch = new CountDownLatch(1);
      }
      Pair<Runnable, CountDownLatch> param = new Pair<Runnable, CountDownLatch>(r, latch);
      Message m = getMainHandler().obtainMessage(MSG_RUN, param);
      m.sendToTarget();
      if (syncMode) {
        try {
          latch.await();
        } catch(InterruptedException e) {
          AppLogger.logWarningException(AppExecutors.TAG, e);
          Thread.currentThread().interrupt();
        }
      }

    }
  }

  /**
   * Creates both handlers up front and starts the background thread, so later posts skip that
   * setup.
   */
  public static void warmUp() {
    getMainHandler();
    BackgroundThread.getHandler();
  }

  private static class MainThreadHandler extends Handler {
    public MainThreadHandler() {
      super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg) {
      if (msg.what == MSG_RUN) {
        Pair<Runnable, CountDownLatch> taskInfo = (Pair<Runnable, CountDownLatch>) msg.obj;
        try {
          taskInfo.first.run();
        }
        finally {
          if (taskInfo.second != null) {
            taskInfo.second.countDown();
          }
        }
      }
    }
  }

  public static void runOnMainThreadAsync(Runnable r) {
    runOnMainThread(r, false);
  }

  public static void removeMainCallbacks(Runnable r) {
    getMainHandler().removeCallbacks(r);
  }

  public static void postBackground(Runnable r) {
    BackgroundThread.post(r);
  }

  public static void executeCached(Runnable r) {
    sCachedExecutor.execute(r);
  }

  public static void executeBackground(Runnable r) {
    sBackgroundExecutor.execute(r);
  }

  public static void executeSingle(Runnable r) {
    sSingleExecutor.execute(r);
  }

}
