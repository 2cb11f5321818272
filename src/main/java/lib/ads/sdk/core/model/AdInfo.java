package lib.ads.sdk.core.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一个广告位的配置（SDK配置的placements）：加载方式、缓存状态、模板与样式、配置值与选项.
 */
public class AdInfo {
    public String placementId;
    public int loadMode;
    public int cacheState;
    public int templateId;
    public int styleId;
    public int configValue;
    public int configOption;
    /**
     * A banner of a priority in {@code ad.view.AdLoader}'s range loads a second time.
     */
    public int priority;

    public String getPlacementId() {
        return placementId;
    }

    public int getLoadMode() {
        return loadMode;
    }

    public int getCacheState() {
        return cacheState;
    }

    public int getTemplateId() {
        return templateId;
    }

    public int getStyleId() {
        return styleId;
    }

    public int getConfigValue() {
        return configValue;
    }

    public int getConfigOption() {
        return configOption;
    }

    public int getPriority() {
        return priority;
    }

    /**
     * A null object gives an entry of no placement.
     */
    public static AdInfo parse(JSONObject json) {
        // With a null json every int field also stays 0.
        AdInfo info = new AdInfo();
        if (json == null) {
            return info;
        }
        // A missing key gives null here, not an empty string.
        info.placementId = json.optString("placementId", null);
        // optInt gives 0 for a missing or non-numeric value, and so do the lines below.
        info.loadMode = json.optInt("loadMode");
        info.cacheState = json.optInt("cacheState");
        info.templateId = json.optInt("templateId");
        info.styleId = json.optInt("styleId");
        info.configValue = json.optInt("configValue");
        info.configOption = json.optInt("configOption");
        info.priority = json.optInt("priority");
        return info;
    }

    /**
     * Writes the same keys parse reads, so parse(toJson()) gives back the same fields. A null
     * placementId drops its key, which parse reads back as null.
     */
    public JSONObject toJson() throws JSONException {
        return new JSONObject().put("placementId", placementId).put("loadMode", loadMode)
                .put("cacheState", cacheState).put("templateId", templateId).put("styleId", styleId)
                .put("configValue", configValue).put("configOption", configOption).put("priority", priority);
    }
}
