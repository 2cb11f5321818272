package app.ad.splash;

import app.ad.track.AdLoader;

import com.jd.ad.sdk.exposure.ExposureInfo;

/**
 * Maps adLoader results to notifyExposure for the attached view. Success passes valid=true with
 * its reason; failure passes false with reason 0. Duration is ignored.
 */
public class SplashViewabilityCallback implements AdLoader.AdViewCallback {
    public final SplashAttachListener attachListener;

    public SplashViewabilityCallback(SplashAttachListener attachListener) {
        this.attachListener = attachListener;
    }

    @Override 
    public void onExposureSuccess(long duration, ExposureInfo info, int reason) {
        SplashAttachListener listener = this.attachListener;
        listener.splashAd.notifyExposure(listener.view, true, info, reason);
    }

    @Override 
    public void onExposureFailed(boolean valid, ExposureInfo info) {
        SplashAttachListener listener = this.attachListener;
        listener.splashAd.notifyExposure(listener.view, false, info, 0);
    }
}
