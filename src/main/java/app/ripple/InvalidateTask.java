/*
 * Runnable that makes the held RippleView2 redraw by calling its invalidate method when run.
 */
package app.ripple;

import com.cg.sd.view.RippleView2;

public class InvalidateTask implements Runnable {

    public final RippleView2 view;

    public InvalidateTask(RippleView2 view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.invalidate();
    }
}
