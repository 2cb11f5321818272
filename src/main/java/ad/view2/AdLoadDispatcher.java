/*
 * Passes ad load results to a wrapped AdLoadCallback on the main thread. onAdLoaded stores the ad
 * in the public ad field and posts a LoadSuccessTask. onAdFailed posts a LoadFailureTask carrying
 * the ad and error. A null loaded ad becomes a failure with code 20008.
 */
package ad.view2;

import ad.core.api.AdLoadCallback;
import ad.sdk.core.impl.api.model.BaseAd;
import ad.sdk.core.impl.slot.error.AdError;
import ad.sdk.core.impl.slot.error.AdErrors;
import app.thread.AppExecutors;

/**
* @description: 广告加载调度器（广告加载回调）
*/
public class AdLoadDispatcher implements AdLoadCallback {

    /**
     * Written only by onAdLoaded and read by LoadSuccessTask when it runs, so a second onAdLoaded
     * before that task runs makes both tasks deliver the newer ad.
     */
    public BaseAd ad;
    public AdLoadCallback listener;

    public AdLoadDispatcher(final AdLoadCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onAdLoaded(BaseAd ad) {
        if (ad == null) {
            onAdFailed(null, AdErrors.create(20008, "Acme ad is empty"));
            return;
        }
        this.ad = ad;
        AppExecutors.runOnMainThreadAsync(new LoadSuccessTask(this));
    }

    @Override
    public void onAdFailed(final BaseAd ad, final AdError error) {
        AppExecutors.runOnMainThreadAsync(new LoadFailureTask(this, ad, error));
    }
}
