package app.ad.interstitial;

import android.content.DialogInterface;

/**
 * Every dismissal is reported as closed; the closed flag tells whether the user closed it.
 */
public class DialogDismissListener implements DialogInterface.OnDismissListener {

  public final ExpressInterstitialAd ad;

  public DialogDismissListener(ExpressInterstitialAd ad) {
    this.ad = ad;
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    // Does not touch the closed flag, so a dismissal the user did not make leaves it as it was.
    this.ad.notifyClosed(ExpressInterstitialAd.getInterstitialView(this.ad));
  }
}
