package ad.util;

import app.device.AppContext;
import app.device.DeviceUtils;

import android.os.Process;

/**
 * 当前进程信息：进程名，及是否为主进程（进程名等于包名）.
 */
public final class ProcessInfo {
    public static String processName;
    public static boolean mainProcess;

    public static void init() {
        // Needs the Application to be set, since the package name comes from it.
        processName = DeviceUtils.readProcessCmdline(Process.myPid());
        // False when the name is null or belongs to another process of the app, e.g. "pkg:remote"
        // against package "pkg".
        mainProcess = AppContext.getApplication().getPackageName().equals(processName);
        Logger.debug("[process]", processName, String.valueOf(mainProcess));
    }
}
