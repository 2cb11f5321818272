/*
 * Adds an ad type query and a stats-listener setter to AdViewListener.
 */
package app.ad.interstitial;

import ad.loader.AdViewListener;
import ad.loader.StatsListener;

public interface InterstitialAdController extends AdViewListener {

  int getAdType();

  void setEventCallback(StatsListener statsListener);
}
