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
import android.util.Log;

import androidx.annotation.NonNull;

import com.jd.ad.sdk.network.HttpRequest;
import com.jd.ad.sdk.jad_jt.jad_an;
import com.jd.ad.sdk.jad_mv.jad_cp;

/**
 * One loader for express and native ads. It builds a request from config and slot, sends it, and
 * reports events.
 */
public class AdLoaderImpl implements AdAdapter {
    /**
     * The holder class initialises the instance on first access, so it is created lazily and only
     * once.
     */
    public static AdLoaderImpl getInstance() {
        return SingletonHolder.instance;
    }

    private AdConfig getConfig() {
        return ConfigManager.resolveConfig();
    }

    /**
     * Same code the empty-URL paths below use inline.
     */
    private int getUrlErrorCode() {
        return 20007;
    }

    /**
     * Same code the catch blocks below use inline.
     */
    private int getLoadErrorCode() {
        return 20001;
    }

    @Override
    public void loadExpressAd(Context context, @NonNull AdRequest jadSlot, @NonNull ExpressLoadListener expressLoadListener) {
        try {
            new StringBuilder().append("loadExpressAd jadSlot=").append(jadSlot).toString();
            String requestId = jadSlot.getRequestId();
            AdConfig config = ConfigManager.resolveConfig();
            String buildUrl = AdRequestBuilder.buildUrl(config, jadSlot.getPlacementId());
            new StringBuilder().append("loadExpressAd==URL=").append(buildUrl).toString();
            // An empty URL fails with 20007 before any body is built or request sent.
            if (TextUtils.isEmpty(buildUrl)) {
                expressLoadListener.onError(20007, "url is null");
                EventReporter.report(requestId, EventReporter.TYPE_REQUEST_ERROR, 20007, "url is null");
                return;
            }
            // context must be non-null here; otherwise the exception lands in the catch as 20001.
            byte[] buildBody = AdRequestBuilder.buildBody(context.getApplicationContext(), jadSlot, requestId);
            RequestBody requestBody = new RequestBody(buildBody);
            RequestOptions resolveOptions = RequestOptions.defaults();
            // Taken before the builder is set up, so the reported duration includes sending.
            long currentTimeMillis = System.currentTimeMillis();
            // url, body, options and both timeouts, then send with the callback
            HttpRequest.Builder requestBuilder = HttpRequest.builder();
            requestBuilder.setUrl(buildUrl);
            requestBuilder.setBody(requestBody);
            requestBuilder.setOptions(resolveOptions);
            // The config timeout is truncated to int for both settings.
            requestBuilder.setConnectTimeout((int) config.getTimeout());
            requestBuilder.setReadTimeout((int) config.getTimeout());
            requestBuilder.setCallback(new ExpressLoadCallback(this, currentTimeMillis, expressLoadListener, requestId, jadSlot)).execute();
        } catch (Exception e) {
            expressLoadListener.onError(20001, e.getMessage());
            new StringBuilder().append("loadExpressAd 1 error").append(Log.getStackTraceString(e)).toString();
            // No request id is available here, so errors are reported under NO_SLOT_ID.
            EventReporter.report(EventReporter.NO_SLOT_ID, EventReporter.TYPE_REQUEST_ERROR, 20001, e.getMessage());
        }
    }

    @Override
    public void loadNativeAd(Context context, @NonNull AdSlot adSlot, @NonNull AdLoadCallback adLoadCallback, String str, jad_an.jad_bo loadAdtype) {
        try {
            new StringBuilder().append("loadNativeAd jadSlot=").append(adSlot).toString();
            // The application context is preferred; a null context falls back to the held one.
            if (context != null) {
                context = context.getApplicationContext();
            } else {
                context = AppContext.getApplication();
            }
            AdConfig config = ConfigManager.resolveConfig();
            String buildUrl = AdRequestBuilder.buildUrl(config, adSlot.getPlacementId());
            if (TextUtils.isEmpty(buildUrl)) {
                adLoadCallback.onAdFailed(null, AdErrors.create(20007, "url is null"));
                EventReporter.report(str, EventReporter.TYPE_REQUEST_ERROR, 20007, "url is null");
                return;
            }
            byte[] buildBody = AdRequestBuilder.buildBody(context, adSlot, str);
            // Here the clock starts after the body is built, unlike the express path.
            long currentTimeMillis = System.currentTimeMillis();
            RequestBody requestBody = new RequestBody(buildBody);
            RequestOptions resolveOptions = RequestOptions.defaults();
            // url, body, options and both timeouts, then send with the callback
            HttpRequest.Builder requestBuilder = HttpRequest.builder();
            requestBuilder.setUrl(buildUrl);
            requestBuilder.setBody(requestBody);
            requestBuilder.setOptions(resolveOptions);
            requestBuilder.setConnectTimeout((int) config.getTimeout());
            requestBuilder.setReadTimeout((int) config.getTimeout());
            requestBuilder.setCallback(new NativeLoadCallback(this, currentTimeMillis, adLoadCallback, str, adSlot, loadAdtype)).execute();
            // Reported right after sending, before any response arrives. The type comes from the
            // slot's type name, not loadAdtype, and width and height are truncated to int.
            reportLoadResult(str, adSlot.getPlacementId(), jad_an.a(adSlot.getAdType()), adSlot.getAdType(), (int) adSlot.getWidth(), (int) adSlot.getHeight());
        } catch (Exception e) {
            adLoadCallback.onAdFailed(null, AdErrors.create(20001, e.getMessage()));
            new StringBuilder().append("loadNativeAd 1 error").append(Log.getStackTraceString(e)).toString();
            EventReporter.report(EventReporter.NO_SLOT_ID, EventReporter.TYPE_REQUEST_ERROR, 20001, e.getMessage());
        }
    }

    /**
     * Always reports code -700 on the AN channel, with -1 as the last value.
     */
    public void reportLoadError(String str, int i, String str2, jad_an.jad_bo adType, int i2, int i3) {
        int eventType = EventReporter.TYPE_LOAD_ERROR;
        String appId = Defaults.getAppId();
        jad_an.jad_fs channel = jad_an.jad_fs.AN;
        // Receives i3 before i2, the reverse of the parameter order.
        jad_cp.jad_an(adType, str2, i3, i2);
        EventReporter.report(str, eventType, -700, i, appId, str2, channel, adType, i2, i3, -1);
    }

    /**
     * Called once per native request at send time. The channel is always AN and the last two
     * values are fixed.
     */
    public void reportLoadResult(String str, String str2, jad_an.jad_bo adType, int i, int i2, int i3) {
        String appId = Defaults.getAppId();
        jad_an.jad_fs channel = jad_an.jad_fs.AN;
        jad_cp.jad_an(adType, str2, i3, i2);
        EventReporter.report(appId, str, str2, channel, adType, i, i2, i3, -1, 2);
    }

    /**
     * Load time is always reported on the AN channel with the fixed value 2.
     */
    public void reportLoadTime(String str, String str2, jad_an.jad_bo adType, int i, long j) {
        EventReporter.report(Defaults.getAppId(), str, str2, jad_an.jad_fs.AN, adType, i, 2, j);
    }

    static class SingletonHolder {
        public static AdLoaderImpl instance = new AdLoaderImpl();

        public SingletonHolder() {
        }
    }
}
