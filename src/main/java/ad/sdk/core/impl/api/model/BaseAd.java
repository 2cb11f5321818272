package ad.sdk.core.impl.api.model;

import ad.loader.AdViewBase;
import ad.model.AdInfo;
import ad.model.AdResponse;
import ad.sdk.core.impl.slot.AdSlot;

import java.util.List;

/**
 * 原生广告：加载到的应答、它的广告位和请求id；子类给出广告类型.
 */
public abstract class BaseAd {
    /**
     * Set once, so an ad keeps the response, slot and request id it loaded with.
     */
    public final AdResponse adResponse;
    public final AdSlot adSlot;
    public final String requestId;

    public BaseAd(AdResponse adResponse, AdSlot adSlot, String requestId) {
        this.adResponse = adResponse;
        this.adSlot = adSlot;
        this.requestId = requestId;
    }

    public abstract int getPriority();

    public abstract int getAdType();

    /**
     * The ads of the answer's first group; null when it has none.
     */
    public List<AdInfo> getAdInfoList() {
        return AdViewBase.getSlots(adResponse);
    }

    public AdSlot getAdSlot() {
        return adSlot;
    }

    /**
     * The request id: the events of this ad carry it where the placement events carry theirs.
     */
    public String getRequestId() {
        return requestId;
    }
}
