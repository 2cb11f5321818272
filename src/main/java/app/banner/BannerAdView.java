/*
 * Shows a single-image banner ad and relays its lifecycle to an AdViewCallback. The caller
 * supplies the view through setAdView, such as the layout from createView, and then calls bindAd.
 * bindAd checks the data and view, sizes the view from the slot, loads the first material's image
 * through Glide into jad_image, and wires the click and close listeners. attachToContainer then
 * places the view. Attaching to a window starts AdLoader exposure tracking through
 * BannerAttachListener, and the helper listener classes call back into the report methods, which
 * do nothing once destroy has cleared the callback.
 */
package app.banner;

import a.e.a.a.adslot.AdRequest;
import ad.loader.AdViewBase;
import ad.loader.AdViewListener;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.Glide;
import app.loader.AdLoader;
import ad.model.AdInfo;
import ad.model.AdMaterial;
import ad.model.AdResponse;
import app.device.DisplayUtils;
import ad.util.Logger;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.cg.sd.R;
import com.jd.ad.sdk.jad_zk.jad_er;

import java.util.List;

/**
 * Banner 广告视图，负责加载图片并展示
 *
 */
public class BannerAdView extends AdViewBase implements BannerView {
    /**
     * Image kept after the first successful load; bindView reuses it instead of starting another
     * Glide request.
     */
    public Drawable drawable;
    /**
     * Root of the banner layout; set by setAdView and cleared both on detach from the window and
     * by destroy.
     */
    public View bannerView;
    /**
     * Receiver of every report; it is null before setListener and after destroy, and then each
     * report is a no-op.
     */
    public AdViewListener.AdViewCallback listener;
    /**
     * Tracks exposure from window attach until a click or close, both of which stop it.
     */
    public AdLoader loader = new AdLoader();

    /**
     * The response is handed to the base class, and the methods here read it back as adData.
     */
    public BannerAdView(AdResponse adData) {
        super(adData);
    }

    /**
     * 创建视图
     *
     * @param context 视图的上下文
     * @return 视图
     */
    @Override
    public View createView(Context context, int index, AdRequest slot) {
        // Inflated with no parent, so the layout size given on the root in XML is dropped; bindAd
        // sets explicit layout params instead.
        return LayoutInflater.from(context).inflate(R.layout.jad_banner_layout, null);
    }

    /**
     * 加载视图
     *
     * @param context 视图的上下文
     * @param slot    广告参数
     */
    @Override
    public void bindAd(Context context, AdRequest slot) {
        // setAdView must run before this, or binding stops with error 20023; null data is checked
        // first and gives 20024.
        if (adData == null) {
            // 没有广告数据
            reportError(20024, "ad result data is null");
            return;
        }
        if (bannerView == null) {
            // 没有视图承载广告
            reportError(20023, "ad view is null");
            return;
        }
        // 监听视图挂载状态
        bannerView.addOnAttachStateChangeListener(new BannerAttachListener(this));
        // 填充视图
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The slot size is passed through DisplayUtils.dpToPx and applied as a fixed width and
        // height, replacing WRAP_CONTENT.
        int width = DisplayUtils.dpToPx(context, slot.getWidth());
        int height = DisplayUtils.dpToPx(context, slot.getHeight());
        layoutParams.width = width;
        layoutParams.height = height;
        bannerView.setLayoutParams(layoutParams);
        //填充广告数据
        bindView(context, slot, adData, bannerView);
        //关闭设置
        View closeView = bannerView.findViewById(R.id.jad_close);
        // The close button comes from the inflated layout; GONE also frees its space, and only a
        // visible button gets the listener that removes the banner and reports the close.
        if (slot.isHideClose()) {
            closeView.setVisibility(View.GONE);
        } else {
            closeView.setVisibility(View.VISIBLE);
            closeView.setOnClickListener(new BannerCloseListener(this));
        }
    }

    /**
     * 将广告视图添加到容器中
     *
     * @param context    视图的上下文
     * @param container  承载广告的容器
     */
    @Override
    public void attachToContainer(Context context, ViewGroup container) {
        // The outer catch turns any failure, including the checked Exception for a missing view,
        // into a rethrow through sneakyThrow, so the method needs no throws clause.
        try {
            if (bannerView == null) {
                Logger.error("banner ad view is null");
                throw new Exception("banner ad view is null");
            }
            // A view can have only one parent, so it is taken out of any earlier one before
            // addView; clearing the container first leaves the banner as its only child.
            try {
                // 若已有父视图则先移除
                if (bannerView.getParent() != null) {
                    ((ViewGroup) bannerView.getParent()).removeView(bannerView);
                }
                // 添加广告视图
                container.removeAllViews();
                container.addView(bannerView);
            } catch (Exception e) {
                // The stack trace is printed here, and the same exception then travels on through
                // the outer catch.
                e.printStackTrace();
                throw e;
            }
        } catch (Throwable throwable) {
            // 原样抛出异常
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void setAdView(View view) {
        // Must be called before bindAd, which rejects a null view.
        bannerView = view;
    }

    @Override
    public View getView() {
        return bannerView;
    }

    /**
     * 销毁视图
     */
    @Override
    public void destroy() {
        // After this, every report method does nothing and bindAd stops with error 20024.
        adData = null;
        bannerView = null;
        listener = null;
    }

    @Override
    public void setListener(AdViewListener.AdViewCallback listener) {
        this.listener = listener;
    }

    @Nullable
    public AdInfo findAdInfo(AdResponse adData) {
        // Walks response, groups, first item, slot group and first slot; a null or empty link
        // anywhere in that chain yields null instead of an exception.
        if (adData != null
                && adData.getGroups() != null
                && adData.getGroups().getItems() != null && !adData.getGroups().getItems().isEmpty()
                && adData.getGroups().getItems().get(0).getSlotGroup() != null
                && adData.getGroups().getItems().get(0).getSlotGroup().getSlots() != null
                && !adData.getGroups().getItems().get(0).getSlotGroup().getSlots().isEmpty()) {
            return adData.getGroups().getItems().get(0).getSlotGroup().getSlots().get(0);
        }
        return null;
    }

    /**
     * 上报错误
     *
     * @param code 错误码
     * @param msg  错误详情
     */
    public void reportError(int code, String msg) {
        // Codes sent from this package: 20023 no view, 20024 no ad data or slot, 20025 no
        // materials, 20026 no image URL, 20027 image load failure.
        if (listener != null) {
            listener.onAdError(code, msg);
        }
    }

    /**
     * 上报关闭
     */
    public void reportClose(View view, AdResponse data) {
        // Exposure tracking stops before the close is reported; the callback receives null as its
        // second argument rather than the passed data.
        loader.stop();
        if (listener != null) {
            listener.onAdClosed(view, null);
        }
    }

    /**
     * 上报点击结果
     */
    public void reportClickResult(View view, AdResponse data, int type) {
        // A click also ends exposure tracking; type is the 1, 0 or -1 chosen by
        // BannerClickListener.
        loader.stop();
        if (listener != null) {
            listener.onAdClicked(view, data, type);
        }
    }

    /**
     * 上报监控结果
     */
    public void reportExposure(View view, AdResponse data, boolean valid, jad_er info, int visiblePercentage) {
        // valid is false with 0 percent for the not-exposed result from BannerAdListener.
        if (listener != null) {
            listener.onAdExposure(view, data, valid, info, visiblePercentage);
        }
    }

    /**
     * 上报渲染
     */
    public void reportRendered(View view, AdResponse data) {
        // Called only from BannerImageTarget once Glide delivers the image, so a bind that reuses
        // the kept drawable produces no render report.
        if (listener != null) {
            listener.onAdRendered(view, data);
        }
    }

    /**
     * 预加载图片
     */
    public void preloadImage(Context context) {
        // Runs the same lookup as loadImage but returns quietly on any missing piece instead of
        // reporting an error.
        if (context == null) {
            return;
        }
        AdInfo adInfo = findAdInfo(getData());
        if (adInfo == null) {
            return;
        }
        // 获取 image url
        List<AdMaterial> materials = AdViewBase.getItemsFromSlot(adInfo);
        if (materials == null || materials.isEmpty()) {
            return;
        }
        AdMaterial material = materials.get(0);
        // The application context keeps the request off any activity lifecycle, and preload with
        // the AUTOMATIC disk strategy fills the cache that a later loadImage for the same URL can
        // read.
        if (material == null || TextUtils.isEmpty(material.getUrl())) {
            return;
        }
        // 预加载图片
        Glide.with(context.getApplicationContext())
                .load(material.getUrl())
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .preload();
    }

    /**
     * 获取广告点击追踪 Url 集合
     */
    public String[] getClickTrackingUrls(AdResponse data) {
        // 获取当前data对应的广告数据
        AdInfo adInfo = AdViewBase.getFirstSlot(data);
        // Returns null when the response has no first slot or no click list; otherwise the URLs
        // pass through processTexts before return.
        if (adInfo != null) {
            // 获取点击追踪链接列表
            List<String> clickTrackingUrls = adInfo.getClickTrackingUrls();
            if (clickTrackingUrls != null) {
                String[] urls = clickTrackingUrls.toArray(new String[]{});
                return processTexts(urls);
            }
        }
        return null;
    }

    /**
     * 获取广告曝光追踪 Url 集合
     */
    public String[] getExposureTrackingUrls(AdResponse data) {
        // 获取当前data对应的广告数据
        AdInfo adInfo = AdViewBase.getFirstSlot(data);
        // Unlike the click URLs, these are returned without processTexts.
        if (adInfo != null) {
            List<String> exposureTrackingUrls = adInfo.getExposureTrackingUrls();
            if (exposureTrackingUrls != null) {
                return exposureTrackingUrls.toArray(new String[]{});
            }
        }
        return null;
    }

    /**
     * 载入图片
     *
     * @param context  上下文
     * @param callback 图片载入后回到显示
     */
    private void loadImage(Context context, AdResponse data, ValueCallback<Drawable> callback) {
        // Each missing piece reports its own code: no slot 20024, no materials 20025, and a null
        // first material or one without a URL 20026.
        AdInfo adInfo = findAdInfo(data);
        if (adInfo == null) {
            // 广告数据为空
            reportError(20024, "ad result data is null");
            return;
        }
        List<AdMaterial> materials = AdViewBase.getItemsFromSlot(adInfo);
        if (materials == null || materials.isEmpty()) {
            // adm 为空
            reportError(20025, "ad adm is null");
            return;
        }
        // Only the first material is shown; BannerImageTarget hands the loaded result to the
        // callback and reports either the render or error 20027.
        AdMaterial material = materials.get(0);
        if (material == null || TextUtils.isEmpty(material.getUrl())) {
            // 图片为空
            reportError(20026, "ad image is null");
            return;
        }
        // 载入图片
        Glide.with(context.getApplicationContext())
                .load(material.getUrl())
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .into(new BannerImageTarget(this, callback, data));
    }

    /**
     * 绘制view
     */
    private void bindView(final Context context, final AdRequest slot, final AdResponse data, View view) {
        // 填充视图
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Applies the same slot size as bindAd to the view it is given.
        int width = DisplayUtils.dpToPx(context, slot.getWidth());
        int height = DisplayUtils.dpToPx(context, slot.getHeight());
        layoutParams.width = width;
        layoutParams.height = height;
        view.setLayoutParams(layoutParams);
        // 载入图片
        ImageView imageView = view.findViewById(R.id.jad_image);
        // A drawable kept from an earlier load is set directly; otherwise the image is loaded, and
        // ImageViewCallback stores it and shows it.
        if (drawable != null) {
            imageView.setImageDrawable(drawable);
        } else {
            loadImage(context, adData, new ImageViewCallback(this, imageView));
        }
        // 设置监听，绘制事件处理
        view.setOnClickListener(new BannerClickListener(this, data, slot, context, view));
    }

    // 不声明受检异常而原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes the cast to T unchecked, so a checked Throwable leaves undeclared; the
        // RuntimeException return type only lets callers write throw, since the method never
        // returns normally.
        throw (T) thrown;
    }
}
