package app.ripple;

import com.cg.sd.view.RippleView2;

/**
 * Completion listener that keeps the mid-offset ripple looping at a fixed point.
 */
public class RippleMidCenterTaskListener implements RippleView2.OnRippleCompleteListener{

    public final RippleMidCenterTask task;
    public final float y;
    public final float x;

    /**
     * x and y are the point the task computed.
     */
    public RippleMidCenterTaskListener(RippleMidCenterTask task, float x, float y) {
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
