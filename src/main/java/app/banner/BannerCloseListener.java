/*
 * Removes the banner from its parent when the close button is tapped, then reports the close,
 * which also stops exposure tracking.
 */
package app.banner;

import android.view.View;
import android.view.ViewGroup;

public class BannerCloseListener implements View.OnClickListener {
    public final BannerAdView owner;

    public BannerCloseListener(BannerAdView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // 从父布局移除视图
        View view = owner.bannerView;
        if (view != null) {
            ((ViewGroup) view.getParent()).removeView(owner.bannerView);
        }
        // The close button is reported, not the banner view.
        owner.reportClose(v, owner.adData);
    }
}
