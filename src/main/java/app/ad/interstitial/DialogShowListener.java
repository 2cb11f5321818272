package app.ad.interstitial;

import android.content.DialogInterface;

import app.loader.AdLoader;

import com.jd.ad.sdk.jad_jt.jad_an;
import com.jd.ad.sdk.jad_zk.jad_er;

/**
 * Starts exposure tracking of the interstitial view once the dialog shows. The first check is the
 * show (valid=false, visible percentage 0); enough time on screen is the valid exposure, with its visible percent.
 */
public class DialogShowListener implements DialogInterface.OnShowListener, AdLoader.AdLoadCallback {

  public final ExpressInterstitialAd ad;

  public DialogShowListener(ExpressInterstitialAd ad) {
    this.ad = ad;
  }

  @Override
  public void onShow(DialogInterface dialog) {
    // Tracking starts only when the dialog shows. This listener receives both the not-exposed and
    // exposed results.
    this.ad.adLoader.start(jad_an.jad_bo.INTERSTITIAL.a(), ExpressInterstitialAd.getInterstitialView(this.ad), this);
  }

  @Override
  public void onNotExposed(boolean isVisible, jad_er info) {
    // isVisible is ignored; this report always carries percentage 0.
    this.ad.notifyExposure(ExpressInterstitialAd.getInterstitialView(this.ad), false, info, 0);
  }

  @Override
  public void onExposed(long exposureTime, jad_er info, int visiblePercentage) {
    // exposureTime is not passed on; only the visible percentage is.
    this.ad.notifyExposure(ExpressInterstitialAd.getInterstitialView(this.ad), true, info, visiblePercentage);
  }
}
