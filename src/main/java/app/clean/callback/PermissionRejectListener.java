/*
 * Callback for the launcher's refusal dialog. Confirming takes the same consent, delayed
 * gotoMainTask and permission path as PermissionAgreeListener.onConfirm, while cancelling finishes
 * the launcher.
 */
package app.clean.callback;

import app.AppContext;
import app.clean.core.base.dialog.ConfirmDialog;
import app.thread.AppExecutors;

import com.cg.sd.act.LauncherActivity;

public class PermissionRejectListener implements ConfirmDialog.ConfirmDialogCallback {
    public final LauncherActivity activity;
    public final ConfirmDialog dialog;

    public PermissionRejectListener(LauncherActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        dialog.dismiss();
        AppContext.getInstance().setPrivacyAgreed();
        AppExecutors.postMainDelayed(activity.gotoMainTask, 6000L);
        // When requestPermissions() returns true, the main screen opens immediately rather than
        // waiting on the 6000 ms task.
        boolean permissionReady = activity.requestPermissions();
        if (permissionReady) {
            activity.gotoMain();
        }
    }

    @Override
    public void onCancel() {
        dialog.dismiss();
        activity.finish();
    }
}
