package app.ad.splash;

import ad.model.AdResponse;
import ad.view.AdInfoProvider;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jd.ad.sdk.jad_zk.jad_er;

public interface AnExpressSplashAdInterface extends AdInfoProvider {

  void release();

  AdResponse getData();

  View getView();

  View createView(Context context);

  void showIn(Context context, ViewGroup viewGroup);

  /**
   * Callbacks the splash ad reports to. onAdExposed carries the ad type, whether the exposure
   * counted as valid, and its visible percentage.
   */
  interface AnExpressSplashAdListener {
    void onAdRendered(View view);
    void onAdClick(View view, int adType, int clickType);
    void onAdExposed(View view, int adType, boolean valid, jad_er info, int visiblePercentage);
    void failWithError(int errorCode, String msg);
    void onAdDismissed(View view);
    void onAdSkipped();
  }

  void setContentView(View view);

  void initialize(Context context);

  void setListener(AnExpressSplashAdListener anExpressSplashAdListener);
}
