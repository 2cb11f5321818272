/*
 * Holds process-wide SDK state in static fields and runs the startup sequence. init must run first
 * with a non-null Application and AppInfo. It stores the application in AppContext and copies the
 * app id, debug flag and controller into the static fields. It then starts caches, executors,
 * event sending, app id saving, the config fetch and the connectivity receiver, and reports how
 * long that took. getAppId, getCustomController and getDefaults read those fields later, with
 * fallbacks for values init has not set.
 */
package ad;

import a.e.a.a.adslot.CacheInitializer;
import lib.ads.sdk.core.custom.CustomController;
import a.e.a.a.store.AppIdScheduler;
import a.e.a.a.store.DataCache;
import app.device.AppContext;
import app.device.DeviceUtils;
import ad.util.Logger;
import ad.util.ProcessInfo;
import app.thread.AppExecutors;
import ad.sdk.config.ConfigKeys;
import ad.sdk.config.ConfigManager;
import app.event.store.EventReporter;
import app.event.store.EventSender;

import android.app.Application;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.jd.ad.sdk.jad_js.jad_xk;
import com.jd.ad.sdk.jad_jt.jad_an;

import org.json.JSONException;
import org.json.JSONObject;

public class Defaults {
    public static String appId = "";
    /**
     * volatile so a controller set on one thread is seen by readers on other threads without
     * locking.
     */
    public static volatile CustomController customController;
    /**
     * One receiver instance, shared by every registerNetworkReceiver call.
     */
    public static jad_xk networkReceiver = new jad_xk();

    public static void initServices() {
        AppExecutors.warmUp();
    }

    @Deprecated
    public static void setCustomController(CustomController customControllerParam) {
        customController = customControllerParam;
    }

    public static void registerNetworkReceiver(Application application) {
        Logger.debug("[net] register");
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        application.registerReceiver(networkReceiver, intentFilter);
    }

    public static void init(@NonNull Application application, @NonNull AppInfo appInfo) {
        // Debug logging is forced on so this error is printed even when the caller never asked for
        // debug output.
        if (application == null || appInfo == null) {
            Logger.debugEnabled = true;
            Logger.error("ERROR FOR INIT JAD SDK, Please check input parameters Application or JadYunSdkConfig is null");
            return;
        }
        long timestamp = System.currentTimeMillis();
        AppContext.setApplication(application);
        Logger.debugEnabled = appInfo.isDebug();
        appId = appInfo.getAppId();
        // A null controller here leaves any value set earlier through setCustomController in
        // place.
        if (appInfo.getCustomController() != null) {
            customController = appInfo.getCustomController();
        }
        ProcessInfo.init();
        CacheInitializer.initCache(application);
        initServices();
        EventSender.Holder.INSTANCE.init(application);
        AppIdScheduler.scheduleSave(appInfo);
        ConfigManager.startConfigRequest(appInfo.getAppId());
        registerNetworkReceiver(application);
        // The elapsed milliseconds cover every step above, including the receiver registration.
        EventReporter.reportInit(System.currentTimeMillis() - timestamp, appInfo.getAppId());
    }

    public static String getAppId() {
        // TextUtils.isEmpty is true for both null and an empty string, so before init the id comes
        // from the DataCache entry stored under the AppId key.
        if (!TextUtils.isEmpty(appId)) {
            return appId;
        }
        return DataCache.SingletonHolder.instance.get("AppId", String.class);
    }

    @NonNull
    public static CustomController getCustomController() {
        // Never returns null: without a controller, the shared default controller instance is
        // returned.
        if (customController != null) {
            return customController;
        }
        return CustomController.DefaultController.Holder.INSTANCE;
    }

    public static String getSdkVersion() {
        return jad_an.j;
    }

    /**
     * SDK信息（平台、SDK版本、应用版本、应用id），作广告规格的默认值.
     */
    public static JSONObject getDefaults() {
        JSONObject defaults = new JSONObject();
        try {
            // The version name is read from the application that init stored in AppContext. putOpt
            // leaves the key out when getAppId returns null, so the object can hold three keys
            // instead of four.
            defaults.put(ConfigKeys.SdkInfoKeys.PLATFORM, "android")
                    .put(ConfigKeys.SdkInfoKeys.SDK_VERSION, getSdkVersion())
                    .put(ConfigKeys.SdkInfoKeys.VERSION, DeviceUtils.getVersionName(AppContext.getApplication()))
                    .putOpt(ConfigKeys.SdkInfoKeys.KEY, getAppId());
        } catch (JSONException ignored) {
            // Only non-finite numbers are refused; none are put.
        }
        return defaults;
    }
}
