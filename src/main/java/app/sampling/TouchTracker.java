package app.sampling;

import app.touch.TouchSensor;

import android.view.MotionEvent;

/**
 * Owns one TouchSensor from construction until reset().
 */
public class TouchTracker {
    public TouchSensor sensor;

    public TouchTracker() {
        sensor = new TouchSensor();
    }

    /**
     * After reset the sensor is null, and later touch events are ignored.
     */
    public void reset() {
        if (sensor != null) {
            sensor.release();
            sensor = null;
        }
    }

    public boolean onTouchEvent(MotionEvent event) {
        if (sensor != null) {
            sensor.handleTouchEvent(event);
        }
        // Always returns false, so the event is never consumed here.
        return false;
    }

    public TouchSensor getSensor() {
        return sensor;
    }
}
