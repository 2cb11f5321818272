// Stand-in for the Bugly crash and upgrade SDK (com.tencent.bugly): remembers what it was given.
package com.tencent.bugly;

import android.content.Context;

public class Bugly {
    public static String appId;
    public static BuglyStrategy strategy;

    public static void init(Context context, String appId, boolean debug, BuglyStrategy strategy) {
        Bugly.appId = appId;
        Bugly.strategy = strategy;
    }
}
