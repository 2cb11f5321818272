/*
 * Starts a ripple near the middle of the view's visible area, shifted 50 to the left. It then
 * installs a RippleCenterTaskListener that restarts the ripple at the same point each time one
 * completes, so the ripple keeps repeating.
 */
package app.ripple;

import app.device.DisplayUtils;

import android.content.Context;
import android.graphics.Rect;

import com.cg.sd.view.RippleView2;

public class RippleCenterTask implements Runnable {
    public final RippleView2 rippleView;
    public final Context context;

    public RippleCenterTask(RippleView2 rippleView, Context context) {
        this.rippleView = rippleView;
        this.context = context;
    }

    @Override
    public void run() {
        Rect rect = new Rect();
        rippleView.getGlobalVisibleRect(rect);
        // The width is halved with integer division, so a visible rect from 0 to 1081 gives 540,
        // and x is 490.
        float x = rect.left + (rect.right - rect.left) / 2 - 50;
        int statusHeight = DisplayUtils.pxToDp(context, DisplayUtils.getStatusBarHeight(context));
        // Only the rect's height is used, not its top. A height of 1000 with a status height of 24
        // gives y = 500 - 24 + 20 = 496.
        float y = (rect.bottom - rect.top) / 2 - statusHeight + 20;
        rippleView.startRippleAt(x, y);
        rippleView.setOnRippleCompleteListener(new RippleCenterTaskListener(this, x, y));
    }
}
