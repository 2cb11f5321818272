/*
 * Keeps one lazily started HandlerThread with a Handler on its looper. post, postDelayed and
 * removeCallbacks all go through getHandler, which starts the thread on first use under the class
 * lock, so tasks run one at a time in post order on that thread.
 */
package app.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

public final class BackgroundThread extends HandlerThread {
  public static BackgroundThread sInstance;
  public static Handler sHandler;

  public BackgroundThread() {
    super("sttbg.thread", Process.THREAD_PRIORITY_DEFAULT);
  }

  public static void ensureStarted() {
    if (sInstance == null) {
      sInstance = new BackgroundThread();
      sInstance.start();
      // getLooper waits until the started thread has prepared its looper, so the Handler is bound
      // to that thread.
      sHandler = new Handler(sInstance.getLooper());
    }
  }

  public static void post(Runnable r) {
    getHandler().post(r);
  }

  public static void postDelayed(Runnable r, long delayMillis) {
    getHandler().postDelayed(r, delayMillis);
  }

  public static Handler getHandler() {
    synchronized (BackgroundThread.class) {
      ensureStarted();
      return sHandler;
    }
  }

  public static void removeCallbacks(Runnable r) {
    getHandler().removeCallbacks(r);
  }
}
