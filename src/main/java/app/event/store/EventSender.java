package app.event.store;

import a.e.a.a.store.ConfigManager;
import ad.util.Logger;
import adlib.engine.core.impl.http.RequestBody;
import adlib.engine.core.impl.http.RequestOptions;
import adlib.engine.core.impl.http.Response;
import app.engine.ads.sdk.config.LogConfig;
import app.thread.AppExecutors;

import android.app.Application;
import android.text.TextUtils;

import com.jd.ad.sdk.model.EventRecord;
import com.jd.ad.sdk.network.HttpRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 事件与追踪的发送：事件以JSON数组POST到配置里的日志地址，发送失败的事件存入EventDatabase，随下一次发送一起补发；
 * 追踪地址（曝光、点击）逐个GET.
 */
public class EventSender implements HttpRequest.Callback {
    public static final String DATABASE_NAME = "jad_events.db";

    public Application context;
    public EventDatabase database;

    public static class Holder {
        public static final EventSender INSTANCE = new EventSender();
    }

    /**
     * Must run before any event goes out; until then sendEvent discards events.
     */
    public void init(Application application) {
        context = application;
        database = EventDatabase.getInstance2(application, DATABASE_NAME, 1);
    }

    /**
     * Events wait for init; they are sent one after another on one thread.
     */
    public void sendEvent(JSONObject event) {
        // Before init the event is dropped here, not kept for later.
        if (context == null) {
            return;
        }
        AppExecutors.executeSingle(new JsonEventTask(this, event));
    }

    /**
     * Hits each tracking URL; null or empty does nothing.
     */
    public void send(String[] urls) {
        if (urls == null || urls.length == 0) {
            return;
        }
        AppExecutors.executeBackground(new UrlRequestTask(this, urls));
    }

    public static EventRecord buildRequest(JSONObject event) {
        // The record holds the event as JSON text; send parses it back into the payload.
        return new EventRecord(0, event.toString());
    }

    /**
     * The log URL of the current config (stored, else built-in); none when it has no log URL.
     */
    public static String[] getUrls(EventSender sender) {
        LogConfig logConfig = ConfigManager.resolveConfig().getLogConfig();
        // An empty array makes send skip the request and store the event.
        if (logConfig == null || TextUtils.isEmpty(logConfig.getLogUrl())) {
            return new String[0];
        }
        return new String[]{logConfig.getLogUrl()};
    }

    /**
     * Posts the stored events with this one; all URLs answering 200 deletes the stored ones,
     * anything else stores this one.
     */
    public static void send(EventSender sender, EventRecord record, String[] urls) {
        // Stored events come before the new one, so retried events keep their order in the
        // payload.
        ConcurrentLinkedQueue<EventRecord> batch = new ConcurrentLinkedQueue<>(sender.database.loadEvents());
        batch.add(record);
        JSONArray events = new JSONArray();
        for (EventRecord each : batch) {
            try {
                events.put(new JSONObject(each.getData()));
            } catch (JSONException e) {
                Logger.debug("[event] bad stored event", e.getMessage());
            }
        }
        // With no URL, sent starts false and the event is kept for the next send.
        boolean sent = urls.length > 0;
        for (String url : urls) {
            // Each URL gets the same full batch, with 10 s connect and read timeouts.
            Response response = HttpRequest.builder()
                    .setUrl(url)
                    .setOptions(RequestOptions.defaults())
                    .setBody(new RequestBody(events.toString().getBytes(StandardCharsets.UTF_8)))
                    .setConnectTimeout(10000)
                    .setReadTimeout(10000)
                    .executeSync();
            // Any non-200 answer fails the whole send, but the remaining URLs are still tried.
            sent &= response.getCode() == HttpURLConnection.HTTP_OK;
            response.close();
        }
        // On success the stored events go too. On failure only this record is added, and the older
        // ones stay stored.
        if (sent) {
            sender.database.deleteEvents(batch);
        } else {
            sender.database.saveEvent(record);
        }
    }

    @Override
    public void onSuccess(Response response) {
        // Tracking GETs end here; the result is only logged and never retried.
        Logger.debug("[track]", String.valueOf(response.getCode()));
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        Logger.debug("[track] failed", errorMsg);
    }
}
