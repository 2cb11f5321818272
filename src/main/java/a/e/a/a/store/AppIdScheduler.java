/*
 * Queues saving the app's id by passing an AppIdWriter to AppExecutors.executeSingle.
 */
package a.e.a.a.store;

import ad.AppInfo;
import app.thread.AppExecutors;

public class AppIdScheduler {

  public static void scheduleSave(AppInfo app) {
    AppExecutors.executeSingle(new AppIdWriter(app));
  }
}
