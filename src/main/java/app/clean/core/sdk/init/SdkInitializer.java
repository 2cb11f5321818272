package app.clean.core.sdk.init;

import ad.AppInfo;
import ad.Defaults;
import app.AppContext;

import android.app.Application;

/**
 * 广告SDK初始化入口.
 */
public class SdkInitializer {

    /**
     * Needs no AppContext.init, because the app id and test mode are constants. Debug is always
     * off.
     */
    public static void init(Application application) {
        AppInfo appInfo = new AppInfo.JadConfigBuilder()
                .withAppId(AppContext.getInstance().getAppId())
                .withDebug(AppContext.getInstance().isTestMode())
                .build();
        Defaults.init(application, appInfo);
    }
}
