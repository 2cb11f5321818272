package ad.core.api;

import ad.sdk.core.impl.api.model.BaseAd;
import ad.sdk.core.impl.slot.error.AdError;

/**
 * 原生广告加载回调.
 */
public interface AdLoadCallback {
    void onAdLoaded(BaseAd ad);

    void onAdFailed(BaseAd ad, AdError error);
}
