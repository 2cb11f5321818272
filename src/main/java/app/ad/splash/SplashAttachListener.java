/*
 * Links the splash view's window attachment to the ad. On attach, it runs the ad's release on a
 * background executor and starts adLoader's viewability tracking for the stored view, with results
 * going through SplashViewabilityCallback. On detach, it clears the ad's listener and removes the
 * pending countdown tick from the skip view.
 */
package app.ad.splash;

import app.thread.AppExecutors;

import android.view.View;

import com.jd.ad.sdk.jad_jt.jad_an;
import com.jd.ad.sdk.core.express.splash.JadRectangleSkipView;
import com.jd.ad.sdk.splash.ExpressSplashAd;

public class SplashAttachListener implements View.OnAttachStateChangeListener {
    public final ExpressSplashAd splashAd;

    public final View view;

    public final JadRectangleSkipView skipView;

    public SplashAttachListener(ExpressSplashAd splashAd, View view, JadRectangleSkipView skipView) {
        this.splashAd = splashAd;
        this.view = view;
        this.skipView = skipView;
    }

    @Override // android.view.View.OnAttachStateChangeListener
    public void onViewAttachedToWindow(View view) {
        AppExecutors.executeBackground(new SplashReleaseTask(this));
        this.splashAd.adLoader.start(jad_an.jad_bo.SPLASH.a(), this.view, new SplashViewabilityCallback(this));
    }

    @Override // android.view.View.OnAttachStateChangeListener
    public void onViewDetachedFromWindow(View view) {
        this.splashAd.adListener = null;
        this.skipView.removeCallbacks(JadRectangleSkipView.getCountdownRunnable(this.skipView));
    }
}
