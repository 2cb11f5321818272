// Stand-in for the Bugly crash and upgrade SDK (com.tencent.bugly): remembers what it was given; with Beta.autoInit it
// registers the upgrade receiver for network changes and the download notification's action.
package com.tencent.bugly;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.download.BetaReceiver;
import com.tencent.bugly.beta.global.e;
import com.tencent.bugly.beta.ui.BetaNotifyManager;
import com.tencent.bugly.proguard.X;

public class Bugly {
    public static String appId;
    public static BuglyStrategy strategy;

    /**
     * Unlike Bugly, starts no crash reporting here; only stores the arguments.
     */
    public static void init(Context context, String appId, boolean debug, BuglyStrategy strategy) {
        Bugly.appId = appId;
        Bugly.strategy = strategy;
        X.b = debug;
        if (Beta.autoInit) {
            Context app = context.getApplicationContext();
            e.b.v = app;
            BetaNotifyManager.instance.intentFilter = app.getPackageName() + ".beta.DOWNLOAD_NOTIFY";
            IntentFilter filter = new IntentFilter(BetaReceiver.CONNECTIVITY_CHANGE);
            filter.addAction(BetaNotifyManager.instance.intentFilter);
            if (Build.VERSION.SDK_INT >= 26) {
                app.registerReceiver(new BetaReceiver(), filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                app.registerReceiver(new BetaReceiver(), filter);
            }
        }
    }
}
