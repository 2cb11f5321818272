/*
 * Receives the HTTP outcome of an express load, calls the listener and reports events keyed by the
 * request id and the request's layout style. A transport failure, a non-200 status, a non-zero
 * code in the parsed body and an exception while reading each end in onError. A parsed response
 * with code 0 is handed to ExpressLoadTask, which runs onExpressLoaded on the main thread.
 * Durations are measured from the start time that AdLoaderImpl captured before sending.
 */
package ad.loader;

import a.e.a.a.adslot.AdRequest;
import app.event.store.EventReporter;
import ad.model.AdResponse;
import adlib.engine.core.impl.http.Response;
import app.thread.AppExecutors;

import com.jd.ad.sdk.network.HttpRequest;

import java.net.HttpURLConnection;

public class ExpressLoadCallback implements HttpRequest.Callback {

    /**
     * Wall-clock time from AdLoaderImpl, subtracted from System.currentTimeMillis() to give each
     * reported duration.
     */
    public final long startTime;
    public final String requestId;
    public final AdRequest slot;
    public final AdAdapter.ExpressLoadListener listener;
    public final AdLoaderImpl loader;

    public ExpressLoadCallback(AdLoaderImpl adLoaderImpl, long startTime, AdAdapter.ExpressLoadListener expressLoadListener, String requestId, AdRequest adRequest) {
        this.loader = adLoaderImpl;
        this.startTime = startTime;
        this.listener = expressLoadListener;
        this.requestId = requestId;
        this.slot = adRequest;
    }

    @Override
    public void onError(int code, String message) {
        // The listener is told first, then the load time and the error are reported, both tagged
        // with the layout style.
        this.listener.onError(code, message);
        long duration = System.currentTimeMillis() - this.startTime;
        EventReporter.report(this.requestId, EventReporter.TYPE_LOAD_TIME, code, duration + "", this.slot.getLayoutStyle());
        EventReporter.report(this.requestId, EventReporter.TYPE_REQUEST_ERROR, code, message, this.slot.getLayoutStyle());
    }

    @Override
    public void onSuccess(Response httpResponse) {
        // Measured once on entry, so reading and parsing the body are not counted.
        long duration = System.currentTimeMillis() - this.startTime;
        try {
            // Any status but 200 fails: a 204, for example, reaches the listener as code 204 with
            // the message "error code: 204".
            if (httpResponse.getCode() != HttpURLConnection.HTTP_OK) {
                this.listener.onError(httpResponse.getCode(), "error code: " + httpResponse.getCode());
                // The body is read only for the report, and it stays empty when the response has
                // none.
                String body = "";
                if (httpResponse.getBody() != null) {
                    body = httpResponse.getBody().string();
                }
                EventReporter.report(this.requestId, EventReporter.TYPE_RESPONSE_ERROR, httpResponse.getCode(), body, this.slot.getLayoutStyle());
                EventReporter.report(this.requestId, EventReporter.TYPE_LOAD_TIME, httpResponse.getCode(), duration + "", this.slot.getLayoutStyle());
                return;
            }
            AdResponse response = AdResponse.parse(httpResponse.getBody().string());
            // The load time is tagged with the code from the parsed body, not the HTTP status.
            EventReporter.report(this.requestId, EventReporter.TYPE_LOAD_TIME, response.getCode(), duration + "", this.slot.getLayoutStyle());
            // Zero is the only code treated as success.
            if (response.getCode() != 0) {
                this.listener.onError(response.getCode(), response.getMessage());
                EventReporter.report(this.requestId, EventReporter.TYPE_RESPONSE_ERROR, response.getCode(), response.getMessage(), this.slot.getLayoutStyle());
                return;
            }
            // Delivery moves to the main thread, matching the listener's @MainThread contract.
            AppExecutors.runOnMainThreadAsync(new ExpressLoadTask(this, response));
        } catch (Exception e) {
            // A non-200 response has told the listener already, before its body was read.
            if (httpResponse.getCode() == HttpURLConnection.HTTP_OK) {
                this.listener.onError(httpResponse.getCode(), e.getMessage());
            }
            // The load time carries the code -900 here instead of a status, while the error event
            // keeps the HTTP status.
            EventReporter.report(this.requestId, EventReporter.TYPE_LOAD_TIME, -900, duration + "", this.slot.getLayoutStyle());
            EventReporter.report(this.requestId, EventReporter.TYPE_RESPONSE_ERROR, httpResponse.getCode(), e.getMessage(), this.slot.getLayoutStyle());
        }
    }
}
