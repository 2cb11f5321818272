/*
 * Handles a tap on the splash ad by opening its deep link or click URL, and then reports to the ad
 * which one was used.
 */
package app.ad.splash;

import a.e.a.a.adslot.AdRequest;
import ad.loader.AdViewBase;
import ad.model.AdInfo;
import ad.util.IntentUtils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.jd.ad.sdk.splash.ExpressSplashAd;

public class SplashClickHandler implements View.OnClickListener {
    public final ExpressSplashAd splashAd;

    public final View view;

    public final Context context;

    public SplashClickHandler(ExpressSplashAd splashAd, View view, Context context) {
        this.splashAd = splashAd;
        this.view = view;
        this.context = context;
    }

    @Override 
    public void onClick(View view) {
        // 1 means the deep link opened and 0 means the click URL was opened instead.
        int clickType = 1;
        AdInfo adInfo = AdViewBase.getFirstSlot(this.splashAd.adData);
        this.view.removeCallbacks(null);
        AdRequest adSlot = this.splashAd.adSlot;
        // The deep link is tried only if the slot supports deep links and the first slot info has
        // interaction type "1" and a deep link. Otherwise the plain URL branch runs. That branch
        // also needs type "1" and a click URL; without them the tap does nothing and no click is
        // reported.
        if (adSlot == null || !adSlot.isDeepLinkSupported() || adInfo == null || !"1".equals(adInfo.getInteractionType()) || TextUtils.isEmpty(adInfo.getDeepLink())) {
            if (adInfo == null || !"1".equals(adInfo.getInteractionType()) || TextUtils.isEmpty(adInfo.getClickUrl())) {
                return;
            }
            String clickUrl = this.splashAd.processText(adInfo.getClickUrl());
            IntentUtils.openUrl(this.context, clickUrl);
            clickType = 0;
        } else {
            String deepLink = this.splashAd.processText(adInfo.getDeepLink());
            String clickUrl = this.splashAd.processText(adInfo.getClickUrl());
            // Both texts pass through processText before use. If the deep link fails to open, the
            // click URL is opened and the type drops to 0.
            if (!IntentUtils.openDeepLink(this.context, deepLink)) {
                IntentUtils.openUrl(this.context, clickUrl);
                clickType = 0;
            }
        }
        this.splashAd.notifyClicked(clickType);
    }
}
