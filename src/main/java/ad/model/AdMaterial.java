package ad.model;

import org.json.JSONObject;

/**
 * 一个素材：地址、序号与类型.
 */
public class AdMaterial {
    public String url;
    public String index;
    public String type;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Never returns null. A null object gives a material whose fields are null, while missing keys
     * in a present object give "".
     */
    static AdMaterial parse(JSONObject json) {
        AdMaterial material = new AdMaterial();
        if (json != null) {
            material.url = json.optString("url");
            material.index = json.optString("index");
            material.type = json.optString("type");
        }
        return material;
    }
}
