/*
 * Gates Android logging behind a static switch a and a minimum level b. While a is false nothing
 * is written; a() turns the switch on and lowers the threshold from INFO to DEBUG. Each method
 * then writes only when b is at or below its own level and it has a message, or for the Throwable
 * forms a message or a throwable.
 */
package com.bytedance.sdk.openadsdk.api.b;

import android.util.Log;

public class d {

  public static int b = Log.INFO;
  public static boolean a = false;

  public static void a() {
    a = true;
    a(Log.DEBUG);
  }

  public static void a(int level) {
    d.b = level;
  }

  /**
   * The single-argument form logs at warn level under the fixed tag "TTLogger".
   */
  public static void a(String msg) {
    if (!a) {
      return;
    }
    c("TTLogger", msg);
  }

  public static void a(String tag, String msg) {
    if (!a) {
      return;
    }
    if (null == msg) {
      return;
    }
    if (b <= Log.DEBUG) {
      Log.d(tag, msg);
    }
  }

  public static void b(String tag, String msg) {
    if (!a) {
      return;
    }
    if (null == msg) {
      return;
    }
    if (b <= Log.INFO) {
      Log.i(tag, msg);
    }
  }

  public static void c(String tag, String msg) {
    if (!a) {
      return;
    }
    if (null == msg) {
      return;
    }
    if (b <= Log.WARN) {
      Log.w(tag, msg);
    }
  }

  public static void a(String tag, String msg, Throwable tr) {
    if (!a) {
      return;
    }
    // Logs when at least one of the message or the throwable is present.
    if (null == msg && null == tr) {
      return;
    }
    if (b <= Log.WARN) {
      Log.w(tag, msg, tr);
    }
  }

  public static void d(String tag, String msg) {
    if (!a) {
      return;
    }
    if (null == msg) {
      return;
    }
    if (b <= Log.ERROR) {
      Log.e(tag, msg);
    }
  }

  public static void b(String tag, String msg, Throwable tr) {
    if (!a) {
      return;
    }
    if (null == msg && null == tr) {
      return;
    }
    if (b <= Log.ERROR) {
      Log.e(tag, msg, tr);
    }
  }
}
