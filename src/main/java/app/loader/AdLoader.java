package app.loader;

import ad.util.Logger;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.jd.ad.sdk.jad_zk.jad_er;

import java.lang.ref.WeakReference;

/**
 * 广告曝光检测：开始后每{@link #CHECK_INTERVAL}毫秒检查一次视图；第一次检查回调onNotExposed（已展示，尚非有效曝光），
 * 可见面积不少于{@link #MIN_PERCENT}%并持续{@link #EXPOSURE_MILLIS}毫秒回调onExposed（有效曝光）后停止；
 * 视图离开窗口或被回收即停止.
 */
public class AdLoader {
    public static final int CHECK_INTERVAL = 200;
    public static final int EXPOSURE_MILLIS = 1000;
    public static final int MIN_PERCENT = 50;

    public interface AdLoadCallback {
        void onNotExposed(boolean isVisible, jad_er info);

        void onExposed(long exposureTime, jad_er info, int visiblePercentage);
    }

    /**
     * Uses the main looper, so checks and callbacks run on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable check = this::check;
    /**
     * Held weakly, so a pending check does not keep a removed view alive.
     */
    public WeakReference<View> view;
    public AdLoadCallback callback;
    public long startTime;
    /**
     * Since when the view is visible enough; -1 while it is not.
     */
    public long visibleSince;
    public boolean shown;

    /**
     * A new start replaces the running one.
     */
    public void start(int adType, View view, AdLoadCallback callback) {
        // Cancels the previous start's pending check and drops its callback.
        stop();
        Logger.debug("[exposure] start", String.valueOf(adType));
        this.view = new WeakReference<>(view);
        this.callback = callback;
        startTime = SystemClock.uptimeMillis();
        visibleSince = -1;
        shown = false;
        // The first check runs on the next main-loop turn, not inside start.
        handler.post(check);
    }

    public void stop() {
        handler.removeCallbacks(check);
        // Clearing callback lets a check already running see that it was stopped.
        callback = null;
    }

    void check() {
        View target = view == null ? null : view.get();
        AdLoadCallback listener = callback;
        // Each of these ends detection without any callback.
        if (target == null || listener == null || !target.isAttachedToWindow()) {
            stop();
            return;
        }
        int percent = visiblePercent(target);
        long now = SystemClock.uptimeMillis();
        if (!shown) {
            shown = true;
            // Sent once per start, saying whether the view already meets MIN_PERCENT.
            listener.onNotExposed(percent >= MIN_PERCENT, new jad_er(jad_er.SHOWN));
            // The callback may have called stop or start; this check must then not go on.
            if (callback != listener) {
                return;
            }
        }
        // Dropping below MIN_PERCENT restarts the 1000 ms window.
        if (percent < MIN_PERCENT) {
            visibleSince = -1;
        } else if (visibleSince < 0) {
            visibleSince = now;
        }
        // For example, if the view is visible enough from 400 ms, the 1400 ms check reports
        // exposure at 1400 ms after start.
        if (visibleSince >= 0 && now - visibleSince >= EXPOSURE_MILLIS) {
            // Stops first, so the callback can call start again.
            stop();
            listener.onExposed(now - startTime, new jad_er(jad_er.VALID), percent);
            return;
        }
        handler.postDelayed(check, CHECK_INTERVAL);
    }

    /**
     * Visible share of the view's area on screen, 0 to 100.
     */
    static int visiblePercent(View view) {
        Rect rect = new Rect();
        // The product is taken as a long so that width times height cannot overflow an int.
        long area = (long) view.getWidth() * view.getHeight();
        if (area == 0 || !view.isShown() || !view.getGlobalVisibleRect(rect)) {
            return 0;
        }
        // For example, a 1080x600 view with 1080x300 on screen gives 50.
        return (int) ((long) rect.width() * rect.height() * 100 / area);
    }
}
