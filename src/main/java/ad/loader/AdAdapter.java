/*
 * Declares the two ways an ad is fetched: an express request whose parsed response comes back
 * through ExpressLoadListener, and a native request whose result goes to an AdLoadCallback.
 */
package ad.loader;

import android.content.Context;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import com.jd.ad.sdk.jad_jt.jad_an;

import a.e.a.a.adslot.AdRequest;
import ad.core.api.AdLoadCallback;
import ad.model.AdResponse;
import ad.sdk.core.impl.slot.AdSlot;

public interface AdAdapter {

    public interface ExpressLoadListener extends ErrorCallback {
        @MainThread
        void onExpressLoaded(AdResponse adResponse, AdRequest adRequest);

        @Override
        @MainThread
        void onError(int code, String message);
    }

    void loadExpressAd(Context context, @NonNull AdRequest adRequest, @NonNull ExpressLoadListener expressLoadListener);

    /**
     * adType picks the ad class built on success, and requestId tags every event reported for this
     * load.
     */
    void loadNativeAd(Context context, @NonNull AdSlot adSlot, @NonNull AdLoadCallback adLoadCallback, String requestId, jad_an.jad_bo adType);
}
