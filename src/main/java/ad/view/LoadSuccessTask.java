/*
 * Posted by notifyLoadSuccess; on the main thread it reaches the private onLoadCallback through
 * BaseAd.dispatchLoadSuccess.
 */
package ad.view;

public class LoadSuccessTask implements Runnable {

    public final BaseAd ad;

    public LoadSuccessTask(BaseAd ad) {
        this.ad = ad;
    }

    @Override
    public void run() {
        BaseAd.dispatchLoadSuccess(ad);
    }
}
