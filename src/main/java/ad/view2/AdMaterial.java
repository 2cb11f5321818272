/*
 * Mutable holder for an ad's display material (title, description, icon URL, image URLs and
 * source), read through the AdMaterialSource getters and filled by setters or direct field writes.
 * Title and description start as the literal "default"; the other fields start null.
 */
package ad.view2;

import ad.sdk.core.impl.api.model.AdMaterialSource;

import java.util.List;

/**
* @description: 广告物料描述
*/
public class AdMaterial implements AdMaterialSource {

    /**
     * Stored as the caller's own list, not a copy, so later changes to that list show through
     * getImageUrls.
     */
    public List<String> imageUrls;
    public String title = "default";
    public String adDescription = "default";
    public String iconUrl;
    public String source;

    /**
     * 返回广告标题
     */
    @Override
    public String getTitle() {
        return title;
    }

    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    public void setAdDescription(String adDescription) {
        this.adDescription = adDescription;
    }

    /**
     * 返回广告图标地址
     */
    @Override
    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    /**
     * 返回广告图片地址
     */
    @Override
    public List<String> getImageUrls() {
        return imageUrls;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 返回广告来源
     */
    @Override
    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * 返回广告描述
     */
    @Override
    public String getAdDescription() {
        return adDescription;
    }
}
