/*
 * Fetches the SDK's remote config off the main thread, decodes and parses the reply, and caches
 * it, retrying after failures. loadConfig or startConfigRequest reach requestConfigAsync, which
 * submits a ConfigRequestTask; that task sends the HTTP request with a ConfigCallback, which
 * either hands a parsed AdConfig to processConfig or routes to handleRequestFailure. A failure
 * raises SdkState.retryCount and, while it stays under SdkState.maxRetryCount and configRequested
 * is set, posts a ConfigRetryTask 30 seconds later that goes back through requestConfigAsync. The
 * SdkState flags and counters are the state these paths share.
 */
package ad.sdk.config;

import ad.Defaults;
import ad.sdk.cache.AdCache;
import a.e.a.a.store.DataCache;
import app.event.store.EventReporter;
import app.engine.ads.sdk.config.AdConfig;
import adlib.engine.core.impl.http.Response;
import ad.sdk.runtime.SdkState;
import app.thread.AppExecutors;
import ad.util.IoUtils;
import ad.util.Logger;
import ad.util.ResponseDecoder;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.jd.ad.sdk.network.HttpRequest;
import com.jd.ad.sdk.jad_jt.jad_an;

import java.net.HttpURLConnection;
import java.nio.charset.Charset;

import org.json.JSONObject;

public final class ConfigManager {

    /**
     * In this class the handler only delays retries; the ConfigRetryTask it runs hands the request
     * back to the executor, so the network call does not run on the main looper.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 加载配置
     *
     */
    public static void loadConfig() {
        //防止重复请求配置
        if (SdkState.configRequested) {
            // This path never sets configRequested, so until startConfigRequest sets it, failures
            // from this request schedule no retry.
            return;
        }
        requestConfigAsync(Defaults.getAppId());
    }

    /**
     * 开始请求配置
     */
    public static void startConfigRequest(String configId) {
        // The flag is set before requesting, so later loadConfig calls return early and
        // handleRequestFailure is allowed to schedule retries.
        SdkState.configRequested = true;
        requestConfigAsync(configId);
    }

    /**
     * 请求配置失败，处理逻辑
     */
    public static void onRequestFailed(String requestId, int errorCode, String configId, String errorMessage) {
        handleRequestFailure(requestId, errorCode, configId, errorMessage);
    }

    /**
     * 初始化配置成功
     */
    public static void applyConfig(AdConfig adConfig) {
        processConfig(adConfig);
    }

    /**
     * 异步请求配置
     */
    public static void requestConfigAsync(String configId) {
        // Requests made before initialization are dropped, not queued; a retry that arrives here
        // ends the retry chain with no report.
        if (!SdkState.isInitialized()) {
            return;
        }
        AppExecutors.executeSingle(new ConfigRequestTask(configId));
    }

    /**
     * 请求失败
     */
    public static void handleRequestFailure(String requestId, int errorCode, String configId, String errorMessage) {
        Logger.error("[config] rf " + SdkState.retryCount);

        // The count is capped at 10. Example, starting from 0 with maxRetryCount 3: failures move
        // the count to 1, 2, then 3, so retries are posted after the first two failures only.
        if (SdkState.retryCount.get() < 10) {
            SdkState.retryCount.incrementAndGet();
        }
        //是否达到最大重试次数
        if (SdkState.retryCount.get() < SdkState.maxRetryCount && SdkState.configRequested) {
            mainHandler.postDelayed(new ConfigRetryTask(configId), 30 * 1000L);
        }
        // Reported whether or not a retry was scheduled. Every caller in ConfigCallback passes its
        // requestId.
        EventReporter.report(requestId, EventReporter.TYPE_REQUEST_FAILED, errorCode, errorMessage);
    }

    /**
     * 处理广告配置信息
     */
    public static void processConfig(AdConfig adConfig) {
        try {
            // 保存解析后配置
            DataCache.SingletonHolder.instance.putObject(ConfigKeys.CONFIG, adConfig.toJson().toString());
            // The save time is written after the config JSON, and AdCache.refresh runs only once
            // both are in the cache.
            DataCache.SingletonHolder.instance.putObject(ConfigKeys.CATEGORY, Long.valueOf(System.currentTimeMillis()));
            AdCache.refresh();
        } catch (Exception e) {
            // A failure while saving is reported with code 20028 and no request id, and does not
            // trigger a retry.
            EventReporter.report(EventReporter.NO_REQUEST_ID, EventReporter.TYPE_EXCEPTION, 20028, e.getMessage());
        }
    }

    /**
     * 请求监听器
     *
     * 参数：
     *   configId    /   配置id
     *   requestId   /   请求ID
     */
    static class ConfigCallback implements HttpRequest.Callback {

        public String configId;
        public String requestId;
        /**
         * Set in the constructor, so the measured time runs from callback creation, just before
         * the request is sent, until the response arrives.
         */
        public long startTime;

        public ConfigCallback(String configId, String requestId) {
            this.startTime = System.currentTimeMillis();
            this.configId = configId;
            this.requestId = requestId;
        }

        @Override
        public void onError(int code, String message) {
            long endTime = System.currentTimeMillis();
            long time = endTime - startTime;
            // The transport code goes into the timing report, but the failure path always receives
            // -200.
            EventReporter.report(requestId, EventReporter.TYPE_REQUEST_TIME, code, "" + time);
            onRequestFailed(requestId, -200, configId, message);
        }

        @Override
        public void onSuccess(Response httpResponse) {
            long endTime = System.currentTimeMillis();
            long time = endTime - startTime;
            int code = -200;
            try {
                // For a non-200 status the body text, if any, becomes the error message, and the
                // HTTP status is both the failure code and the timing code.
                if (httpResponse.getCode() != HttpURLConnection.HTTP_OK) {
                    String errorMsg = "";
                    code = httpResponse.getCode();
                    if (httpResponse.getBody() != null) {
                        errorMsg = httpResponse.getBody().string();
                    }
                    onRequestFailed(requestId, code, configId, errorMsg);
                    EventReporter.report(requestId, EventReporter.TYPE_REQUEST_TIME, code, "" + time);
                    return;
                }
                // The status is already 200 here, so null means the body could not be read.
                byte[] data = ConfigRequester.readResponseBytes(httpResponse);
                if (data == null) {
                    onRequestFailed(requestId, -200, configId, "an response data is null");
                    return;
                }
                String responseJson = new String(data);
                if (TextUtils.isEmpty(responseJson)) {
                    onRequestFailed(requestId, -200, configId, "an response data is null");
                } else {
                    // The raw text is re-encoded with the charset named by jad_an.a and decoded by
                    // ResponseDecoder before JSON parsing; the first new String(data) uses the
                    // platform default charset.
                    byte[] rawData = ResponseDecoder.decode(responseJson.getBytes(Charset.forName(jad_an.a)));
                    responseJson = new String(rawData);
                    JSONObject jsonObject = new JSONObject(responseJson);

                    code = jsonObject.optInt("code");
                    String msg = jsonObject.optString("msg");
                    // A "rid" in the response replaces the local request id for every later report
                    // and failure call; without it the local id is kept.
                    requestId = jsonObject.optString(ConfigKeys.RID, requestId);
                    EventReporter.report(requestId, EventReporter.TYPE_REQUEST_TIME, code, "" + time );
                    // A missing code reads as 0 through optInt. CODE_STOP ends without a failure,
                    // so no retry is scheduled. Any other nonzero code counts as a failure and may
                    // retry.
                    if (code == 0) {
                        //成功
                        Logger.info("[config] rc0");
                        // A missing "data" object throws JSONException, which the catch below
                        // turns into a failure; a null result from AdConfig.parse ends quietly,
                        // with no failure and no retry.
                        AdConfig adConfig = AdConfig.parse(jsonObject.getJSONObject("data"));
                        if (adConfig != null) {
                            processConfig(adConfig);
                        }
                    } else if (code == ConfigKeys.CODE_STOP) {
                        //停止请求配置
                        return;
                    } else {
                        onRequestFailed(requestId, code, configId,msg);
                    }
                }
            } catch (Exception e) {
                // Here code is still -200 unless the response code was already read; for example,
                // a reply with code 0 whose "data" cannot be parsed reports code 0.
                EventReporter.report(requestId, EventReporter.TYPE_REQUEST_TIME, -800, "" + time);
                EventReporter.report(requestId, EventReporter.TYPE_REQUEST_FAILED, code, e.getMessage());
                onRequestFailed(requestId, code, configId, e.getMessage());
            } finally {
                // Runs on every path, including the early returns, so the response is closed each
                // time.
                IoUtils.close(httpResponse);
            }
        }
    }
}
