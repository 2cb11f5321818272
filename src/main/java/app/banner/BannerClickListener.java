/*
 * Handles a tap on the banner by opening the ad's deep link or click URL and reporting which path
 * ran.
 */
package app.banner;

import a.e.a.a.adslot.AdRequest;
import ad.loader.AdViewBase;
import ad.model.AdInfo;
import ad.model.AdResponse;
import ad.util.IntentUtils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

/**
 * Banner 点击事件，处理点击并上报点击结果
 *
 */
public class BannerClickListener implements View.OnClickListener {
    public final BannerAdView owner;
    public final AdResponse adData;
    public final AdRequest slot;
    public final Context context;
    public final View view;

    public BannerClickListener(BannerAdView owner, AdResponse adData, AdRequest slot, Context context, View view) {
        this.owner = owner;
        this.adData = adData;
        this.slot = slot;
        this.context = context;
        this.view = view;
    }

    @Override
    public void onClick(View view) {
        // 点击结果码
        // 1 -> 通过深度链接打开成功
        // 0 -> 通过点击链接打开
        // -1 -> 广告数据无效
        int type = 0;
        AdInfo adInfo = AdViewBase.getFirstSlot(adData);
        // Only interaction type "1" opens anything; any other type, or a missing slot, gives -1
        // and the click is still reported.
        if (adInfo != null && "1".equals(adInfo.getInteractionType())) {
            // The deep link is tried only when the slot allows it and the link is non-empty. If
            // openDeepLink returns false, the processed click URL is opened and type stays 0; so a
            // supported slot with a failed deep link gives openUrl and 0.
            if (slot != null && slot.isDeepLinkSupported() && !TextUtils.isEmpty(adInfo.getDeepLink())) {
                String url = owner.processText(adInfo.getDeepLink());
                String target = owner.processText(adInfo.getClickUrl());
                if (IntentUtils.openDeepLink(context, url)) {
                    type = 1;
                } else {
                    IntentUtils.openUrl(context, target);
                }
            } else {
                String url = owner.processText(adInfo.getClickUrl());
                IntentUtils.openUrl(context, url);
            }
        } else {
            type = -1;
        }
        // Reports the view captured at construction, not the view passed to onClick.
        owner.reportClickResult(this.view, adData, type);
    }
}
