package app.clean.core.sdk.init;

import android.app.Application;

/**
 * 广告SDK初始化入口.
 */
public class SdkInitializer {

    public static void init(Application application) {
    }
}
