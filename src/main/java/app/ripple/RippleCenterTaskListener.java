package app.ripple;

import com.cg.sd.view.RippleView2;

/**
 * Completion listener that keeps the ripple looping at a fixed point.
 */
public class RippleCenterTaskListener implements RippleView2.OnRippleCompleteListener {

    public final RippleCenterTask task;
    public final float y;
    public final float x;

    /**
     * x and y are the point the task computed.
     */
    public RippleCenterTaskListener(RippleCenterTask task, float x, float y) {
        this.task = task;
        this.x = x;
        this.y = y;
    }

    // Restarts the ripple at the same point once it has completed.
    @Override
    public void onRippleComplete(RippleView2 rippleView) {
        task.rippleView.startRippleAt(x, y);
    }
}
