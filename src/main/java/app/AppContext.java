package app;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

import app.ad.AdConfig;
import app.ad.AppRequester;
import app.ad.AppResponse;
import app.device.DeviceUtils;
import app.device.RandomRange;
import app.storage.cache.CacheStore;
import app.thread.AppExecutors;

/**
 * 应用全局状态：配置、隐私同意与运行标记.
 */
public class AppContext {
    public static final String PRIVACY_URL = "https://service.example/privacy.html";
    public static final String USER_AGREEMENT_URL = "https://service.example/agreement.html";
    public static final String APP_KEY = "cg_sd_app_key";
    public static final String APP_ID = "cg_sd_app_id";
    public static final String CLIENT_ID = "cg_sd";
    /** 渠道，与友盟初始化用的渠道一致. */
    public static final String CHANNEL = "def";

    /**
     * Created eagerly. The stores and application stay null until init runs, so store-backed
     * methods need init first.
     */
    private static final AppContext INSTANCE = new AppContext();

    public Application application;
    public CacheStore store;
    /** 广告频控存储. */
    public CacheStore adStore;

    /** 最近一次配置请求的参数、服务器返回与心跳参数，供调试页显示. */
    public JSONObject appConfig;
    public JSONObject remoteConfig;
    public JSONObject heartbeatParams;
    /**
     * Non-null defaults, so readers see a value before any request completes.
     */
    public AppResponse appResponse = AppResponse.EMPTY;
    public AdConfig adConfig = AdConfig.DEFAULT;

    /**
     * 请求完成回调，在请求所在的线程上调用.
     */
    public interface Callback {
        void onComplete(AppContext context);
    }

    public static void init(Application application) {
        // Compared by reference. The same Application again is a no-op; a different one reopens
        // both stores and reloads device ids.
        if (INSTANCE.application != application) {
            INSTANCE.application = application;
            INSTANCE.store = CacheStore.getInstance(application, "app_context");
            INSTANCE.adStore = CacheStore.getInstance(application, "ad_store");
            DeviceUtils.loadDeviceIds(application);
        }
    }

    public static AppContext getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return application;
    }

    public boolean isFirstLaunch() {
        // Agreement is stored as "1"; a missing or any other value counts as a first launch.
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

    /**
     * Always false; SdkInitializer passes it as the SDK debug flag.
     */
    public boolean isTestMode() {
        return false;
    }

    public CacheStore getAdStore() {
        return adStore;
    }

    public String getChannel() {
        return CHANNEL;
    }

    /**
     * For example, typeName(3) returns "type_3".
     */
    public String typeName(int type) {
        return "type_" + type;
    }

    public String generateUuid() {
        return AppRequester.randomId();
    }

    public String getUid() {
        return store.getString("uid", "");
    }

    public void saveUid(String uid) {
        store.insert("uid", uid);
    }

    /**
     * 注册时间，未注册时为0.
     */
    public long getRegisterTime() {
        return store.getLong("register_time", 0L);
    }

    public void saveRegisterTime(long time) {
        store.putLong("register_time", time);
    }

    public long getSavedConfigVersion() {
        return store.getLong("config_version", 0L);
    }

    public void saveConfigVersion(long version) {
        store.putLong("config_version", version);
    }

    public void setAppConfig(JSONObject params) {
        appConfig = params;
    }

    public void setRemoteConfig(JSONObject config) {
        remoteConfig = config;
    }

    public void setHeartbeatParams(JSONObject params) {
        heartbeatParams = params;
    }

    /**
     * 请求配置，成功后保存服务器给的用户id、注册时间和配置版本，下次请求带上.
     *
     * @param async true时在后台线程执行（请求会阻塞等待结果，不能在主线程执行）
     * @param scene 场景类型
     */
    public void requestConfig(Callback callback, boolean async, int scene) {
        run(() -> {
            AppResponse response = AppRequester.startAppRequest(getContext(), scene);
            if (response.isSuccess()) {
                // An empty user id keeps the stored uid.
                if (!TextUtils.isEmpty(response.getUserId())) {
                    saveUid(response.getUserId());
                }
                // A non-positive register time keeps the stored one, but the config version is
                // saved even when it is 0.
                if (response.getRegisterTime() > 0) {
                    saveRegisterTime(response.getRegisterTime());
                }
                saveConfigVersion(response.getConfigVersion());
            }
            // Replaced even on failure, so readers see the result of the latest attempt.
            appResponse = response;
        }, callback, async);
    }

    /**
     * 发送心跳，结果保存在adConfig.
     */
    public void sendHeartbeat(Callback callback, boolean async) {
        run(() -> adConfig = AppRequester.sendHeartbeat(getContext()), callback, async);
    }

    /**
     * The callback runs after the request on the same thread: a background thread when async,
     * otherwise the caller's.
     */
    private void run(Runnable request, Callback callback, boolean async) {
        Runnable task = () -> {
            request.run();
            if (callback != null) {
                callback.onComplete(this);
            }
        };
        if (async) {
            AppExecutors.executeBackground(task);
        } else {
            task.run();
        }
    }

    /**
     * 本次清理的垃圾大小(MB)，100到999之间的随机整数.
     */
    public String getRandomSize() {
        return String.valueOf(RandomRange.randomInt(100, 999));
    }

    /**
     * 记下垃圾清理已完成.
     */
    public void markFileCleanCompleted() {
        store.insert("file_clean_completed", "1");
    }

    /**
     * 本次病毒查杀扫描的项目数，1000到9999之间的随机整数.
     */
    public String getRandomScanCount() {
        return String.valueOf(RandomRange.randomInt(1000, 9999));
    }

    /**
     * 记下病毒查杀已完成.
     */
    public void markVirusCleanCompleted() {
        store.insert("virus_clean_completed", "1");
    }

    /**
     * 降温前的CPU温度(°C)，40到60之间的随机整数.
     */
    public String getRandomCpuTemperature() {
        return String.valueOf(RandomRange.randomInt(40, 60));
    }

    /**
     * 降温后零下的度数(°C)，1到5之间的随机整数.
     */
    public String getRandomDegreesBelowZero() {
        return String.valueOf(RandomRange.randomInt(1, 5));
    }

    /**
     * 记下CPU降温已完成.
     */
    public void markCpuCleanCompleted() {
        store.insert("cpu_clean_completed", "1");
    }

    /**
     * 记下手机加速已完成.
     */
    public void markMemoryCleanCompleted() {
        store.insert("memory_clean_completed", "1");
    }
}
