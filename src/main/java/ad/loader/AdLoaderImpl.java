/*
 * Builds and sends ad requests over HTTP for both express and native loads, sharing one
 * process-wide instance through a lazily created holder. Each load resolves the current config and
 * derives the endpoint from it and the placement id. It stops with error 20007 when that endpoint
 * is empty; otherwise it posts a built body, using the config timeout as both connect and read
 * timeout. The start time is captured before sending and handed to ExpressLoadCallback or
 * NativeLoadCallback, which report the load time and deliver the result. An exception raised while
 * building or sending reports error 20001 to the caller and to EventReporter.
 */
package ad.loader;

import ad.Defaults;
import a.e.a.a.adslot.AdRequest;
import ad.core.api.AdLoadCallback;
import app.event.store.EventReporter;
import app.engine.ads.sdk.config.AdConfig;
import ad.net.AdRequestBuilder;
import adlib.engine.core.impl.http.RequestBody;
import adlib.engine.core.impl.http.RequestOptions;
import ad.sdk.core.impl.slot.AdSlot;
import ad.sdk.core.impl.slot.error.AdErrors;
import a.e.a.a.store.ConfigManager;
import app.device.AppContext;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.jd.ad.sdk.network.HttpRequest;
import com.jd.ad.sdk.jad_jt.jad_an;
import com.jd.ad.sdk.jad_mv.jad_cp;

public class AdLoaderImpl implements AdAdapter {
    /**
     * The instance is created when SingletonHolder is first initialised, which the JVM does once,
     * on first access.
     */
    public static AdLoaderImpl getInstance() {
        return SingletonHolder.instance;
    }

    private AdConfig getConfig() {
        return ConfigManager.resolveConfig();
    }

    private int getUrlErrorCode() {
        return 20007;
    }

    private int getLoadErrorCode() {
        return 20001;
    }

    @Override
    public void loadExpressAd(Context context, @NonNull AdRequest adRequest, @NonNull ExpressLoadListener expressLoadListener) {
        try {
            // The caller's request id ties together the events reported for this load, including
            // those sent later by the callback.
            String requestId = adRequest.getRequestId();
            AdConfig config = ConfigManager.resolveConfig();
            String url = AdRequestBuilder.buildUrl(config, adRequest.getPlacementId());
            // An empty or null URL ends the load before any network work: the listener gets 20007
            // first, and then the event is reported.
            if (TextUtils.isEmpty(url)) {
                expressLoadListener.onError(20007, "url is null");
                EventReporter.report(requestId, EventReporter.TYPE_REQUEST_ERROR, 20007, "url is null");
                return;
            }
            // The body is built with the application context; a null context throws here and ends
            // in the 20001 path.
            byte[] body = AdRequestBuilder.buildBody(context.getApplicationContext(), adRequest, requestId);
            RequestBody requestBody = new RequestBody(body);
            RequestOptions options = RequestOptions.defaults();
            // Taken after the body is built, so the duration the callback reports covers request
            // setup and the network round trip, not body building.
            long currentTimeMillis = System.currentTimeMillis();
            // url, body, options and both timeouts, then send with the callback
            HttpRequest.Builder requestBuilder = HttpRequest.builder();
            requestBuilder.setUrl(url);
            requestBuilder.setBody(requestBody);
            requestBuilder.setOptions(options);
            // The config timeout is narrowed to int by the cast, and the same value serves as both
            // connect and read timeout.
            requestBuilder.setConnectTimeout((int) config.getTimeout());
            requestBuilder.setReadTimeout((int) config.getTimeout());
            requestBuilder.setCallback(new ExpressLoadCallback(this, currentTimeMillis, expressLoadListener, requestId, adRequest)).execute();
        } catch (Exception e) {
            // requestId is declared inside the try and is out of scope here, so the event is
            // reported under NO_SLOT_ID.
            expressLoadListener.onError(20001, e.getMessage());
            EventReporter.report(EventReporter.NO_SLOT_ID, EventReporter.TYPE_REQUEST_ERROR, 20001, e.getMessage());
        }
    }

    @Override
    public void loadNativeAd(Context context, @NonNull AdSlot adSlot, @NonNull AdLoadCallback adLoadCallback, String requestId, jad_an.jad_bo loadAdtype) {
        try {
            // Falls back to the application-wide context when none is given, so a null context
            // still yields a request, unlike loadExpressAd.
            if (context != null) {
                context = context.getApplicationContext();
            } else {
                context = AppContext.getApplication();
            }
            AdConfig config = ConfigManager.resolveConfig();
            String url = AdRequestBuilder.buildUrl(config, adSlot.getPlacementId());
            if (TextUtils.isEmpty(url)) {
                adLoadCallback.onAdFailed(null, AdErrors.create(20007, "url is null"));
                EventReporter.report(requestId, EventReporter.TYPE_REQUEST_ERROR, 20007, "url is null");
                return;
            }
            byte[] body = AdRequestBuilder.buildBody(context, adSlot, requestId);
            long currentTimeMillis = System.currentTimeMillis();
            RequestBody requestBody = new RequestBody(body);
            RequestOptions options = RequestOptions.defaults();
            // url, body, options and both timeouts, then send with the callback
            HttpRequest.Builder requestBuilder = HttpRequest.builder();
            requestBuilder.setUrl(url);
            requestBuilder.setBody(requestBody);
            requestBuilder.setOptions(options);
            requestBuilder.setConnectTimeout((int) config.getTimeout());
            requestBuilder.setReadTimeout((int) config.getTimeout());
            requestBuilder.setCallback(new NativeLoadCallback(this, currentTimeMillis, adLoadCallback, requestId, adSlot, loadAdtype)).execute();
            // Runs right after execute() returns and before any response arrives, with the slot's
            // width and height narrowed to int.
            reportLoadResult(requestId, adSlot.getPlacementId(), jad_an.a(adSlot.getAdType()), adSlot.getAdType(), (int) adSlot.getWidth(), (int) adSlot.getHeight());
        } catch (Exception e) {
            adLoadCallback.onAdFailed(null, AdErrors.create(20001, e.getMessage()));
            EventReporter.report(EventReporter.NO_SLOT_ID, EventReporter.TYPE_REQUEST_ERROR, 20001, e.getMessage());
        }
    }

    /**
     * Reports a load error with the fixed code -700, the app id from Defaults and the AN channel.
     */
    public void reportLoadError(String requestId, int requestTime, String placementId, jad_an.jad_bo adType, int height, int width) {
        int eventType = EventReporter.TYPE_LOAD_ERROR;
        String appId = Defaults.getAppId();
        jad_an.jad_fs channel = jad_an.jad_fs.AN;
        // Receives width before height, the reverse of the parameter order.
        jad_cp.jad_an(adType, placementId, width, height);
        EventReporter.report(requestId, eventType, -700, requestTime, appId, placementId, channel, adType, height, width, -1);
    }

    /**
     * Called by loadNativeAd once the request is sent; jad_cp.jad_an receives height before width
     * here, while EventReporter receives width and then height.
     */
    public void reportLoadResult(String requestId, String placementId, jad_an.jad_bo adType, int style, int width, int height) {
        String appId = Defaults.getAppId();
        jad_an.jad_fs channel = jad_an.jad_fs.AN;
        jad_cp.jad_an(adType, placementId, height, width);
        EventReporter.report(appId, requestId, placementId, channel, adType, style, width, height, -1, 2);
    }

    /**
     * Called by NativeLoadCallback after a successful parse, with loadTime measured from the
     * slot's load start time to its load finish time.
     */
    public void reportLoadTime(String requestId, String placementId, jad_an.jad_bo adType, int style, long loadTime) {
        EventReporter.report(Defaults.getAppId(), requestId, placementId, jad_an.jad_fs.AN, adType, style, 2, loadTime);
    }

    /**
     * AdLoaderProvider reads the field directly, so getInstance and getLoader hand out the same
     * object.
     */
    static class SingletonHolder {
        public static AdLoaderImpl instance = new AdLoaderImpl();

        public SingletonHolder() {
        }
    }
}
