package app.ad.interstitial;

import android.view.View;

/**
 * Close view before the dialog exists: marks the ad closed and reports it.
 */
public class RenderCloseClickListener implements View.OnClickListener {

  public final ExpressInterstitialAd ad;

  public RenderCloseClickListener(ExpressInterstitialAd ad) {
    this.ad = ad;
  }

  @Override
  public void onClick(View view) {
    // The flag is set before the report, so code reacting to notifyClosed sees the ad as closed.
    ExpressInterstitialAd.setClosed(this.ad, true);
    this.ad.notifyClosed(ExpressInterstitialAd.getInterstitialView(this.ad));
  }
}
