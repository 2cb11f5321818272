package ad.sdk.cache;

import a.e.a.a.store.ConfigManager;
import app.engine.ads.sdk.config.AdConfig;

/**
 * 广告位配置缓存：取自存下的SDK配置（没有时为内置默认），新配置存下后刷新.
 */
public final class AdCache {
    public static volatile AdConfig config;

    public static void refresh() {
        config = ConfigManager.resolveConfig();
    }
}
