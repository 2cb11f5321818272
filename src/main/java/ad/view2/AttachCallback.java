package ad.view2;

import app.loader.AdLoader;

import com.jd.ad.sdk.jad_zk.jad_er;

/**
 * ClickArea's side of the exposure tracker: the first check (shown) arrives with false, the valid
 * exposure with true and its time in milliseconds.
 */
public abstract class AttachCallback implements AdLoader.AdLoadCallback {

    public abstract void notifyCanClickView(boolean isExposureTimeOuted, jad_er exposureInfo, int duration);

    @Override
    public void onNotExposed(boolean isVisible, jad_er info) {
        // A not-exposed check always reports duration 0.
        notifyCanClickView(false, info, 0);
    }

    @Override
    public void onExposed(long exposureTime, jad_er info, int visiblePercentage) {
        // The time is cast to int, so values above Integer.MAX_VALUE ms, about 24.8 days, would
        // wrap.
        notifyCanClickView(true, info, (int) exposureTime);
    }
}
