/*
 * Validates an ad slot for each format and starts a native ad load through an AdAdapter. Each load
 * method fetches the adapter once from AdLoaderProviderHolder and keeps it in nativeLoader. It
 * then sets the slot's load mode and ad type, copies cached placement config onto the slot, and
 * checks the requested size with a format-specific jad_an factory. On success it replaces the
 * slot's size and calls loadNativeAd with a fresh request id and the listener wrapped in
 * AdLoadDispatcher. JadAdDispatcher reaches this class through the package-private holder
 * instance.
 */
package ad;

import ad.loader.AdAdapter;
import ad.loader.AdLoaderImpl;
import ad.loader.AdLoaderProviderHolder;
import ad.view2.AdLoadDispatcher;

import app.ad.AppRequester;
import ad.util.Logger;
import ad.sdk.cache.AdCache;
import lib.ads.sdk.core.model.AdInfo;
import ad.sdk.core.impl.slot.AdSlot;
import ad.sdk.core.impl.slot.error.AdErrors;
import ad.core.api.AdLoadCallback;
import lib.ads.sdk.core.internal.AdListenerAdapter;

import android.app.Activity;
import android.text.TextUtils;

import com.jd.ad.sdk.jad_mv.jad_an;

import java.util.Map;

@Deprecated
public class JadAdLoader {
    /**
     * Fetched lazily on the first load of any format and reused afterward.
     */
    public AdAdapter nativeLoader;

    public static JadAdLoader getInstance() {
        return JadAdLoaderHolder.INSTANCE;
    }

    public JadAdLoader() {
    }

    public JadAdLoader(AdListenerAdapter adListener) {
    }

    /**
     * Holder idiom: INSTANCE is built when this class is first initialized.
     */
    static class JadAdLoaderHolder {
        public static JadAdLoader INSTANCE = new JadAdLoader(null);

        public JadAdLoaderHolder() {
        }
    }

    public void loadSplash(final Activity activity, AdSlot slot, final AdLoadCallback adListener) {
        if (this.nativeLoader == null) {
            this.nativeLoader = AdLoaderProviderHolder.getProvider().getLoader();
        }
        // The load mode comes from the cache entry for this placement and is set before any
        // validation.
        slot.setLoadMode(AdCache.getLoadMode(slot.getPlacementId()));
        slot.setAdType(1);
        // The id is drawn before validation, so a size failure is reported under the same id a
        // load would have used.
        final String requestId = AppRequester.randomId();
        // Every config entry is written onto the same slot fields, so only the entry iterated last
        // is kept. With entries A then B, the slot ends with B's value and option; with no
        // entries, the slot keeps what it had.
        for (Map.Entry<String, AdInfo> entry : AdCache.getConfigs(slot.getPlacementId()).entrySet()) {
            AdInfo adInfo = entry.getValue();
            slot.setConfigValue(adInfo.getConfigValue());
            slot.setConfigOption(adInfo.getConfigOption());
        }
        jad_an adSize = jad_an.jad_jt(slot.getWidth(), slot.getHeight());
        // ILLEGAL_SIZE is compared by reference, so the factory must return that exact shared
        // object to signal rejection.
        if (jad_an.ILLEGAL_SIZE == adSize) {
            Logger.error("[load] JadSplash native Ad Size is illegal");
            if (adListener != null) {
                // The listener gets code -700 with a null ad. The error is also reported through
                // the adapter, which must be an AdLoaderImpl for this cast to succeed, with height
                // passed before width.
                adListener.onAdFailed(null, AdErrors.create(-700, "Jad wrong height or width"));
            }
            ((AdLoaderImpl) this.nativeLoader).reportLoadError(requestId, slot.getRequestTime(), slot.getPlacementId(), com.jd.ad.sdk.jad_jt.jad_an.jad_bo.SPLASH, (int) slot.getHeight(), (int) slot.getWidth());
            return;
        }
        // The slot's dimensions are replaced by the values held in the validated size object
        // before the load starts.
        slot.setWidth(adSize.c());
        slot.setHeight(adSize.a());
        this.nativeLoader.loadNativeAd(activity, slot, new AdLoadDispatcher(adListener), requestId, com.jd.ad.sdk.jad_jt.jad_an.jad_bo.SPLASH);
    }

    public void loadInterstitial(final Activity activity, AdSlot slot, final AdLoadCallback adListener) {
        if (this.nativeLoader == null) {
            this.nativeLoader = AdLoaderProviderHolder.getProvider().getLoader();
        }
        slot.setLoadMode(AdCache.getLoadMode(slot.getPlacementId()));
        // Interstitial uses type 4 and the jad_fs size check; otherwise it follows the same steps
        // as loadSplash.
        slot.setAdType(4);
        final String requestId = AppRequester.randomId();
        for (Map.Entry<String, AdInfo> entry : AdCache.getConfigs(slot.getPlacementId()).entrySet()) {
            AdInfo adInfo = entry.getValue();
            slot.setConfigValue(adInfo.getConfigValue());
            slot.setConfigOption(adInfo.getConfigOption());
        }
        jad_an adSize = jad_an.jad_fs(slot.getWidth(), slot.getHeight());
        if (jad_an.ILLEGAL_SIZE == adSize) {
            Logger.error("[load] JadBanner native Ad Size is illegal");
            if (adListener != null) {
                adListener.onAdFailed(null, AdErrors.create(-700, "Jad wrong height or width"));
            }
            ((AdLoaderImpl) this.nativeLoader).reportLoadError(requestId, slot.getRequestTime(), slot.getPlacementId(), com.jd.ad.sdk.jad_jt.jad_an.jad_bo.INTERSTITIAL, (int) slot.getHeight(), (int) slot.getWidth());
            return;
        }
        slot.setWidth(adSize.c());
        slot.setHeight(adSize.a());
        this.nativeLoader.loadNativeAd(activity, slot, new AdLoadDispatcher(adListener), requestId, com.jd.ad.sdk.jad_jt.jad_an.jad_bo.INTERSTITIAL);
    }

    public void loadBanner(final Activity activity, AdSlot slot, final AdLoadCallback adListener) {
        if (this.nativeLoader == null) {
            this.nativeLoader = AdLoaderProviderHolder.getProvider().getLoader();
        }
        slot.setLoadMode(AdCache.getLoadMode(slot.getPlacementId()));
        // Banner uses type 5. Unlike the other formats, it skips the config copy and first
        // requires a non-empty placement id.
        slot.setAdType(5);
        final String requestId = AppRequester.randomId();
        // A missing placement id fails with code 20011 and, unlike a size failure, is not reported
        // through the adapter.
        if (TextUtils.isEmpty(slot.getPlacementId())) {
            Logger.error("[load] JadBanner native Ad placementId is null");
            if (adListener != null) {
                adListener.onAdFailed(null, AdErrors.create(20011, "placement id is null"));
                return;
            }
            return;
        }
        jad_an adSize = jad_an.jad_cp(slot.getWidth(), slot.getHeight());
        if (jad_an.ILLEGAL_SIZE == adSize) {
            Logger.error("[load] JadBanner native Ad Size is illegal");
            if (adListener != null) {
                adListener.onAdFailed(null, AdErrors.create(-700, "Jad wrong height or width"));
            }
            ((AdLoaderImpl) this.nativeLoader).reportLoadError(requestId, slot.getRequestTime(), slot.getPlacementId(), com.jd.ad.sdk.jad_jt.jad_an.jad_bo.BANNER, (int) slot.getHeight(), (int) slot.getWidth());
            return;
        }
        slot.setWidth(adSize.c());
        slot.setHeight(adSize.a());
        this.nativeLoader.loadNativeAd(activity, slot, new AdLoadDispatcher(adListener), requestId, com.jd.ad.sdk.jad_jt.jad_an.jad_bo.BANNER);
    }

    public void loadFeed(final Activity activity, AdSlot slot, final AdLoadCallback adListener) {
        if (this.nativeLoader == null) {
            this.nativeLoader = AdLoaderProviderHolder.getProvider().getLoader();
        }
        slot.setLoadMode(AdCache.getLoadMode(slot.getPlacementId()));
        // Feed uses type 2 and the jad_dq size check.
        slot.setAdType(2);
        final String requestId = AppRequester.randomId();
        for (Map.Entry<String, AdInfo> entry : AdCache.getConfigs(slot.getPlacementId()).entrySet()) {
            AdInfo adInfo = entry.getValue();
            slot.setConfigValue(adInfo.getConfigValue());
            slot.setConfigOption(adInfo.getConfigOption());
        }
        jad_an adSize = jad_an.jad_dq(slot.getWidth(), slot.getHeight());
        if (jad_an.ILLEGAL_SIZE == adSize) {
            Logger.error("[load] JadFeed native Ad Size is illegal");
            if (adListener != null) {
                adListener.onAdFailed(null, AdErrors.create(-700, "Jad wrong height or width"));
            }
            ((AdLoaderImpl) this.nativeLoader).reportLoadError(requestId, slot.getRequestTime(), slot.getPlacementId(), com.jd.ad.sdk.jad_jt.jad_an.jad_bo.FEED, (int) slot.getHeight(), (int) slot.getWidth());
            return;
        }
        slot.setWidth(adSize.c());
        slot.setHeight(adSize.a());
        this.nativeLoader.loadNativeAd(activity, slot, new AdLoadDispatcher(adListener), requestId, com.jd.ad.sdk.jad_jt.jad_an.jad_bo.FEED);
    }
}
