/*
 * Fallback for the launcher. If the activity has not yet jumped to the main screen when this runs,
 * it logs a timeout and jumps now; otherwise it does nothing.
 */
package app.clean.callback;

import app.device.AppLogger;

import com.cg.sd.act.LauncherActivity;

public class LauncherTimeoutTask implements Runnable {
    public final LauncherActivity activity;

    public LauncherTimeoutTask(LauncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.jumpedToMain) {
            AppLogger.logArgs("LauncherActivity", "timeout");
            activity.jumpMainActivity();// 打开首页
        }
    }
}
