package ad.view;

import app.ad.sdk.core.report.EventReporter;
import app.ad.sdk.core.util.Logger;

public class LoadAdTask implements Runnable {

    public final BaseAd ad;

    public LoadAdTask(BaseAd ad) {
        this.ad = ad;
    }

    @Override
    public void run() {
        try {
            // A throw from the load pipeline reaches the caller as load failure 20029 and is also
            // reported.
            BaseAd.dispatchLoad(ad);
        } catch (Throwable t) {
            ad.notifyLoadFailed(20029, t.getMessage());
            EventReporter.report(EventReporter.CATEGORY, EventReporter.EVENT, 20029, t.getMessage());
            Logger.e("loadAdInner error :" + t.getMessage());
        }
    }
}
