/*
 * Posted by notifyClosed; runs BaseAd.onClose on the main thread, which dismisses and clears the
 * callback.
 */
package ad.view;

public class CloseCallbackTask implements Runnable {

    public final BaseAd ad;

    public CloseCallbackTask(BaseAd ad) {
        this.ad = ad;
    }

    @Override
    public void run() {
        ad.onClose();
    }
}
