package ad.loader;

import a.e.a.a.adslot.AdRequest;
import app.event.store.EventReporter;
import ad.model.AdResponse;
import adlib.engine.core.impl.http.Response;
import app.thread.AppExecutors;

import com.jd.ad.sdk.network.HttpRequest;

/**
 * Network callback for one express request. startTime is taken just before sending, so durations
 * cover the round trip.
 */
public class ExpressLoadCallback implements HttpRequest.Callback {

    public final long startTime;
    public final String requestId;
    public final AdRequest slot;
    public final AdAdapter.ExpressLoadListener listener;
    public final AdLoaderImpl loader;

    public ExpressLoadCallback(AdLoaderImpl adLoaderImpl, long j, AdAdapter.ExpressLoadListener expressLoadListener, String str, AdRequest adRequest) {
        this.loader = adLoaderImpl;
        this.startTime = j;
        this.listener = expressLoadListener;
        this.requestId = str;
        this.slot = adRequest;
    }

    @Override
    public void onError(int i, String str) {
        this.listener.onError(i, str);
        long currentTimeMillis = System.currentTimeMillis() - this.startTime;
        EventReporter.report(this.requestId, EventReporter.TYPE_LOAD_TIME, i, currentTimeMillis + "", this.slot.getLayoutStyle());
        EventReporter.report(this.requestId, EventReporter.TYPE_REQUEST_ERROR, i, str, this.slot.getLayoutStyle());
    }

    @Override
    public void onSuccess(Response httpResponse) {
        long currentTimeMillis = System.currentTimeMillis() - this.startTime;
        try {
            // Any non-200 status fails with the HTTP code. The body is read only for reporting,
            // and only if present.
            if (httpResponse.getCode() != 200) {
                this.listener.onError(httpResponse.getCode(), "error code: " + httpResponse.getCode());
                String str = "";
                if (httpResponse.getBody() != null) {
                    str = httpResponse.getBody().string();
                }
                EventReporter.report(this.requestId, EventReporter.TYPE_RESPONSE_ERROR, httpResponse.getCode(), str, this.slot.getLayoutStyle());
                EventReporter.report(this.requestId, EventReporter.TYPE_LOAD_TIME, httpResponse.getCode(), currentTimeMillis + "", this.slot.getLayoutStyle());
                return;
            }
            // A 200 with a null body throws here and lands in the catch.
            AdResponse parse = AdResponse.parse(httpResponse.getBody().string());
            // Load time is reported with the server code before that code is checked, so rejected
            // responses are timed too.
            EventReporter.report(this.requestId, EventReporter.TYPE_LOAD_TIME, parse.getCode(), currentTimeMillis + "", this.slot.getLayoutStyle());
            if (parse.getCode() != 0) {
                this.listener.onError(parse.getCode(), parse.getMessage());
                EventReporter.report(this.requestId, EventReporter.TYPE_RESPONSE_ERROR, parse.getCode(), parse.getMessage(), this.slot.getLayoutStyle());
                return;
            }
            // Success is posted through TaskDispatcher rather than delivered on this thread.
            AppExecutors.runOnMainThreadAsync(new ExpressLoadTask(this, parse));
        } catch (Exception e) {
            // A non-200 response has told the listener already, before its body was read.
            if (httpResponse.getCode() == 200) {
                this.listener.onError(httpResponse.getCode(), e.getMessage());
            }
            // -900 marks the load time of an exception, while the error report keeps the HTTP
            // code.
            EventReporter.report(this.requestId, EventReporter.TYPE_LOAD_TIME, -900, currentTimeMillis + "", this.slot.getLayoutStyle());
            EventReporter.report(this.requestId, EventReporter.TYPE_RESPONSE_ERROR, httpResponse.getCode(), e.getMessage(), this.slot.getLayoutStyle());
        }
    }
}
