package a.e.a.a.store;

import app.engine.ads.sdk.AppInfo;
import app.engine.ads.sdk.task.TaskExecutor;

public class AppIdScheduler {

  public static void scheduleSave(AppInfo app) {
    // Runs the cache setup and AppId save off the calling thread through TaskExecutor.
    TaskExecutor.execute(new AppIdWriter(app));
  }
}
