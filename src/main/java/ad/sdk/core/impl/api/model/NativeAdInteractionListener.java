package ad.sdk.core.impl.api.model;

/**
 * 开屏原生广告的交互回调，另收倒计时（总秒数、剩余秒数）.
 */
public interface NativeAdInteractionListener extends AdInteractionListener {
    void onCountdown(int total, int remaining);
}
