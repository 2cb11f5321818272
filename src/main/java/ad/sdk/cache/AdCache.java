package ad.sdk.cache;

import a.e.a.a.store.ConfigManager;
import app.engine.ads.sdk.config.AdConfig;
import lib.ads.sdk.core.model.AdInfo;

import com.jd.ad.sdk.work.JadPlacementParams;

import java.util.Collections;
import java.util.Map;

/**
 * 广告位配置缓存：取自存下的SDK配置（没有时为内置默认），新配置存下后刷新.
 */
public final class AdCache {
    /**
     * Replaced as a whole by refresh. It is volatile, so every thread sees the newest config
     * object.
     */
    public static volatile AdConfig config;

    /**
     * Call after a new config is stored. Callers already holding the old config keep using it.
     */
    public static void refresh() {
        config = ConfigManager.resolveConfig();
    }

    /**
     * The placement's config keyed by its id; empty when the config has none for it.
     */
    public static Map<String, AdInfo> getConfigs(String placementId) {
        AdInfo info = find(placementId);
        // Both the empty map and the singleton map are immutable.
        return info == null ? Collections.<String, AdInfo>emptyMap() : Collections.singletonMap(placementId, info);
    }

    /**
     * 0 when the placement is unknown; getCacheState does the same.
     */
    public static int getLoadMode(String placementId) {
        AdInfo info = find(placementId);
        return info == null ? 0 : info.getLoadMode();
    }

    public static int getCacheState(String placementId) {
        AdInfo info = find(placementId);
        return info == null ? 0 : info.getCacheState();
    }

    /**
     * Reads the stored config in when none is held yet, before an ad of these parameters loads.
     */
    public static void prepare(JadPlacementParams params) {
        if (config == null) {
            refresh();
        }
    }

    /**
     * The placement's config; null when the config has none for it.
     */
    public static AdInfo getCachedConfig(String placementId) {
        return find(placementId);
    }

    /**
     * Loads the config on first use. A null id never matches, and with duplicate ids the first
     * placement in the list wins.
     */
    static AdInfo find(String placementId) {
        if (config == null) {
            refresh();
        }
        for (AdInfo info : config.getPlacements()) {
            if (placementId != null && placementId.equals(info.getPlacementId())) {
                return info;
            }
        }
        return null;
    }
}
