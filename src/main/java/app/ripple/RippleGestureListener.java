/*
 * Gesture callbacks for a RippleView2. Taps are reported as handled and do nothing else. A long
 * press starts a ripple from the event and marks the view as long-pressed.
 */
package app.ripple;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.cg.sd.view.RippleView2;

public class RippleGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final RippleView2 view;

    public RippleGestureListener(RippleView2 view) {
        this.view = view;
    }

    /**
     * Returning true tells the GestureDetector the confirmed tap was consumed.
     */
    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        return true;
    }


    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        super.onLongPress(e);
        view.startRipple(e);
        RippleView2.setLongPressed(view, true);
    }
}
