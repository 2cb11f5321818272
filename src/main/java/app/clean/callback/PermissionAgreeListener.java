/*
 * Callback for the launcher's privacy dialog. Agreeing records consent, arms the delayed
 * main-screen task and requests permissions, going to main at once if that call returns true.
 * Cancelling shows the refusal dialog.
 */
package app.clean.callback;

import app.AppContext;
import app.clean.core.base.dialog.ConfirmDialog;
import app.thread.AppExecutors;

import com.cg.sd.act.LauncherActivity;

public class PermissionAgreeListener implements ConfirmDialog.ConfirmDialogCallback {
    public final LauncherActivity activity;
    public final ConfirmDialog dialog;

    public PermissionAgreeListener(LauncherActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        dialog.dismiss();
        AppContext.getInstance().setPrivacyAgreed();
        // Posted before the permission request, so the 6000 ms task is armed whether or not
        // permissions are already granted.
        AppExecutors.postMainDelayed(activity.gotoMainTask, 6000L);
        boolean permissionReady = activity.requestPermissions();
        if (permissionReady) {
            activity.gotoMain();
        }
    }

    @Override
    public void onCancel() {
        dialog.dismiss();
        activity.showRefusalDialog();
    }
}
