/*
 * Posted by scheduleRender; runs the subclass's bindContext with the ad's current context and
 * turns any throwable into render failure 20032.
 */
package ad.view;

import ad.util.Logger;

public class RenderTask implements Runnable {

    public final BaseAd ad;

    public RenderTask(BaseAd ad) {
        this.ad = ad;
    }

    @Override
    public void run() {
        try {
            ad.bindContext(ad.getContext());
        } catch (Throwable throwable) {
            Logger.error("render ad error", throwable.getMessage());
            ad.notifyRenderFailed(20032, throwable.getMessage());
        }
    }
}
