/*
 * Posted by notifyExposure; calls BaseAd.onShowed, so an exposure reaches the caller as
 * onAdShowed.
 */
package ad.view;

public class ExposureTask implements Runnable {

    public final BaseAd ad;

    public ExposureTask(BaseAd ad) {
        this.ad = ad;
    }

    @Override
        public void run() {
        ad.onShowed();
    }
}
