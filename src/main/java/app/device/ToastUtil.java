/*
 * Shows a short Toast using the CGApplication instance as context.
 */
package app.device;

import android.widget.Toast;

import com.cg.sd.CGApplication;

public class ToastUtil {
    public final static void showToast(final String toastText) {
        Toast.makeText(CGApplication.getAppInstance(), toastText, Toast.LENGTH_SHORT).show();
    }
}
