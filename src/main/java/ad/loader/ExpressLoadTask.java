package ad.loader;

import ad.model.AdResponse;

/**
 * Delivers a parsed response with its request to the listener. It is posted through
 * TaskDispatcher, not called inline.
 */
public class ExpressLoadTask implements Runnable {

    public final ExpressLoadCallback loader;
    public final AdResponse adData;

    public ExpressLoadTask(ExpressLoadCallback expressLoadCallback, AdResponse adResponse) {
        this.loader = expressLoadCallback;
        this.adData = adResponse;
    }

    @Override
    public void run() {
        this.loader.listener.onExpressLoaded(this.adData, this.loader.slot);
    }
}
