/*
 * Keeps the touch coordinates in pixels and the view size for an ad view, and feeds raw touch
 * events to a TouchSensor until reset.
 */
package app.sampling;

import app.touch.TouchSensor;

import android.view.MotionEvent;

public class TouchTracker {
    /**
     * 没有触摸数据时的坐标值.
     */
    public static final int UNKNOWN = -999;

    /**
     * Null after reset, after which onTouchEvent does nothing and getSensor returns null; only a
     * new tracker creates another sensor.
     */
    public TouchSensor sensor;
    /**
     * 广告视图里的按下、抬起坐标（像素）和视图宽高，供追踪地址的宏替换.
     */
    public int downX = UNKNOWN;
    public int downY = UNKNOWN;
    public int upX = UNKNOWN;
    public int upY = UNKNOWN;
    public int width = UNKNOWN;
    public int height = UNKNOWN;

    public TouchTracker() {
        sensor = new TouchSensor();
    }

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
        // Returns false whether or not a sensor handled the event.
        return false;
    }

    public TouchSensor getSensor() {
        return sensor;
    }

    public void calculateDownXY(float x, float y, int width, int height) {
        // Math.round rounds half up, so 12.5 becomes 13 and -0.5 becomes 0; each call also
        // overwrites width and height.
        downX = Math.round(x);
        downY = Math.round(y);
        this.width = width;
        this.height = height;
    }

    /**
     * While moving, the current point stands as the release point until the finger is lifted.
     */
    public void calculateMoveXY(float x, float y, int width, int height) {
        calculateUpXY(x, y, width, height);
    }

    public void calculateUpXY(float x, float y, int width, int height) {
        upX = Math.round(x);
        upY = Math.round(y);
        this.width = width;
        this.height = height;
    }
}
