package app.ad.interstitial;

import android.content.Context;

/**
 * The image click once the dialog shows, with the slot that bindAd stored.
 */
public class AdImageClickListener extends RenderImageClickListener {

  public AdImageClickListener(ExpressInterstitialAd ad, Context context) {
    // The slot is read once here, so a later change to the ad's slot is not seen by this listener.
    super(ad, ExpressInterstitialAd.getAdSlot(ad), context);
  }
}
