/*
 * Key listener for CustomDialog. It returns true, consuming the event, only for a Back key
 * release; every other key event goes on to the dialog's normal handling.
 */
package app.ripple.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

public class DialogBackKeyListener implements DialogInterface.OnKeyListener {

    public final CustomDialog dialog;

    public DialogBackKeyListener(CustomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        if(keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP){
            return true;
        }
        return false;
    }
}
