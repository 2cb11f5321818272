/*
 * Runnable posted by ExpressLoadCallback to the main thread; it passes the parsed response and the
 * original AdRequest to onExpressLoaded.
 */
package ad.loader;

import ad.model.AdResponse;

public class ExpressLoadTask implements Runnable {

    public final ExpressLoadCallback callback;
    public final AdResponse adData;

    public ExpressLoadTask(ExpressLoadCallback expressLoadCallback, AdResponse adResponse) {
        this.callback = expressLoadCallback;
        this.adData = adResponse;
    }

    @Override
    public void run() {
        this.callback.listener.onExpressLoaded(this.adData, this.callback.slot);
    }
}
