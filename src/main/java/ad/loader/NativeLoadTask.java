/*
 * Runnable posted by NativeLoadCallback that passes the built ad, which may be null, to the load
 * callback's onAdLoaded.
 */
package ad.loader;

import ad.sdk.core.impl.api.model.BaseAd;

public class NativeLoadTask implements Runnable {

    public final NativeLoadCallback callback;
    public final BaseAd ad;

    public NativeLoadTask(NativeLoadCallback nativeLoadCallback, BaseAd baseAd) {
        this.callback = nativeLoadCallback;
        this.ad = baseAd;
    }

    @Override
    public void run() {
        this.callback.listener.onAdLoaded(this.ad);
    }
}
