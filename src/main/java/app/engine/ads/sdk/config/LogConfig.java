package app.engine.ads.sdk.config;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 事件日志配置：方式、级别与上报地址.
 */
public class LogConfig {
    public int logMode;
    public int logLevel;
    public String logUrl;

    public int getLogMode() {
        return logMode;
    }

    public void setLogMode(int logMode) {
        this.logMode = logMode;
    }

    public int getLogLevel() {
        return logLevel;
    }

    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }

    public String getLogUrl() {
        return logUrl;
    }

    public void setLogUrl(String logUrl) {
        this.logUrl = logUrl;
    }

    /**
     * Unlike AdSpec.parse, a null input gives null. Missing keys give 0 for mode and level and an
     * empty logUrl, which EventSender treats as having no log URL.
     */
    public static LogConfig parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        LogConfig config = new LogConfig();
        config.logMode = json.optInt("logMode");
        config.logLevel = json.optInt("logLevel");
        config.logUrl = json.optString("logUrl");
        return config;
    }

    public JSONObject toJson() throws JSONException {
        // Mode and level are always written; logUrl is left out only when it is null.
        return new JSONObject().put("logMode", logMode).put("logLevel", logLevel).putOpt("logUrl", logUrl);
    }
}
