/*
 * Runnable that AdLoadDispatcher posts to the main thread to pass a load failure to the
 * dispatcher's listener. The ad and error are fixed at construction. The listener is read only
 * when run executes, so clearing it first drops the callback.
 */
package ad.view2;

import ad.sdk.core.impl.api.model.BaseAd;
import ad.sdk.core.impl.slot.error.AdError;

/**
* @description: 广告加载逻辑（广告加载失败）
*/
public class LoadFailureTask implements Runnable {

    public final AdLoadDispatcher dispatcher;
    public final BaseAd ad;
    public final AdError error;

    public LoadFailureTask(AdLoadDispatcher dispatcher, BaseAd ad, AdError error) {
        this.dispatcher = dispatcher;
        this.ad = ad;
        this.error = error;
    }

    @Override
    public void run() {
        if (dispatcher.listener != null) {
            dispatcher.listener.onAdFailed(ad, error);
        }
    }
}
