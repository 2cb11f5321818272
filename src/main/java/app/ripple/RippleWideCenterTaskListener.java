package app.ripple;

import com.cg.sd.view.RippleView2;

/**
 * Completion listener that keeps the wide-offset ripple looping at a fixed point.
 */
public class RippleWideCenterTaskListener implements RippleView2.OnRippleCompleteListener{

    public final RippleWideCenterTask task;
    public final float y;
    public final float x;

    /**
     * x and y are the point the task computed.
     */
    public RippleWideCenterTaskListener(RippleWideCenterTask task, float x, float y) {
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
