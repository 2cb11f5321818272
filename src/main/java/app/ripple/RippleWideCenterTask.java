/*
 * Starts a ripple near the middle of the view's visible area, shifted 250 to the left. It then
 * installs a RippleWideCenterTaskListener that restarts the ripple there after every completion,
 * so it loops.
 */
package app.ripple;

import app.device.DisplayUtils;

import android.content.Context;
import android.graphics.Rect;

import com.cg.sd.view.RippleView2;

public class RippleWideCenterTask implements Runnable {
    public final RippleView2 rippleView;
    public final Context context;

    public RippleWideCenterTask(RippleView2 rippleView, Context context) {
        this.rippleView = rippleView;
        this.context = context;
    }

    @Override
    public void run() {
        Rect rect = new Rect();
        rippleView.getGlobalVisibleRect(rect);
        // Integer halving of the width: a rect from 0 to 1080 gives 540, so x is 290.
        float x = rect.left + (rect.right - rect.left) / 2 - 250;
        int statusHeight = DisplayUtils.pxToDp(context, DisplayUtils.getStatusBarHeight(context));
        float y = (rect.bottom - rect.top) / 2 - statusHeight + 20;
        rippleView.startRippleAt(x, y);
        rippleView.setOnRippleCompleteListener(new RippleWideCenterTaskListener(this, x, y));
    }
}
