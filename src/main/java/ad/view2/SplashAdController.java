package ad.view2;

import ad.model.AdResponse;
import ad.sdk.core.impl.api.model.BaseAd;
import ad.sdk.core.impl.slot.AdSlot;

import com.jd.ad.sdk.jad_jt.jad_an;

/**
 * Splash ads take ClickArea's splash path: the countdown and the non-clickable views go through jad_na.
 */
public class SplashAdController extends BaseAd {

    public SplashAdController(AdResponse adResponse, AdSlot adSlot, String requestId) {
        super(adResponse, adSlot, requestId);
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public int getAdType() {
        return jad_an.jad_bo.SPLASH.a();
    }
}
