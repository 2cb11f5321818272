package app.device;

import android.content.Context;

import app.storage.cache.CacheStore;

/**
 * 平台参数：记录当前应用的是哪一套参数，重置时清除.
 */
public class PlatformSettings {
    public static final String STORE = "platform_settings";
    public static final String KEY = "platform";

    public static void applyPrimary(Context context) {
        CacheStore.getInstance(context, STORE).insert(KEY, "primary");
    }

    public static void applyDefault(Context context) {
        CacheStore.getInstance(context, STORE).insert(KEY, "default");
    }

    /**
     * Both resets write the same empty value, so after either one neither parameter set is
     * recorded.
     */
    public static void resetPrimary(Context context) {
        CacheStore.getInstance(context, STORE).insert(KEY, "");
    }

    public static void resetDefault(Context context) {
        CacheStore.getInstance(context, STORE).insert(KEY, "");
    }
}
