/*
 * Click listener that dismisses its CustomDialog. onCreate attaches it to the close icon in every
 * button style.
 */
package app.ripple.dialog;

import android.view.View;

public class DialogCloseListener implements View.OnClickListener {

    public final CustomDialog dialog;

    public DialogCloseListener(CustomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
