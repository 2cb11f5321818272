package ad.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 一条广告：文字、素材（link为单图地址，否则materials）、落地页与deeplink、交互类型、曝光和点击追踪地址、价格.
 */
public class AdInfo {
    public String id;
    public String title;
    public String description;
    public String link;
    public List<AdMaterial> materials;
    public String clickUrl;
    public String deepLink;
    public String interactionType;
    public List<String> exposureTrackingUrls;
    public List<String> clickTrackingUrls;
    public double price;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getLink() {
        return link;
    }

    public List<AdMaterial> getMaterials() {
        return materials;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public String getInteractionType() {
        return interactionType;
    }

    public List<String> getExposureTrackingUrls() {
        return exposureTrackingUrls;
    }

    public List<String> getClickTrackingUrls() {
        return clickTrackingUrls;
    }

    public double getPrice() {
        return price;
    }

    /**
     * Missing strings become "" and a missing price becomes 0. materials stays null when the key
     * is absent and is an empty list when the array is empty. The tracking lists are never null.
     */
    static AdInfo parse(JSONObject json) {
        AdInfo info = new AdInfo();
        info.id = json.optString("id");
        info.title = json.optString("title");
        info.description = json.optString("description");
        info.link = json.optString("link");
        JSONArray materials = json.optJSONArray("materials");
        if (materials != null) {
            info.materials = new ArrayList<>();
            for (int i = 0; i < materials.length(); i++) {
                // An entry that is not an object still adds an AdMaterial, with null fields.
                info.materials.add(AdMaterial.parse(materials.optJSONObject(i)));
            }
        }
        info.clickUrl = json.optString("clickUrl");
        info.deepLink = json.optString("deepLink");
        info.interactionType = json.optString("interactionType");
        info.exposureTrackingUrls = AdResponse.strings(json.optJSONArray("exposureTrackingUrls"));
        info.clickTrackingUrls = AdResponse.strings(json.optJSONArray("clickTrackingUrls"));
        info.price = json.optDouble("price", 0);
        return info;
    }
}
