/*
 * Click listener that dismisses its CustomDialog. onCreate puts it on the cancel button when no
 * cancel listener was supplied.
 */
package app.ripple.dialog;

import android.view.View;

public class DialogCancelListener implements View.OnClickListener {

    public final CustomDialog dialog;

    public DialogCancelListener(CustomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
