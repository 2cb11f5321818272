/*
 * Posted by BaseAd.load to run startLoad on the main thread, turning any throwable it raises into
 * load failure 20029, an exception report and an error log.
 */
package ad.view;

import app.event.store.EventReporter;
import ad.util.Logger;

public class LoadAdTask implements Runnable {

    public final BaseAd ad;

    public LoadAdTask(BaseAd ad) {
        this.ad = ad;
    }

    @Override
    public void run() {
        try {
            BaseAd.dispatchLoad(ad);
        } catch (Throwable t) {
            ad.notifyLoadFailed(20029, t.getMessage());
            EventReporter.report(EventReporter.NO_REQUEST_ID, EventReporter.TYPE_EXCEPTION, 20029, t.getMessage());
            Logger.error("loadAdInner error :" + t.getMessage());
        }
    }
}
