package ad.loader;

import ad.sdk.core.impl.api.model.BaseAd;

public class NativeLoadTask implements Runnable {

    public final NativeLoadCallback loader;
    public final BaseAd ad;

    public NativeLoadTask(NativeLoadCallback nativeLoadCallback, BaseAd baseAd) {
        this.loader = nativeLoadCallback;
        this.ad = baseAd;
    }

    @Override
    public void run() {
        this.loader.listener.onAdLoaded(this.ad);
    }
}
