package ad.sdk.config;

import app.event.store.EventReporter;
import ad.sdk.net.AdRequestBuilder;
import ad.sdk.net.HttpResponse;
import ad.sdk.net.RequestBody;
import ad.sdk.net.RequestBuilder;
import ad.sdk.net.RequestOptions;
import ad.sdk.util.AppContextHolder;
import ad.sdk.util.RequestDefaults;

import com.jd.ad.sdk.network.jad_ly;
import com.jd.ad.sdk.jad_jt.jad_an;

import java.net.HttpURLConnection;

/**
 * 配置请求器
 */
public class ConfigRequester {

    /**
     * 发起配置请求
     */
    public static void requestConfig(final jad_ly.a_2 callback, String requestId) {
        // The request goes to the host in jad_an.e and its outcome is delivered to callback, not
        // returned from this method.
        String hostUrl = jad_an.e;
        RequestOptions requestOptions = RequestDefaults.create();
        RequestBuilder.newBuilder()
                .url(hostUrl)
                .options(requestOptions)
                .body(new RequestBody(AdRequestBuilder.build(AppContextHolder.getContext(), requestId)))
                .encrypt(true)
                .callback(callback)
                .execute();
    }

    /**
     * Returns null for a null response or any status other than 200. A failed body read is
     * reported as 20012 and also yields null.
     */
    public static byte[] readResponseBytes(HttpResponse httpResponse) {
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
