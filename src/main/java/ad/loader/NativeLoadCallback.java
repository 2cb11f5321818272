/*
 * Receives the HTTP outcome of a native load, reports events tagged with the slot's ad type and
 * reports success or failure to the AdLoadCallback. A failure of transport, status, server code or
 * parsing goes to onAdFailed with a null ad and an AdErrors value. A parsed response with code 0
 * is wrapped in the ad class chosen by loadAdtype and passed to NativeLoadTask, which delivers it
 * to onAdLoaded on the main thread. After that, the slot's load finish time is stamped and
 * AdLoaderImpl reports the load time measured from the slot's start.
 */
package ad.loader;

import ad.core.api.AdLoadCallback;
import ad.sdk.core.impl.api.model.BaseAd;
import app.event.store.EventReporter;
import ad.model.AdResponse;
import adlib.engine.core.impl.http.Response;
import ad.sdk.core.impl.slot.AdSlot;
import ad.sdk.core.impl.slot.error.AdErrors;
import app.thread.AppExecutors;
import ad.view2.BannerAd;
import ad.view2.FeedAd;
import ad.view2.InterstitialAd;
import ad.view2.SplashAdController;

import com.jd.ad.sdk.network.HttpRequest;
import com.jd.ad.sdk.jad_jt.jad_an;

import java.net.HttpURLConnection;

public class NativeLoadCallback implements HttpRequest.Callback {
    public final AdLoadCallback listener;

    public final String requestId;

    public final long startTime;
    /**
     * Picks the wrapper class in onSuccess; it is kept apart from slot.getAdType(), which only
     * tags the events.
     */
    public final jad_an.jad_bo loadAdtype;
    public final AdLoaderImpl loader;

    /**
     * onSuccess writes the load finish time into this slot.
     */
    public final AdSlot slot;

    public NativeLoadCallback(AdLoaderImpl adLoaderImpl, long startTime, AdLoadCallback adLoadCallback, String requestId, AdSlot adSlot, jad_an.jad_bo adType) {
        this.loader = adLoaderImpl;
        this.startTime = startTime;
        this.listener = adLoadCallback;
        this.requestId = requestId;
        this.slot = adSlot;
        this.loadAdtype = adType;
    }

    @Override
    public void onError(int code, String message) {
        // A transport error reaches the listener with a null ad before the load time and the
        // request error are reported.
        this.listener.onAdFailed(null, AdErrors.create(code, message));
        long duration = System.currentTimeMillis() - this.startTime;
        EventReporter.report(this.requestId, EventReporter.TYPE_LOAD_TIME, code, duration + "", this.slot.getAdType());
        EventReporter.report(this.requestId, EventReporter.TYPE_REQUEST_ERROR, code, message, this.slot.getAdType());
    }

    @Override
    public void onSuccess(Response httpResponse) {
        long duration = System.currentTimeMillis() - this.startTime;
        try {
            // A non-200 status fails with that status as the code: a 500, for example, becomes
            // code 500 with "error code: 500".
            if (httpResponse.getCode() != HttpURLConnection.HTTP_OK) {
                this.listener.onAdFailed(null, AdErrors.create(httpResponse.getCode(), "error code: " + httpResponse.getCode()));
                String body = "";
                if (httpResponse.getBody() != null) {
                    body = httpResponse.getBody().string();
                }
                EventReporter.report(this.requestId, EventReporter.TYPE_RESPONSE_ERROR, httpResponse.getCode(), body, this.slot.getAdType());
                EventReporter.report(this.requestId, EventReporter.TYPE_LOAD_TIME, httpResponse.getCode(), duration + "", this.slot.getAdType());
                return;
            }
            // A 200 response with a null body throws here, and the catch then tells the listener.
            AdResponse response = AdResponse.parse(httpResponse.getBody().string());
            EventReporter.report(this.requestId, EventReporter.TYPE_LOAD_TIME, response.getCode(), duration + "", this.slot.getAdType());
            // Only code 0 goes on; any other code fails the load with the server's message.
            if (response.getCode() != 0) {
                this.listener.onAdFailed(null, AdErrors.create(response.getCode(), response.getMessage()));
                EventReporter.report(this.requestId, EventReporter.TYPE_RESPONSE_ERROR, response.getCode(), response.getMessage(), this.slot.getAdType());
                return;
            }
            BaseAd baseAd;
            // The ad implementation is chosen by the requested ad type
            switch (this.loadAdtype) {
                case FEED:
                    // Each wrapper receives the parsed response, the slot and the request id.
                    baseAd = new FeedAd(response, this.slot, this.requestId);
                    break;
                case BANNER:
                    baseAd = new BannerAd(response, this.slot, this.requestId);
                    break;
                case INTERSTITIAL:
                    baseAd = new InterstitialAd(response, this.slot, this.requestId);
                    break;
                case SPLASH:
                    baseAd = new SplashAdController(response, this.slot, this.requestId);
                    break;
                // Other types leave baseAd null, and that null is still dispatched to
                // onLoaded.
                default:
                    baseAd = null;
                    break;
            }
            // The ad is posted for main-thread delivery, and the finish time below is stamped
            // here, not when onAdLoaded runs.
            AppExecutors.runOnMainThreadAsync(new NativeLoadTask(this, baseAd));
            this.slot.setLoadFinishTime(System.currentTimeMillis());
            // Unlike duration, this spans from the slot's own start time to the finish just
            // stamped: a start of 1000 and a finish of 1450 give 450 ms.
            long loadTime = this.slot.getLoadFinishTime() - this.slot.getLoadStartTime();
            this.loader.reportLoadTime(this.requestId, this.slot.getPlacementId(), this.loadAdtype, this.slot.getAdType(), loadTime);
        } catch (Exception e) {
            // A non-200 response has told the listener already, before its body was read.
            if (httpResponse.getCode() == HttpURLConnection.HTTP_OK) {
                this.listener.onAdFailed(null, AdErrors.create(httpResponse.getCode(), e.getMessage()));
            }
            // Unlike the express path, the error event comes before the load time, which carries
            // -900 instead of a status.
            EventReporter.report(this.requestId, EventReporter.TYPE_RESPONSE_ERROR, httpResponse.getCode(), e.getMessage(), this.slot.getAdType());
            EventReporter.report(this.requestId, EventReporter.TYPE_LOAD_TIME, -900, duration + "", this.slot.getAdType());
        }
    }
}
