/*
 * Plain holder for one touch sample: boxed coordinates, which stay null for empty(), and a time
 * value.
 */
package app.sampling;

public class SamplePoint {
    /**
     * An absolute time when recorded; the points built in PointCollector.onSampleEnd carry the
     * interval from the previous point here instead.
     */
    public long timestamp;
    public Float touchX;
    public Float touchY;

    public SamplePoint() {
    }

    public SamplePoint(Float touchX, Float touchY, long timestamp) {
        this.touchX = touchX;
        this.touchY = touchY;
        this.timestamp = timestamp;
    }

    public static SamplePoint of(Float touchX, Float touchY, long timestamp) {
        return new SamplePoint(touchX, touchY, timestamp);
    }

    public static SamplePoint empty() {
        return new SamplePoint();
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public Float getTouchX() {
        return touchX;
    }

    public void setTouchX(Float touchX) {
        this.touchX = touchX;
    }

    public Float getTouchY() {
        return touchY;
    }

    public void setTouchY(Float touchY) {
        this.touchY = touchY;
    }
}
