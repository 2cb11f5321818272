package ad.loader;

import ad.core.api.BaseAd;

public class NativeLoadTask implements Runnable {

    public final NativeLoadCallback loader;
    public final BaseAd ad;

    public NativeLoadTask(NativeLoadCallback nativeLoadCallback, BaseAd baseAd) {
        this.loader = nativeLoadCallback;
        this.ad = baseAd;
    }

    @Override
    public void run() {
        this.loader.listener.onLoaded(this.ad);
    }
}
