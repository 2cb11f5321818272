/*
 * Handles picks from the debug dialog on MineActivity by item index. The choices are: show the
 * debug text, request config or a heartbeat after 1200 ms, copy the shown text or the signature
 * SHA-1 to the clipboard, or apply or reset a platform setting. Indexes 2, 6 and 7 do nothing. The
 * dialog is dismissed after every choice.
 */
package app.clean.callback;

import android.content.DialogInterface;

import app.thread.AppExecutors;
import app.device.DeviceUtils;
import app.device.ToastUtil;

import com.cg.sd.act.MineActivity;

public class DebugMenuClickListener implements DialogInterface.OnClickListener {
    public final MineActivity activity;

    public DebugMenuClickListener(MineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            activity.setDebugInfo(activity.getDebugText(activity.getApplicationContext()));
        } else if (which == 1) {
            activity.setDebugInfo("开始请求...");
            // The config request runs on a background thread after 1200 ms, and its result comes
            // back through DebugInfoRefresher.
            AppExecutors.postBackgroundDelayed(new DebugRequestTask(this), 1200);
        } else if (which == 2) {
            // nothing todo
        } else if (which == 3) {
            activity.setDebugInfo("开始发送心跳请求...");
            // Unlike the config request, the heartbeat task is posted to the main thread;
            // DebugHeartbeatCallback shows its result.
            AppExecutors.postMainDelayed(new HeartbeatTask(this), 1200L);
        } else if (which == 4) {
            String info = activity.debugInfo.getText().toString();
            if (DeviceUtils.copyToClipboard(activity.getApplicationContext(), info)) {
                ToastUtil.showToast("复制成功!");
            }
        } else if (which == 5) {
            String info = DeviceUtils.getSignatureSha1(activity.getApplicationContext());
            // The SHA-1 replaces the shown text and the toast appears only if the copy reports
            // success.
            if (DeviceUtils.copyToClipboard(activity.getApplicationContext(), info)) {
                activity.setDebugInfo(info);
                ToastUtil.showToast("复制成功!");
            }
        } else if (which == 6) {
            // nothing todo
        } else if (which == 7) {
            // nothing todo
        } else if (which == 8) {
            DeviceUtils.applyPlatformSetting(activity.getApplicationContext());
            ToastUtil.showToast("操作成功!");
        } else if (which == 9) {
            DeviceUtils.resetPlatformSetting(activity.getApplicationContext());
            ToastUtil.showToast("操作成功!");
        }
        activity.alertDialog.dismiss();
    }
}
