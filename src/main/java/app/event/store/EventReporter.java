package app.event.store;

import ad.Defaults;
import ad.sdk.config.ConfigKeys;

import com.jd.ad.sdk.jad_jt.jad_an;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK事件上报：每个事件组成一个JSON（应用id、类别、时间，以及该事件的各项），交给EventSender发往日志地址.
 * 各重载按参数个数区分事件：耗时/错误、加载、尺寸错误、曝光、点击与关闭.
 */
public final class EventReporter {
    /** Request id of events that belong to no request. */
    public static final String NO_REQUEST_ID = "";
    /** Slot id of request errors raised before a slot is known. */
    public static final String NO_SLOT_ID = "";

    public static final int TYPE_INIT = 1;
    public static final int TYPE_CONFIG_REQUEST = 2;
    public static final int TYPE_REQUEST_TIME = 3;
    public static final int TYPE_REQUEST_FAILED = 4;
    public static final int TYPE_EXCEPTION = 5;
    public static final int TYPE_REQUEST_ERROR = 6;
    public static final int TYPE_RESPONSE_ERROR = 7;
    public static final int TYPE_LOAD_TIME = 8;
    /** Load errors, among them the illegal ad size (-700). */
    public static final int TYPE_LOAD_ERROR = 9;
    public static final int TYPE_LOAD = 10;
    public static final int TYPE_EXPOSURE = 11;
    public static final int TYPE_CLICK = 12;
    public static final int TYPE_CLOSE = 13;

    public static void reportInit(long costMillis, String appId) {
        // Init belongs to no request, so it carries the no-request id and the cost and app id.
        send(event(TYPE_INIT, NO_REQUEST_ID, "cost", costMillis, "appId", appId));
    }

    public static void reportConfigRequest(String requestId, String configId) {
        send(event(TYPE_CONFIG_REQUEST, requestId, "configId", configId));
    }

    /**
     * Timings carry the milliseconds as the message.
     */
    public static void report(String requestId, int type, int code, String message) {
        send(event(type, requestId, "code", code, "msg", message));
    }

    public static void report(String requestId, int type, int code, String message, int adType) {
        // Same as the four-argument form, plus the ad type code under "adt".
        send(event(type, requestId, "code", code, "msg", message, "adt", adType));
    }

    /**
     * Load time: style is the slot's layout or ad type code, mode 1 express / 2 native.
     */
    public static void report(String sessionId, String requestId, String placementId, jad_an.jad_fs channel,
                              jad_an.jad_bo adType, int style, int mode, long loadTime) {
        // An enum value such as the channel is written as its toString text; the ad type goes out
        // through a().
        send(event(TYPE_LOAD_TIME, requestId, "sid", sessionId, ConfigKeys.ReportKeys.P_ID, placementId,
                "ch", channel, "adt", adType.a(), "st", style, "m", mode, "lt", loadTime));
    }

    public static void report(String sessionId, String requestId, String placementId, jad_an.jad_fs channel,
                              jad_an.jad_bo adType, int style, int width, int height, int index, int mode) {
        // The category is always TYPE_LOAD. Width, height and index are written exactly as given.
        send(event(TYPE_LOAD, requestId, "sid", sessionId, ConfigKeys.ReportKeys.P_ID, placementId,
                "ch", channel, "adt", adType.a(), "st", style, "w", width, "h", height, "idx", index, "m", mode));
    }

    public static void report(String requestId, int type, int code, int style, String sessionId, String placementId,
                              jad_an.jad_fs channel, jad_an.jad_bo adType, int width, int height, int index) {
        // The caller picks the category, for example TYPE_LOAD_ERROR for the illegal size -700.
        send(event(type, requestId, "code", code, "st", style, "sid", sessionId, ConfigKeys.ReportKeys.P_ID,
                placementId, "ch", channel, "adt", adType.a(), "w", width, "h", height, "idx", index));
    }

    public static void report(String sessionId, String requestId, String placementId, jad_an.jad_fs channel,
                              jad_an.jad_bo adType, int index, int style, int mode, int delay, long loadTime,
                              long renderTime, int sspt, int scav, int exposure) {
        // The category is always TYPE_EXPOSURE, whatever the values passed.
        send(event(TYPE_EXPOSURE, requestId, "sid", sessionId, ConfigKeys.ReportKeys.P_ID, placementId,
                "ch", channel, "adt", adType.a(), "idx", index, "st", style, "m", mode, "dl", delay,
                "lt", loadTime, "rt", renderTime, "sspt", sspt, "scav", scav, "ex", exposure));
    }

    public static void report(String sessionId, String requestId, String placementId, jad_an.jad_fs channel,
                              jad_an.jad_bo adType, int index, jad_an.jad_cp action, int style, int mode,
                              int priority, long loadTime, long renderTime, long delay, int sspt, int scav) {
        // Only a CLOSE action is reported as TYPE_CLOSE. Every other action, null included, counts
        // as a click.
        send(event(action == jad_an.jad_cp.CLOSE ? TYPE_CLOSE : TYPE_CLICK, requestId, "sid", sessionId,
                ConfigKeys.ReportKeys.P_ID, placementId, "ch", channel, "adt", adType.a(), "idx", index,
                "st", style, "m", mode, "pr", priority, "lt", loadTime, "rt", renderTime, "dl", delay,
                "sspt", sspt, "scav", scav));
    }

    /**
     * The event with app id, category, time and request id, then the given name/value pairs.
     */
    static JSONObject event(int type, String requestId, Object... pairs) {
        JSONObject event = new JSONObject();
        try {
            // These four fields go first, so a pair with the same key overwrites them.
            event.put(ConfigKeys.ReportKeys.A_ID, Defaults.getAppId())
                    .put(ConfigKeys.ReportKeys.CATEGORY, type)
                    .put(ConfigKeys.ReportKeys.TIME, System.currentTimeMillis())
                    .put(ConfigKeys.ReportKeys.REQUEST_ID, requestId);
            // Pairs are read as key then value, so an odd trailing key has no value and is
            // dropped.
            for (int i = 0; i + 1 < pairs.length; i += 2) {
                // putOpt skips a null value, so the key is absent rather than null. A key that is
                // not a String throws ClassCastException, which is not caught here.
                event.putOpt((String) pairs[i], pairs[i + 1] instanceof Enum ? pairs[i + 1].toString() : pairs[i + 1]);
            }
        } catch (JSONException ignored) {
            // Only non-finite numbers are refused; none are passed.
        }
        return event;
    }

    static void send(JSONObject event) {
        // EventSender drops the event if it has not been initialized yet.
        EventSender.Holder.INSTANCE.sendEvent(event);
    }
}
