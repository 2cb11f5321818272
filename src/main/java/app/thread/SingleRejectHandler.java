/*
 * Handles tasks the single-thread executor refuses by logging a short message; the refused task is
 * not run or retried.
 */
package app.thread;

import app.device.AppLogger;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

public class SingleRejectHandler implements RejectedExecutionHandler {

  @Override
  public void rejectedExecution(Runnable runnable, ThreadPoolExecutor threadPoolExecutor) {
    AppLogger.logInfoPlain(AppExecutors.TAG, "sinepolrect!");
  }
}
