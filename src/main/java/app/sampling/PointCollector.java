/*
 * Collects touch sample points for one gesture and, at its end, reduces them to at most ten evenly
 * spaced points plus the end point, each carrying the time since the point before. Calls run
 * onSampleStart, then any number of onSamplePoint, then onSampleEnd, which clears the buffer and
 * clock for the next gesture. Subclasses supply the key that encodeHex folds into twelve hex
 * digits.
 */
package app.sampling;

import app.device.AppContext;
import app.device.DisplayUtils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;

/**
 * 限制key长度为12的时间采样场景下，利用时间采样限制样本点数量到10个点
 */
public abstract class PointCollector implements SampleListener {
    static final int MAX_KEYS = 10;

    public int screenWidth;
    public int screenHeight;
    public SamplePoint startPoint;
    public SamplePoint currentPoint;
    /**
     * Holds at most 400 points; onSamplePoint drops the oldest before adding, so add never hits
     * the capacity limit.
     */
    public ArrayBlockingQueue<SamplePoint> points = new ArrayBlockingQueue<>(400);

    public long startTime;

    public PointCollector() {
        screenWidth = DisplayUtils.getScreenWidth(AppContext.getApplication());
        screenHeight = DisplayUtils.getScreenHeight(AppContext.getApplication());
    }

    @Override
    public void onSampleStart(SamplePoint samplePoint) {
        this.startPoint = samplePoint;
        this.currentPoint = samplePoint;
        if (startTime == 0) {
            startTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onSamplePoint(SamplePoint samplePoint) {
        if (startTime == 0) {
            startTime = System.currentTimeMillis();
        }
        if (this.points.size() >= 400) {
            this.points.poll();
        }
        this.points.add(samplePoint);
    }

    @Override
    public void onSampleEnd(SamplePoint endSamplePoint) {
        int stride;
        // Stride spreads ten picks over the buffer. For example, 55 points give 55 / 11 = 5, which
        // reads indices 0, 5 and so on up to 45; with 10 or fewer points, stride 1 reads each one.
        if (points.size() < MAX_KEYS + 1) {
            stride = 1;
        } else {
            stride = points.size() / (MAX_KEYS + 1);
        }

        List<SamplePoint> collector = new ArrayList<>();
        List<Long> timestamps = new ArrayList<>();
        for (int i = 0; i < MAX_KEYS && i < points.size(); i++) {
            // The queue has no indexed access, so it is copied to an array to read index i *
            // stride.
            SamplePoint sp = (SamplePoint) points.toArray()[i * stride];
            long interval;
            if (i == 0) {
                interval = 0;
            } else {
                // Intervals are measured between picked points, the first being 0, and are capped
                // at 9999 below.
                interval = sp.getTimestamp() - timestamps.get(i - 1);
            }
            if (sp != null) {
                timestamps.add(sp.getTimestamp());
                collector.add(SamplePoint.of(sp.getTouchX(), sp.getTouchY(), interval < 9999 ? interval : 9999));
            } else {
                break;
            }

        }
        long gap = 0;
        if (timestamps.size() > 0) {
            // The end point's interval is taken from the last picked point and is also capped at
            // 9999; with no points it stays 0.
            gap = endSamplePoint.getTimestamp() - timestamps.get(timestamps.size() - 1);
            if (gap >= 9999) {
                gap = 9999;
            }
        }
        collector.add(SamplePoint.of(endSamplePoint.getTouchX(), endSamplePoint.getTouchY(), gap));
        // startPoint and currentPoint are read here, so onSampleStart must have run for this
        // gesture.
        long startT = startPoint.getTimestamp();
        long startED = currentPoint.getTimestamp();
        long lineT = startPoint.getTimestamp();

        // Clearing startTime and the points lets the next gesture set its clock again in
        // onSampleStart or onSamplePoint and sample only its own points.
        startTime = 0;
        points.clear();
        String key = encodeHex(getKey());
    }

    public static String buildReport(SamplerConfig samplerConfig, List<SamplePoint> points) {
        return "";
    }

    private String encodeHex(String key) {
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        // Reads twelve characters at a step of length / 12 and writes each character code mod 12
        // as one hex digit, 0 to b; for 'A', 65 mod 12 = 5 gives "5". A key shorter than 12
        // characters gives a step of 0 and repeats the first character.
        int size = (int) Math.floor(key.length() / 12);
        StringBuilder buffer = new StringBuilder();
        for (int i = 0; i < 12; i++) {
            buffer.append(Integer.toHexString(Integer.valueOf(key.charAt(i * size)) % 12));
        }
        return buffer.toString();
    }

    /**
     * 密钥
     *
     * @return String
     */
    public abstract String getKey();
}
