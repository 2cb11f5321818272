package ad.util;

import android.text.TextUtils;
import android.util.Log;

/**
 * SDK日志：只在debugEnabled时输出；多段文字以空格相连（如标签和消息）.
 */
public final class Logger {
    public static final String TAG = "JadSdk";
    /**
     * Off by default. When off, no level prints, errors included.
     */
    public static boolean debugEnabled;

    public static void debug(String... parts) {
        if (debugEnabled) {
            // Parts are joined with single spaces, so ("[process]", "main", "true") logs
            // "[process] main true".
            Log.d(TAG, TextUtils.join(" ", parts));
        }
    }

    public static void info(String... parts) {
        if (debugEnabled) {
            Log.i(TAG, TextUtils.join(" ", parts));
        }
    }

    public static void warn(String... parts) {
        if (debugEnabled) {
            Log.w(TAG, TextUtils.join(" ", parts));
        }
    }

    public static void error(String... parts) {
        if (debugEnabled) {
            Log.e(TAG, TextUtils.join(" ", parts));
        }
    }
}
