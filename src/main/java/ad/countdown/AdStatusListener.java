package ad.countdown;

import app.thread.AppExecutors;

/**
 * 加载容忍时长的看门狗：onLoadStart 起计时，时限内没有任何状态（2 渲染成功、5 关闭、6 加载失败、7 渲染失败）
 * 就算超时，回调 {@link Listener#onCountdownFinish()}；时限不大于 0 时不计时.
 */
public class AdStatusListener implements Runnable {

    public interface Listener {
        void onCountdownFinish();
    }

    /**
     * Fractions of a millisecond are dropped, so 1500.7f becomes 1500. A limit of 0 or less never
     * posts a timeout.
     */
    public final long limitMillis;
    public Listener listener;
    public volatile int status;
    public volatile boolean finished;

    public AdStatusListener(float millis) {
        this.limitMillis = (long) millis;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Restarts the watch. The status goes back to 1 and any earlier pending run is removed, so one
     * load posts at most one timeout.
     */
    public void onLoadStart() {
        status = 1;
        finished = false;
        AppExecutors.removeMainCallbacks(this);
        if (limitMillis > 0) {
            AppExecutors.postMainDelayed(this, limitMillis);
        }
    }

    /**
     * Any status other than 1 stops the watch. The pending timeout is removed, and run would skip
     * it anyway.
     */
    public void updateStatus(int status) {
        this.status = status;
        AppExecutors.removeMainCallbacks(this);
    }

    public boolean isFinished() {
        return finished;
    }

    @Override
    public void run() {
        // Only a load still in status 1 times out. A late run after another status does nothing.
        if (status == 1) {
            finished = true;
            if (listener != null) {
                listener.onCountdownFinish();
            }
        }
    }
}
