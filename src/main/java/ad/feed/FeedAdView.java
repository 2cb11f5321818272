package ad.feed;

import a.e.a.a.adslot.AdRequest;
import ad.model.AdInfo;
import ad.model.AdResponse;
import app.banner.BannerAdView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cg.sd.R;

/**
 * 信息流广告视图：与横幅一样载入图片、检测曝光、处理点击与关闭，布局换成信息流的（图片下有广告标题）.
 */
public class FeedAdView extends BannerAdView {

    public FeedAdView(AdResponse adData) {
        super(adData);
    }

    @Override
    public View createView(Context context, int index, AdRequest slot) {
        // Inflated without a parent, so layout_* attributes on the layout's root are not applied
        // here.
        return LayoutInflater.from(context).inflate(R.layout.jad_feed_layout, null);
    }

    @Override
    public void bindAd(Context context, AdRequest slot) {
        // The banner binding runs first. The title is set only when bannerView and a first ad both
        // exist.
        super.bindAd(context, slot);
        AdInfo adInfo = getFirstSlot(adData);
        if (bannerView != null && adInfo != null) {
            ((TextView) bannerView.findViewById(R.id.jad_title)).setText(adInfo.getTitle());
        }
    }
}
