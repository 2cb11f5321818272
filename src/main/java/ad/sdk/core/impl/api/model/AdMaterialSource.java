package ad.sdk.core.impl.api.model;

import java.util.List;

/**
 * 原生广告物料.
 */
public interface AdMaterialSource {
    String getTitle();

    String getIconUrl();

    List<String> getImageUrls();

    String getSource();

    String getAdDescription();
}
