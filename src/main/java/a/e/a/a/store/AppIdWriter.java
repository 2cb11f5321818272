/*
 * Runnable that opens the shared DataCache store and saves the app's id under the AppId key.
 */
package a.e.a.a.store;

import ad.AppInfo;
import app.device.AppContext;

public final class AppIdWriter implements Runnable {
  public final AppInfo app;

  public AppIdWriter(AppInfo app) {
    this.app = app;
  }

  @Override
  public void run() {
    // init must come first, because putObject does nothing while no store is open. Each run
    // reopens the store and reloads its entries.
    DataCache.SingletonHolder.instance.init(AppContext.getApplication());
    DataCache.SingletonHolder.instance.putObject("AppId", app.getAppId());
  }
}
