package app.ad.splash;

import app.loader.AdLoader;

import com.jd.ad.sdk.jad_zk.jad_er;

/**
 * Maps adLoader results to notifyExposure for the attached view. Success passes valid=true with
 * its visible percentage; failure passes false with 0. Duration is ignored.
 */
public class SplashViewabilityCallback implements AdLoader.AdLoadCallback {
    public final SplashAttachListener attachListener;

    public SplashViewabilityCallback(SplashAttachListener attachListener) {
        this.attachListener = attachListener;
    }

    @Override 
    public void onExposed(long duration, jad_er info, int visiblePercentage) {
        SplashAttachListener listener = this.attachListener;
        listener.splashAd.notifyExposure(listener.view, true, info, visiblePercentage);
    }

    @Override 
    public void onNotExposed(boolean isVisible, jad_er info) {
        SplashAttachListener listener = this.attachListener;
        listener.splashAd.notifyExposure(listener.view, false, info, 0);
    }
}
