package app;

import android.app.Application;
import android.content.Context;

import app.storage.cache.CacheStore;

/**
 * 应用全局状态：配置、隐私同意与运行标记.
 */
public class AppContext {
    public static final String PRIVACY_URL = "https://service.example/privacy.html";
    public static final String USER_AGREEMENT_URL = "https://service.example/agreement.html";
    public static final String APP_KEY = "cg_sd_app_key";
    public static final String APP_ID = "cg_sd_app_id";
    public static final String CLIENT_ID = "cg_sd";

    private static final AppContext INSTANCE = new AppContext();

    public Application application;
    public CacheStore store;

    public static void init(Application application) {
        if (INSTANCE.application != application) {
            INSTANCE.application = application;
            INSTANCE.store = CacheStore.getInstance(application, "app_context");
        }
    }

    public static AppContext getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return application;
    }

    public boolean isFirstLaunch() {
        return !"1".equals(store.getString("privacy_agreed", ""));
    }

    public void setPrivacyAgreed() {
        store.insert("privacy_agreed", "1");
    }

    public String getPrivacyUrl() {
        return PRIVACY_URL;
    }

    public String getUserAgreementUrl() {
        return USER_AGREEMENT_URL;
    }

    public String getAppKey() {
        return APP_KEY;
    }

    public String getAppId() {
        return APP_ID;
    }

    public String getClientId() {
        return CLIENT_ID;
    }

    public boolean isTestMode() {
        return false;
    }
}
