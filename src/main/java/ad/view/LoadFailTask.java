/*
 * Carries a load-failure code and message from notifyLoadFailed to the main thread, where
 * dispatchLoadFailed records status 6 and informs the caller.
 */
package ad.view;

public class LoadFailTask implements Runnable {

    public final BaseAd ad;
    public final int code;
    public final String message;

    public LoadFailTask(BaseAd ad, int code, String message) {
        this.ad = ad;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        BaseAd.dispatchLoadFailed(ad, code, message);
    }
}
