/*
 * Starts exposure tracking when the banner view attaches to a window and drops the owner's view
 * reference when it detaches.
 */
package app.banner;

import android.view.View;

import com.jd.ad.sdk.jad_jt.jad_an;

public class BannerAttachListener implements View.OnAttachStateChangeListener {
    public final BannerAdView owner;

    public BannerAttachListener(BannerAdView owner) {
        this.owner = owner;
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        owner.bannerView = null;
    }

    @Override
    public void onViewAttachedToWindow(View view) {
        // Each attach starts the loader with a new BannerAdListener.
        owner.loader.start(jad_an.jad_bo.BANNER.a(), owner.bannerView, new BannerAdListener(this));
    }
}
