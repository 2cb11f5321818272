/*
 * Logs a fixed status message for each download stats callback and ignores every argument. Only
 * onClick keeps state: downloadStarted makes it log once, on the first click, until something
 * resets the public flag.
 */
package ad.view;

import ad.loader.StatsListener;
import ad.util.Logger;

public class DownloadListener implements StatsListener {
    /**
     * Starts false and is set once by onClick.
     */
    public boolean downloadStarted;
    public final InterstitialAd ad;

    public DownloadListener(InterstitialAd ad) {
        this.ad = ad;
    }

    @Override
    public void onExposure(long sessionTime, long continualTime, String sessionId, String launchScheme) {
        Logger.info("下载失败，点击重新下载");
    }

    @Override
    public void onRequest(long duration, String scheme, String title) {
        Logger.info("点击安装");

    }

    @Override
    public void onEvent(String interactionScheme, String title) {

        Logger.info("安装完成，点击图片打开");

    }

    @Override
    public void onFinish(long startTime, long finishTime, String sessionId, String launchScheme) {

        Logger.info("下载暂停，点击继续");
    }

    @Override
    public void onStart() {
        Logger.info("点击开始下载");
    }

    @Override
    public void onClick(long startTime, long finishTime, String sessionId, String launchScheme) {
        // The flag turns this log into a one-time event per listener.
        if (!downloadStarted) {
            downloadStarted = true;
            Logger.info("下载中，点击暂停");
        }
    }

}
