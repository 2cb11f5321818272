// Stand-in for the Bugly upgrade SDK (com.tencent.bugly.beta): the receiver of network and notification broadcasts.
package com.tencent.bugly.beta.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import upgrade.receiver.NetworkChangeTask;

public class BetaReceiver extends BroadcastReceiver {
    public static String CONNECTIVITY_CHANGE = ConnectivityManager.CONNECTIVITY_ACTION;
    public static int netStatus;
    /** 以下载地址为键的网络监听 */
    public static Map<String, d> netListeners = new ConcurrentHashMap<>();

    /** 让任务跟随网络：断网时停下，网络恢复时续传 */
    public static synchronized void addTask(final DownloadTask task) {
        if (!netListeners.containsKey(task.getDownloadUrl())) {
            netListeners.put(task.getDownloadUrl(), new d() {
                @Override
                public void a(int lastStatus, int newStatus) {
                    if (newStatus == 0) {
                        task.stop();
                    } else if (lastStatus == 0 && task.getStatus() == DownloadTask.STOPPED) {
                        task.download();
                    }
                }
            });
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        new NetworkChangeTask(this, intent, context).run();
    }
}
