// Stand-in for the Bugly upgrade SDK (com.tencent.bugly.beta): the upgrade dialog, its visibility and button label.
package com.tencent.bugly.beta.ui;

import com.tencent.bugly.beta.download.DownloadTask;

public class UpgradeDialog {
    public static UpgradeDialog instance;
    public boolean showing;
    public String btnText = "立即更新";

    /** 按钮随下载状态变化 */
    public void updateBtn(DownloadTask task) {
        switch (task.getStatus()) {
            case DownloadTask.COMPLETE:
                btnText = "安装";
                break;
            case DownloadTask.DOWNLOADING:
                btnText = "暂停";
                break;
            case DownloadTask.STOPPED:
            case DownloadTask.FAILED:
                btnText = "继续下载";
                break;
            default:
                btnText = "立即更新";
        }
    }
}
