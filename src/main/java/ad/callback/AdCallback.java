package ad.callback;

import android.view.View;

/**
 * 广告位广告（开屏、插屏、横幅、信息流）给接入方的回调，都在主线程.
 */
public interface AdCallback {
    void onAdLoaded();

    void onLoadFailed(int code, String message);

    /**
     * 渲染成功，view 是要展示的广告视图.
     */
    void onRenderSuccess(View view);

    void onRenderFailed(int code, String message);

    void onAdClicked();

    /**
     * 广告已展示（曝光）.
     */
    void onAdShowed();

    void onAdDismissed();
}
