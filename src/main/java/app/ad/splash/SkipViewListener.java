package app.ad.splash;

import android.view.View;

import com.jd.ad.sdk.core.express.splash.JadRectangleSkipView;
import com.jd.ad.sdk.splash.ExpressSplashAd;

/**
 * Forwards skip taps and countdown end to the splash ad. Both paths then take the countdown off
 * the skip view.
 */
public class SkipViewListener implements JadRectangleSkipView.OnSkipListener {
  public final ExpressSplashAd splashAd;
  public final JadRectangleSkipView skipView;

  public SkipViewListener(ExpressSplashAd splashAd, JadRectangleSkipView skipView) {
    this.splashAd = splashAd;
    this.skipView = skipView;
  }

  @Override
  public void onClick(View view) {
    this.splashAd.onSkipClicked(view);
    this.skipView.removeCallbacks(JadRectangleSkipView.getCountdownRunnable(this.skipView));
  }

  @Override
  public void onCountdownFinished(View view) {
    this.splashAd.onCountdownFinish();
    this.skipView.removeCallbacks(JadRectangleSkipView.getCountdownRunnable(this.skipView));
  }
}
