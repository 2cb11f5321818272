package app.device;

import android.os.Build;

/**
 * 系统版本判断.
 */
public class VersionUtils {

    /**
     * Android 10及以上为目标版本.
     */
    public static boolean isTargetVersion() {
        // Q is API level 29.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}
