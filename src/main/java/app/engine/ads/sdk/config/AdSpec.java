package app.engine.ads.sdk.config;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一种广告规格：广告类型、格式及其默认值（SDK信息）.
 */
public class AdSpec {
    public String adType;
    public String format;
    public JSONObject defaults;

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public JSONObject getDefaults() {
        return defaults;
    }

    public void setDefaults(JSONObject defaults) {
        this.defaults = defaults;
    }

    /**
     * Never returns null. A null input gives a spec with every field null. Missing keys give an
     * empty adType and format, and null defaults.
     */
    public static AdSpec parse(JSONObject json) {
        AdSpec spec = new AdSpec();
        if (json != null) {
            spec.adType = json.optString("adType");
            spec.format = json.optString("format");
            spec.defaults = json.optJSONObject("defaults");
        }
        return spec;
    }

    public JSONObject toJson() throws JSONException {
        // putOpt skips null fields, so a spec parsed from null serializes to an empty object.
        return new JSONObject().putOpt("adType", adType).putOpt("format", format).putOpt("defaults", defaults);
    }
}
