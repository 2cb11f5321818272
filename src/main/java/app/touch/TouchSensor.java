package app.touch;

import android.view.MotionEvent;

import app.ad.AppRequester;
import app.sampling.PointCollector;
import app.sampling.SampleListener;
import app.sampling.SamplePoint;

/**
 * 触摸采样：把一次手势的按下/滑动/抬起转成采样点，交给采样监听(时间采样的 PointCollector).
 */
public class TouchSensor {
    public SampleListener listener;

    /**
     * The key stays fixed for the life of this sensor.
     */
    public TouchSensor() {
        // 每个采样器一个随机 key，由 PointCollector 压成 12 位.
        final String key = AppRequester.randomId();
        listener = new PointCollector() {
            @Override
            public String getKey() {
                return key;
            }
        };
    }

    /**
     * release 之后不再采样.
     */
    public void release() {
        listener = null;
    }

    public void handleTouchEvent(MotionEvent event) {
        // After release every event does nothing.
        if (listener == null || event == null) {
            return;
        }
        // The point is built before the switch, even for actions that are ignored.
        SamplePoint point = SamplePoint.of(event.getX(), event.getY(), event.getEventTime());
        // Only down, move and up are forwarded. Cancel and extra-pointer actions are ignored, so a
        // cancelled gesture gets no end sample.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                listener.onSampleStart(point);
                break;
            case MotionEvent.ACTION_MOVE:
                listener.onSamplePoint(point);
                break;
            case MotionEvent.ACTION_UP:
                listener.onSampleEnd(point);
                break;
            default:
                break;
        }
    }
}
