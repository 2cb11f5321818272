// Stand-in for the Bugly crash and upgrade SDK (com.tencent.bugly): its internal logger.
package com.tencent.bugly.proguard;

import android.util.Log;

public class X {
    /** 调试开关，由 Bugly.init 设置 */
    public static boolean b;

    /** 调试时记下异常并返回 true，否则返回 false */
    public static boolean a(Throwable t) {
        if (!b) {
            return false;
        }
        Log.w("CrashReport", Log.getStackTraceString(t));
        return true;
    }
}
