/*
 * Application subclass that records itself in a static field and sets up AppContext. In the main
 * process only, it also runs SdkInitializer and RequestDispatcher, then Umeng analytics and Bugly
 * crash reporting and upgrade checks. The main process is recognised by reading the current
 * process's command line and comparing it with the package name, so other processes skip the
 * third-party setup.
 */
package com.cg.sd;

import app.AppContext;
import app.clean.core.sdk.init.SdkInitializer;
import app.device.DeviceUtils;
import app.net.json.RequestDispatcher;

import android.app.Application;
import android.content.Context;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.tencent.bugly.Bugly;
import com.tencent.bugly.BuglyStrategy;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.commonsdk.UMConfigure;

public class CGApplication extends Application {

    public static Application appInstance;

    public static Application getAppInstance() {
        return appInstance;
    }

    /**
     * 多dex配置
     */
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex has to be installed here, before onCreate, so that later code can load classes
        // from the secondary dex files.
        MultiDex.install(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, because getAppInstance() is used by the lines that follow.
        appInstance = this;
        final String mainProcessPackageName = getAppInstance().getPackageName();
        final String currentProcessName = DeviceUtils.readProcessCmdline(Process.myPid());
        AppContext.init(getAppInstance());
        // An empty or unreadable process name counts as not main.
        if (!TextUtils.isEmpty(currentProcessName) && mainProcessPackageName.equals(currentProcessName)) {
            Log.i("AppLog", "QLApplication init main2");
            SdkInitializer.init(appInstance);
            RequestDispatcher.init(CGApplication.this);
            // SDK埋点
            UMConfigure.setLogEnabled(false);
            String appkey = AppContext.getInstance().getAppKey();
            // preInit runs before init, with the same key and the channel "def".
            UMConfigure.preInit(getAppInstance(), appkey, "def");
            UMConfigure.init(getAppInstance(), appkey, "def", UMConfigure.DEVICE_TYPE_PHONE, null);
            Beta.autoInit = true;
            //是否自动检查升级
            Beta.autoCheckUpgrade = !AppContext.getInstance().isFirstLaunch();
            BuglyStrategy strategy = new CrashReport.UserStrategy(this);
            // Inside this branch the name is non-empty and equals the package name, so this
            // evaluates to true.
            strategy.setUploadProcess(currentProcessName == null || currentProcessName.equals(mainProcessPackageName));
            final String buglyAppId = AppContext.getInstance().getAppId();
            Bugly.init(getAppInstance(), buglyAppId, false, strategy);
        }

        AppContext.init(this);
    }

}
