/*
 * Sends the config request and reads its reply. requestConfig posts a body built by
 * AdRequestBuilder from the application context and request id to the URL held in jad_an.e, using
 * default options and delivering the result to the given callback; readResponseBytes extracts the
 * body bytes for ConfigCallback.
 */
package ad.sdk.config;

import app.event.store.EventReporter;
import ad.net.AdRequestBuilder;
import adlib.engine.core.impl.http.Response;
import adlib.engine.core.impl.http.RequestBody;
import adlib.engine.core.impl.http.RequestOptions;
import app.device.AppContext;

import com.jd.ad.sdk.network.HttpRequest;
import com.jd.ad.sdk.jad_jt.jad_an;

import java.net.HttpURLConnection;

/**
 * 配置请求器
 */
public class ConfigRequester {

    /**
     * 发起配置请求
     */
    public static void requestConfig(final HttpRequest.Callback callback, String requestId) {
        String hostUrl = jad_an.e;
        RequestOptions requestOptions = RequestOptions.defaults();
        HttpRequest.builder()
                .setUrl(hostUrl)
                .setOptions(requestOptions)
                .setBody(new RequestBody(AdRequestBuilder.build(AppContext.getApplication(), requestId)))
                .setCallback(callback)
                .execute();
    }

    /**
     * Returns null for a null response, a non-200 status, or a body that fails to read (reported
     * with code 20012); ConfigCallback treats null as a failed request.
     */
    public static byte[] readResponseBytes(Response httpResponse) {
        if (httpResponse == null) {
            return null;
        }
        if (httpResponse.getCode() != HttpURLConnection.HTTP_OK) {
            return null;
        }
        byte[] responseBody = null;
        try {
            responseBody = httpResponse.getBody().bytes();
        } catch (Exception e) {
            EventReporter.report(EventReporter.NO_REQUEST_ID, EventReporter.TYPE_EXCEPTION, 20012, e.getMessage());
        }
        return responseBody;
    }
}
