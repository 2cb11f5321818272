package app.sampling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TouchTrackerTest {

    private static MotionEvent event(int action, long time, float x, float y) {
        // The down time stays at 1000 for every event, and only the event time moves.
        return MotionEvent.obtain(1000, time, action, x, y, 0);
    }

    @Test
    public void gestureIsSampledFromDownToUpAndTrackerStopsAfterReset() {
        TouchTracker tracker = new TouchTracker();
        // The collector is reached through the sensor, which reset() clears further down.
        PointCollector collector = (PointCollector) tracker.getSensor().listener;

        assertFalse(tracker.onTouchEvent(event(MotionEvent.ACTION_DOWN, 1000, 10, 20)));
        SamplePoint down = collector.startPoint;
        assertEquals(10f, down.getTouchX(), 0f);
        // Fifteen moves, 16 ms apart, each add one point.
        for (int i = 1; i <= 15; i++) {
            tracker.onTouchEvent(event(MotionEvent.ACTION_MOVE, 1000 + i * 16, 10 + i, 20 + i));
        }
        assertEquals(15, collector.points.size());
        // The end of the gesture reads the down point; it threw while startPoint stayed unset.
        tracker.onTouchEvent(event(MotionEvent.ACTION_UP, 1300, 25, 35));
        // The up event clears the start time and the points but keeps the same down point object.
        assertEquals(0, collector.startTime);
        assertEquals(0, collector.points.size());
        assertSame(down, collector.startPoint);

        // Once the sensor is gone, later events are neither consumed nor recorded.
        tracker.reset();
        assertNull(tracker.getSensor());
        assertFalse(tracker.onTouchEvent(event(MotionEvent.ACTION_DOWN, 2000, 1, 1)));
        assertSame(down, collector.startPoint);
    }
}
