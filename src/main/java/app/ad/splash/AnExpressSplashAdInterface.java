package app.ad.splash;

import app.ad.model.AdResponse;
import ad.view.AdInfoProvider;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jd.ad.sdk.exposure.ExposureInfo;

public interface AnExpressSplashAdInterface extends AdInfoProvider {

  void release();

  AdResponse getData();

  View getView();

  View createView(Context context);

  void showIn(Context context, ViewGroup viewGroup);

  /**
   * Callbacks the splash ad reports to. onSplashExposed carries the ad type, whether the exposure
   * counted as valid, and its reason.
   */
  interface AnExpressSplashAdListener {
    void onSplashShown(View view);
    void onSplashMeasured(View view, int width, int height);
    void onSplashExposed(View view, int adType, boolean valid, ExposureInfo info, int reason);
    void onSplashError(int errorCode, String msg);
    void onSplashClicked(View view);
    void onSplashSkipped();
  }

  void setContentView(View view);

  void initialize(Context context);

  void setListener(AnExpressSplashAdListener anExpressSplashAdListener);
}
