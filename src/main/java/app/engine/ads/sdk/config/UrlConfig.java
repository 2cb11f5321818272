package app.engine.ads.sdk.config;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告请求地址：正式与测试.
 */
public class UrlConfig {
    public String prodUrl;
    public String testUrl;

    public String getProdUrl() {
        return prodUrl;
    }

    public void setProdUrl(String prodUrl) {
        this.prodUrl = prodUrl;
    }

    public String getTestUrl() {
        return testUrl;
    }

    public void setTestUrl(String testUrl) {
        this.testUrl = testUrl;
    }

    /**
     * A null input gives null. A missing URL key becomes an empty string, not null.
     */
    public static UrlConfig parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        UrlConfig config = new UrlConfig();
        config.prodUrl = json.optString("prodUrl");
        config.testUrl = json.optString("testUrl");
        return config;
    }

    public JSONObject toJson() throws JSONException {
        // putOpt leaves out a null URL, so serializing and parsing again turns it into an empty
        // string.
        return new JSONObject().putOpt("prodUrl", prodUrl).putOpt("testUrl", testUrl);
    }
}
