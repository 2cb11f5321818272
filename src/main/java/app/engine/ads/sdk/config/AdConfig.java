package app.engine.ads.sdk.config;

import lib.ads.sdk.core.model.AdInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * SDK远程配置：广告请求地址、日志配置、请求超时、广告规格和各广告位的配置；以JSON存取.
 */
public class AdConfig {
    public UrlConfig urlConfig;
    public LogConfig logConfig;
    public long timeout;
    /**
     * Both lists start empty rather than null, and parse only appends to them.
     */
    public List<AdSpec> adSpecs = new ArrayList<>();
    public List<AdInfo> placements = new ArrayList<>();

    public UrlConfig getUrlConfig() {
        return urlConfig;
    }

    public void setUrlConfig(UrlConfig urlConfig) {
        this.urlConfig = urlConfig;
    }

    public LogConfig getLogConfig() {
        return logConfig;
    }

    public void setLogConfig(LogConfig logConfig) {
        this.logConfig = logConfig;
    }

    public long getTimeout() {
        return timeout;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public List<AdSpec> getAdSpecs() {
        return adSpecs;
    }

    public void setAdSpecs(List<AdSpec> adSpecs) {
        this.adSpecs = adSpecs;
    }

    public List<AdInfo> getPlacements() {
        return placements;
    }

    /**
     * Null for a null object; missing parts stay null (specs empty).
     */
    public static AdConfig parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        AdConfig config = new AdConfig();
        config.urlConfig = UrlConfig.parse(json.optJSONObject("urlConfig"));
        config.logConfig = LogConfig.parse(json.optJSONObject("logConfig"));
        // optLong gives 0 when the key is missing or not a number, so 0 means no timeout was
        // given.
        config.timeout = json.optLong("timeout");
        JSONArray specs = json.optJSONArray("adSpecs");
        for (int i = 0; specs != null && i < specs.length(); i++) {
            // A non-object element reaches AdSpec.parse as null.
            config.adSpecs.add(AdSpec.parse(specs.optJSONObject(i)));
        }
        JSONArray placements = json.optJSONArray("placements");
        for (int i = 0; placements != null && i < placements.length(); i++) {
            config.placements.add(AdInfo.parse(placements.optJSONObject(i)));
        }
        return config;
    }

    /**
     * putOpt leaves out null configs, so parse reads them back as missing. Timeout and both lists
     * are always written, empty or not.
     */
    public JSONObject toJson() throws JSONException {
        JSONArray specs = new JSONArray();
        for (AdSpec spec : adSpecs) {
            specs.put(spec.toJson());
        }
        JSONArray placementArray = new JSONArray();
        for (AdInfo placement : placements) {
            placementArray.put(placement.toJson());
        }
        return new JSONObject()
                .putOpt("urlConfig", urlConfig == null ? null : urlConfig.toJson())
                .putOpt("logConfig", logConfig == null ? null : logConfig.toJson())
                .put("timeout", timeout)
                .put("adSpecs", specs)
                .put("placements", placementArray);
    }
}
