// Stand-in for the Bugly upgrade SDK (com.tencent.bugly.beta): shows its upgrade dialog.
package com.tencent.bugly.beta.ui;

public class UiManager {
    public static void show(UpgradeDialog dialog, boolean force, boolean fromNotification, int delayMillis) {
        if (dialog != null) {
            UpgradeDialog.instance = dialog;
            dialog.showing = true;
        }
    }
}
