/*
 * Names each new thread with a fixed prefix and a counter starting at 1, and the atomic increment
 * keeps each number unique.
 */
package app.thread;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 为线程定义特殊名称的线程工厂
 */

public class NamedThreadFactory implements ThreadFactory {

  public final AtomicInteger mThreadNumber = new AtomicInteger(1);

  @Override
  public Thread newThread(Runnable r) {
    return new Thread(r, "STTSDKThread #" + mThreadNumber.getAndIncrement());
  }
}
