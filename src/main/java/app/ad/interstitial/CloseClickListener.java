/*
 * Tap handler for the interstitial's close view. When the ad has a dialog, it first marks the ad
 * closed and then dismisses that dialog, so the flag is already true while dismissal runs.
 */
package app.ad.interstitial;

import android.view.View;

public class CloseClickListener implements View.OnClickListener {

  public final ExpressInterstitialAd ad;

  public CloseClickListener(ExpressInterstitialAd ad) {
    this.ad = ad;
  }

  @Override // android.view.View.OnClickListener
  public void onClick(View view) {
    if (ExpressInterstitialAd.getDialog(this.ad) != null) {
      ExpressInterstitialAd.setClosed(this.ad, true);
      ExpressInterstitialAd.getDialog(this.ad).dismiss();
    }
  }
}
