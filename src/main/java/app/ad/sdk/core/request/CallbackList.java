package app.ad.sdk.core.request;

import ad.loader.AdViewBase;
import ad.model.AdInfo;
import ad.model.AdResponse;

/**
 * 加载结果：广告加载成功后存下应答与它的第一条广告，接入方经 BaseAd.getCallbackHolder() 读取.
 */
public class CallbackList {
    public AdResponse response;
    public AdInfo adInfo;

    /**
     * Each load replaces both fields; adInfo always comes from this response.
     */
    public void onLoad(AdResponse response) {
        this.response = response;
        setAdInfo(AdViewBase.getFirstSlot(response));
    }

    public void setAdInfo(AdInfo adInfo) {
        this.adInfo = adInfo;
    }
}
