/*
 * Runnable posted by SplashAttachListener on attach. It calls release on that listener's splash ad
 * on whatever thread it runs on.
 */
package app.ad.splash;

public class SplashReleaseTask implements Runnable {

  public final SplashAttachListener attachListener;

  public SplashReleaseTask(SplashAttachListener attachListener) {
    this.attachListener = attachListener;
  }

  @Override // java.lang.Runnable
  public void run() {
    this.attachListener.splashAd.release();
  }
}
