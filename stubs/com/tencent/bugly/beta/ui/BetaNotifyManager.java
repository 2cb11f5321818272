// Stand-in for the Bugly upgrade SDK (com.tencent.bugly.beta): the download notification's action, dialog and task.
package com.tencent.bugly.beta.ui;

import com.tencent.bugly.beta.download.DownloadTask;

public class BetaNotifyManager {
    public static final BetaNotifyManager instance = new BetaNotifyManager();
    /** 通知点击时广播的 action，由 Bugly.init 按包名设置 */
    public String intentFilter;
    public UpgradeDialog fragment = new UpgradeDialog();
    public DownloadTask task;
}
