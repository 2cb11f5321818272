// Stand-in for the ad SDK's obfuscated touch-tracking container: a FrameLayout that gives each touch to its tracker.
package com.jd.ad.sdk.jad_kt;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import app.sampling.TouchTracker;

public class jad_cp extends FrameLayout {
    public TouchTracker touchTracker;

    public jad_cp(Context context) {
        super(context);
    }

    public void setTouchPositionListener(TouchTracker touchTracker) {
        this.touchTracker = touchTracker;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (touchTracker != null) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    touchTracker.calculateDownXY(event.getX(), event.getY(), getWidth(), getHeight());
                    break;
                case MotionEvent.ACTION_MOVE:
                    touchTracker.calculateMoveXY(event.getX(), event.getY(), getWidth(), getHeight());
                    break;
                case MotionEvent.ACTION_UP:
                    touchTracker.calculateUpXY(event.getX(), event.getY(), getWidth(), getHeight());
                    break;
                default:
                    break;
            }
        }
        return super.dispatchTouchEvent(event);
    }
}
