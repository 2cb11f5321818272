/*
 * One-second tick of the skip view's countdown. It writes the current count into the skip label
 * and lowers the count while counting is on. It then either reports the finish to the skip
 * listener or reposts the view's stored countdown runnable one second later.
 */
package app.ad.splash;

import com.jd.ad.sdk.core.express.splash.JadRectangleSkipView;

import java.util.Locale;

public class SkipCountdownRunnable
        implements Runnable {
    public final JadRectangleSkipView skipView;

    public SkipCountdownRunnable(JadRectangleSkipView skipView) {
        this.skipView = skipView;
    }

    @Override
    public void run() {
        // Without a label, the tick ends here and is not reposted.
        if (JadRectangleSkipView.getSkipTextView(this.skipView) == null) {
            return;
        }
        JadRectangleSkipView.getSkipTextView(this.skipView).setText(String.format(Locale.getDefault(), "跳过 %d", JadRectangleSkipView.getCountdown(this.skipView)));
        if (JadRectangleSkipView.isCountingDown(this.skipView)) {
            JadRectangleSkipView.decreaseCountdown(this.skipView);
        }
        // Finish fires only once the count drops below zero. For example, a start of 3 shows 3, 2,
        // 1 and 0 before onCountdownFinished runs.
        if (JadRectangleSkipView.getCountdown(this.skipView) < 0) {
            if (JadRectangleSkipView.getSkipListener(this.skipView) != null) {
                JadRectangleSkipView.getSkipListener(this.skipView).onCountdownFinished(this.skipView);
            }
        } else {
            this.skipView.postDelayed(JadRectangleSkipView.getCountdownRunnable(this.skipView), 1000);
        }
    }
}
