/*
 * Measures what percent of the splash ad's area its click view covers and stores it on the given
 * SplashAd; SplashAd posts it to the click view, so it reads the view's measured size only when it
 * runs.
 */
package ad.view;

import app.device.AppContext;
import app.device.DisplayUtils;

public class ClickAreaTask implements Runnable {
    public final SplashAd splashAd;

    public ClickAreaTask(SplashAd splashAd) {
        this.splashAd = splashAd;
    }

    @Override
    public void run() {
        // The ad's size is in dp, so each side is converted to pixels to match the measured click
        // view.
        int rootArea = (int) ((float) DisplayUtils.dpToPx(AppContext.getApplication(), splashAd.ad.getAdInfo().getHeight())
                * DisplayUtils.dpToPx(AppContext.getApplication(), splashAd.ad.getAdInfo().getWidth()));
        int measuredWidth = splashAd.ad.getClickView().getMeasuredWidth();
        int clickArea = splashAd.ad.getClickView().getMeasuredHeight() * measuredWidth;

        // Integer math truncates. Example: a 1080x1920 px root (2,073,600) and a 540x192 px click
        // view (103,680) give 10,368,000 / 2,073,600 = 5.
        splashAd.clickAreaPercent = clickArea * 100 / rootArea;
        splashAd.clickAreaScav = splashAd.clickAreaPercent;
    }
}
