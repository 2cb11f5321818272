/*
 * Public entry point for splash, feed, interstitial and banner loads. Each method stamps the slot
 * with the current time, then hands the activity, slot and callback to the shared JadAdLoader
 * instance. With a null activity it logs the problem and reports an AdError to the callback
 * instead. The singleton comes from a holder class, so the instance is built on first access.
 */
package ad;

import lib.ads.sdk.core.internal.AdCallbackBridge;
import ad.util.Logger;
import ad.sdk.core.impl.slot.AdSlot;
import ad.sdk.core.impl.slot.error.AdError;
import ad.core.api.AdLoadCallback;

import android.app.Activity;

public class JadAdDispatcher {
    /**
     * INSTANCE is created when this nested class is first initialized, which Java does lazily and
     * thread-safely on first access.
     */
    static class JadAdDispatcherHolder {
        public static JadAdDispatcher INSTANCE = new JadAdDispatcher(null);

        public JadAdDispatcherHolder() {
        }
    }

    public static JadAdDispatcher getInstance() {
        return JadAdDispatcherHolder.INSTANCE;
    }

    public JadAdDispatcher() {
    }

    public JadAdDispatcher(AdCallbackBridge adCallbackBridge) {
    }

    public void loadSplash(Activity activity, AdSlot slot, AdLoadCallback callback) {
        // slot must be non-null: the load start time is set before any check, so a null slot
        // throws NullPointerException here.
        slot.setLoadStartTime(System.currentTimeMillis());
        if (activity != null) {
            JadAdLoader.JadAdLoaderHolder.INSTANCE.loadSplash(activity, slot, callback);
            return;
        }
        Logger.error("input params error activity is null or slot is null");
        // Without a callback, a null activity is only logged. With one, the failure callback
        // receives a null ad and the error.
        if (callback != null) {
            callback.onAdFailed(null, new AdError("input params error: activity is null or slot is null"));
        }
    }

    public void loadFeed(Activity activity, AdSlot slot, AdLoadCallback callback) {
        slot.setLoadStartTime(System.currentTimeMillis());
        if (activity != null) {
            JadAdLoader.JadAdLoaderHolder.INSTANCE.loadFeed(activity, slot, callback);
            return;
        }
        Logger.error("input params error activity is null or slot is null");
        if (callback != null) {
            callback.onAdFailed(null, new AdError("input params error: activity is null or slot is null"));
        }
    }

    public void loadInterstitial(Activity activity, AdSlot slot, AdLoadCallback callback) {
        slot.setLoadStartTime(System.currentTimeMillis());
        if (activity != null) {
            JadAdLoader.JadAdLoaderHolder.INSTANCE.loadInterstitial(activity, slot, callback);
            return;
        }
        Logger.error("input params error activity is null or slot is null");
        if (callback != null) {
            callback.onAdFailed(null, new AdError("input params error: activity is null or slot is null"));
        }
    }

    public void loadBanner(Activity activity, AdSlot slot, AdLoadCallback callback) {
        slot.setLoadStartTime(System.currentTimeMillis());
        if (activity != null) {
            JadAdLoader.JadAdLoaderHolder.INSTANCE.loadBanner(activity, slot, callback);
            return;
        }
        Logger.error("input params error activity is null or slot is null");
        if (callback != null) {
            callback.onAdFailed(null, new AdError("input params error: activity is null or slot is null"));
        }
    }
}
