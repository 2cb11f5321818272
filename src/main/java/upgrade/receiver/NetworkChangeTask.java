/*
 * Handles an intent delivered to BetaReceiver, as a Runnable. A connectivity-change intent
 * refreshes the static BetaReceiver.netStatus and passes the old and new status to each registered
 * listener. An intent matching BetaNotifyManager's filter action is dispatched on its "request"
 * extra, either to show the upgrade dialog or to act on the current download task by its status.
 * Any exception is caught and printed unless X.a(e) returns true.
 */
package upgrade.receiver;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.bugly.beta.download.BetaReceiver;
import com.tencent.bugly.beta.download.DownloadTask;
import com.tencent.bugly.beta.download.d;
import com.tencent.bugly.beta.global.a_2;
import com.tencent.bugly.beta.global.e;
import com.tencent.bugly.beta.ui.BetaNotifyManager;
import com.tencent.bugly.beta.ui.UiManager;
import com.tencent.bugly.beta.ui.UpgradeDialog;
import com.tencent.bugly.proguard.X;
import com.tencent.bugly.proguard.ca;

import java.io.File;

/**
 * network change task
 */
public class NetworkChangeTask implements Runnable {
    public final Context context;
    public final Intent intent;
    public final BetaReceiver receiver;

    public NetworkChangeTask(BetaReceiver receiver, Intent intent, Context context) {
        this.receiver = receiver;
        this.intent = intent;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            // An intent with a null action throws here, and the catch at the end absorbs it.
            if (intent.getAction().equals(BetaReceiver.CONNECTIVITY_CHANGE)) { // 网络通知
                // The old status is read before netStatus is overwritten, so each listener
                // receives the pair of old and new values.
                int lastNetStatus = BetaReceiver.netStatus;
                BetaReceiver.netStatus = a_2.a(context);

                for (d listener : BetaReceiver.netListeners.values()) {
                    listener.a(lastNetStatus, BetaReceiver.netStatus);
                }
            } else if (intent.getAction().equals(BetaNotifyManager.instance.intentFilter)) {
                // A missing extra reads as -1 and falls through to the default branch, which only
                // logs.
                int actionId = intent.getIntExtra("request", -1);

                switch (actionId) {
                    case 2: {
                        // 显示UpdateDialog
                        UiManager.show(BetaNotifyManager.instance.fragment, true, true, 0);
                        return;
                    }

                    case 1: {
                        // 继续下载
                        DownloadTask task = BetaNotifyManager.instance.task;
                        if (task == null) {
                            return;
                        }
                        // For INIT, STOPPED, status 4 and FAILED, an existing saved .apk is
                        // checked before deciding: if its value from ca.a equals the task's
                        // uppercased MD5 it is installed, otherwise the task is registered again
                        // and downloaded anew.
                        switch (task.getStatus()) {
                            case DownloadTask.INIT:
                            case DownloadTask.STOPPED:
                            case 4:
                            case DownloadTask.FAILED: {
                                File apkFile = task.getSaveFile();
                                if (apkFile != null && apkFile.exists() && apkFile.getName().endsWith(".apk")) {
                                    String md5 = ca.a(apkFile, "MD5");
                                    // An empty expected MD5 always forces a new download, and the
                                    // expected value is uppercased before the comparison.
                                    if (TextUtils.isEmpty(task.getMD5()) || !TextUtils.equals(task.getMD5().toUpperCase(), md5)) {
                                        BetaReceiver.addTask(task);
                                        // 重新下载
                                        task.download();
                                    } else {
                                        // 开始安装
                                        a_2.a(e.b.v, task.getSaveFile(), task.getMD5());
                                    }
                                } else {
                                    // With no saved file, or one without the .apk suffix, the task
                                    // is registered with BetaReceiver and downloaded again.
                                    BetaReceiver.addTask(task);
                                    // 重新下载
                                    task.download();
                                }
                                break;
                            }
                            case DownloadTask.COMPLETE: {
                                // 开始安装
                                a_2.a(e.b.v, task.getSaveFile(), task.getMD5());
                                break;
                            }

                            case DownloadTask.DOWNLOADING: {
                                // The network listener stored under this task's download URL is
                                // removed before stopping, so the paused task no longer receives
                                // connectivity changes.
                                BetaReceiver.netListeners.remove(task.getDownloadUrl());
                                task.stop();
                                break;
                            }
                        }
                        // After any status branch, the dialog's button is refreshed with the task
                        // only when e_3 is null and an UpgradeDialog instance exists.
                        if (com.tencent.bugly.beta.upgrade.d.a.e_3 == null) {
                            if (UpgradeDialog.instance != null) {
                                UpgradeDialog.instance.updateBtn(task);
                            }
                        }
                        break;
                    }

                    default:
                        Log.v("", "do nothing");

                }
            }
        } catch (Exception e) {
            if (!X.a(e)) {
                e.printStackTrace();
            }
        }
    }

}
