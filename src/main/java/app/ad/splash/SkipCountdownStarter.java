/*
 * Runnable that calls startCountdown on the skip view when run, so the start of the countdown can
 * be posted to a view or handler queue.
 */
package app.ad.splash;

import com.jd.ad.sdk.core.express.splash.JadRectangleSkipView;
import com.jd.ad.sdk.splash.ExpressSplashAd;

public class SkipCountdownStarter implements Runnable {
    public final ExpressSplashAd splashAd;
    public final JadRectangleSkipView skipView;

    public SkipCountdownStarter(ExpressSplashAd splashAd, JadRectangleSkipView skipView) {
        this.splashAd = splashAd;
        this.skipView = skipView;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.skipView.startCountdown();
    }
}
