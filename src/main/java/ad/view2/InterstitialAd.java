/*
 * BaseAd for interstitial slots that hands the response, slot and request id to BaseAd, reports
 * priority 0, and reports its type as jad_an.jad_bo.INTERSTITIAL.a().
 */
package ad.view2;

import ad.sdk.core.impl.api.model.BaseAd;
import ad.model.AdResponse;
import ad.sdk.core.impl.slot.AdSlot;

import com.jd.ad.sdk.jad_jt.jad_an;

public class InterstitialAd extends BaseAd {


    public InterstitialAd(AdResponse adResponse, AdSlot adSlot, String requestId) {
        super(adResponse, adSlot, requestId);
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public int getAdType() {
        return jad_an.jad_bo.INTERSTITIAL.a();
    }


}
