/*
 * Posted by notifyClicked; forwards the click to BaseAd.onClick on the main thread.
 */
package ad.view;

public class ClickTask implements Runnable {

    public final BaseAd ad;

    public ClickTask(BaseAd ad) {
        this.ad = ad;
    }

    @Override
        public void run() {
        ad.onClick();
    }
}
