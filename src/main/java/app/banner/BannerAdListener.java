/*
 * Forwards exposure results from AdLoader to the owning BannerAdView by walking back through the
 * attach listener that created it, so each callback becomes one reportExposure call.
 */
package app.banner;

import app.loader.AdLoader;

import com.jd.ad.sdk.jad_zk.jad_er;

/**
 * 广告加载监听
 *
 */
public class BannerAdListener implements AdLoader.AdLoadCallback {
    public final BannerAttachListener owner;

    public BannerAdListener(BannerAttachListener owner) {
        this.owner = owner;
    }

    /**
     * Reports an invalid exposure with 0 percent visible; isVisible is not passed on.
     */
    @Override
    public void onNotExposed(boolean isVisible, jad_er info) {
        BannerAdView adView = owner.owner;
        adView.reportExposure(adView.bannerView, adView.adData, false, info, 0);
    }

    @Override
    public void onExposed(long exposureTime, jad_er info, int visiblePercentage) {
        BannerAdView adView = owner.owner;
        adView.reportExposure(adView.bannerView, adView.adData, true, info, visiblePercentage);
    }
}
