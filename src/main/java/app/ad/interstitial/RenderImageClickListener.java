package app.ad.interstitial;

import a.e.a.a.adslot.AdRequest;
import ad.model.AdInfo;
import ad.util.IntentUtils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

/**
 * The deep link is tried only when the slot supports deep links, the interaction type is "1" and a
 * deep link exists; if it fails to open, the click URL opens instead. Otherwise a type "1" click URL
 * opens, or the click is not reported at all. The click type is 1 when the deep link opened, 0 for
 * the landing page.
 */
public class RenderImageClickListener implements View.OnClickListener {

  public final ExpressInterstitialAd ad;

  public final AdRequest slot;

  public final Context context;

  public RenderImageClickListener(ExpressInterstitialAd ad, AdRequest slot, Context context) {
    this.ad = ad;
    this.slot = slot;
    this.context = context;
  }

  @Override
  public void onClick(View view) {
    // Starts as the deep-link value and drops to 0 whenever a URL is opened instead.
    int clickType = 1;
    AdInfo adInfo = ExpressInterstitialAd.getAdInfoOf(this.ad);
    // Interaction types other than "1" ignore the click and report nothing.
    if (adInfo == null || !"1".equals(adInfo.getInteractionType())) {
      return;
    }
    if (this.slot == null || !this.slot.isDeepLinkSupported() || TextUtils.isEmpty(adInfo.getDeepLink())) {
      // On the landing-page path, an empty click URL ends the click without a report.
      if (TextUtils.isEmpty(adInfo.getClickUrl())) {
        return;
      }
      IntentUtils.openUrl(this.context, ExpressInterstitialAd.resolveClickUrl(this.ad, adInfo.getClickUrl()));
      clickType = 0;
    } else if (!IntentUtils.openDeepLink(this.context, ExpressInterstitialAd.resolveDeepLink(this.ad, adInfo.getDeepLink()))) {
      // The fallback uses the click URL, which is not checked for emptiness on this path.
      IntentUtils.openUrl(this.context, ExpressInterstitialAd.resolveFallbackUrl(this.ad, adInfo.getClickUrl()));
      clickType = 0;
    }
    this.ad.notifyClicked(ExpressInterstitialAd.getInterstitialView(this.ad), clickType);
  }
}
