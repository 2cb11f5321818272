package com.jd.ad.sdk.splash;

import a.e.a.a.adslot.AdRequest;
import ad.loader.AdViewBase;
import ad.model.AdInfo;
import ad.model.AdMaterial;
import ad.model.AdResponse;
import app.ad.splash.AnExpressSplashAdInterface;
import app.ad.splash.SkipCountdownStarter;
import app.ad.splash.SkipViewListener;
import app.ad.splash.SplashAttachListener;
import app.ad.splash.SplashClickHandler;
import app.ad.splash.SplashDrawableTarget;
import app.ad.splash.SplashImageTarget;
import app.ad.splash.SplashTouchBlocker;
import app.device.DisplayUtils;
import app.loader.AdLoader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cg.sd.R;
import com.jd.ad.sdk.core.express.splash.JadRectangleSkipView;
import com.jd.ad.sdk.jad_jt.jad_an;
import com.jd.ad.sdk.jad_zk.jad_er;

import java.util.List;

/**
 * 开屏广告视图：按广告位宽高（dp）展示广告图、底部点击区和右上角的跳过倒计时. 视图上屏后开始曝光检测，
 * 点击区走深度链接或落地页，跳过或倒计时结束即关闭；结果都经 {@link AnExpressSplashAdListener} 告诉开屏广告.
 * 调用顺序：setListener、createView、setContentView（装进触摸容器后）、initialize，渲染成功后 showIn.
 */
public class ExpressSplashAd extends AdViewBase implements AnExpressSplashAdInterface {
    public final AdRequest adSlot;
    public AnExpressSplashAdListener adListener;
    public final AdLoader adLoader = new AdLoader();
    /**
     * createView 起预取的广告图；initialize 时已取到就直接用，视图上屏后释放.
     */
    public volatile Drawable preloadedDrawable;
    public View contentView;
    public ImageView imageView;
    public View clickView;
    public JadRectangleSkipView skipView;

    public ExpressSplashAd(AdResponse adResponse, AdRequest adSlot) {
        super(adResponse);
        this.adSlot = adSlot;
    }

    @Override
    public AdRequest getAdInfo() {
        return adSlot;
    }

    /**
     * 点击区由谁定（JadPlacementParams.ClickAreaType）.
     */
    public int getClickAreaType() {
        return adSlot.getClickAreaType();
    }

    public View getClickView() {
        return clickView;
    }

    @Override
    public void setListener(AnExpressSplashAdListener listener) {
        this.adListener = listener;
    }

    /**
     * 第一条广告的第一张图，没有时为 null.
     */
    private String imageUrl() {
        List<AdMaterial> materials = AdViewBase.getItemsFromSlot(AdViewBase.getFirstSlot(adData));
        if (materials == null || materials.isEmpty() || materials.get(0) == null
                || TextUtils.isEmpty(materials.get(0).getUrl())) {
            return null;
        }
        return materials.get(0).getUrl();
    }

    @Override
    public View createView(Context context) {
        // Inflated with a null root, so the root's layout params are dropped; initialize sets them
        // later.
        View view = LayoutInflater.from(context).inflate(R.layout.jad_splash_layout, null);
        imageView = view.findViewById(R.id.jad_splash_image);
        clickView = view.findViewById(R.id.jad_splash_click);
        skipView = view.findViewById(R.id.jad_splash_skip);
        // 只有点击区可点，图片吃掉触摸
        imageView.setOnTouchListener(new SplashTouchBlocker(this));
        clickView.setOnClickListener(new SplashClickHandler(this, skipView, context));
        skipView.setOnSkipListener(new SkipViewListener(this, skipView));
        String url = imageUrl();
        if (url != null) {
            // The application context keeps the preload from being tied to an activity's
            // lifecycle.
            Glide.with(context.getApplicationContext()).load(url).into(new SplashDrawableTarget(this));
        }
        return view;
    }

    @Override
    public void setContentView(View view) {
        this.contentView = view;
        view.addOnAttachStateChangeListener(new SplashAttachListener(this, view, skipView));
    }

    @Override
    public View getView() {
        return contentView;
    }

    /**
     * 渲染：20024 无数据、20023 无视图、20025 无广告、20026 无图片；图片设上后报渲染成功，取图失败报 20027.
     */
    @Override
    public void initialize(Context context) {
        // The checks run in this order, and the first failure alone is reported. Each failure
        // returns before any layout change.
        if (adData == null) {
            notifyError(20024, "ad result data is null");
            return;
        }
        if (contentView == null || imageView == null) {
            notifyError(20023, "ad view is null");
            return;
        }
        AdInfo adInfo = AdViewBase.getFirstSlot(adData);
        if (adInfo == null) {
            notifyError(20025, "ad adm is null");
            return;
        }
        String url = imageUrl();
        if (url == null) {
            notifyError(20026, "ad image is null");
            return;
        }
        // Slot size in dp: 360 × 640 on a density-3 screen becomes 1080 × 1920 px.
        contentView.setLayoutParams(new ViewGroup.LayoutParams(DisplayUtils.dpToPx(context, adSlot.getWidth()),
                DisplayUtils.dpToPx(context, adSlot.getHeight())));
        // A local copy, so a release between the check and the use cannot turn it into null.
        Drawable preloaded = preloadedDrawable;
        if (preloaded != null) {
            imageView.setImageDrawable(preloaded);
            notifyRendered(contentView);
        } else {
            // The preload has not arrived yet, so the same URL is loaded again for the view.
            Glide.with(context.getApplicationContext()).load(url).into(new SplashImageTarget(this, imageView, contentView));
        }
    }

    /**
     * 放进容器（替换其中原有视图）并开始跳过倒计时.
     */
    @Override
    public void showIn(Context context, ViewGroup viewGroup) {
        if (contentView == null) {
            // showIn before setContentView fails here.
            throw new IllegalStateException("splash view is null");
        }
        // addView throws if the view still has a parent, so it is detached from any old container
        // first.
        if (contentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        viewGroup.removeAllViews();
        viewGroup.addView(contentView);
        // Posted so the countdown starts once the view is in the hierarchy.
        skipView.post(new SkipCountdownStarter(this, skipView));
    }

    /**
     * 视图已上屏，预取的图不再需要.
     */
    @Override
    public void release() {
        preloadedDrawable = null;
    }

    public void notifyError(int code, String message) {
        // Read once into a local copy, so a listener change mid-call is not seen twice.
        AnExpressSplashAdListener listener = adListener;
        if (listener != null) {
            listener.failWithError(code, message);
        }
    }

    public void notifyRendered(View view) {
        AnExpressSplashAdListener listener = adListener;
        if (listener != null) {
            listener.onAdRendered(view);
        }
    }

    public void notifyExposure(View view, boolean valid, jad_er info, int visiblePercentage) {
        AnExpressSplashAdListener listener = adListener;
        if (listener != null) {
            listener.onAdExposed(view, jad_an.jad_bo.SPLASH.a(), valid, info, visiblePercentage);
        }
    }

    /**
     * clickType：1 打开了深度链接，0 打开了落地页. 点击后不再等有效曝光.
     */
    public void notifyClicked(int clickType) {
        // Click, skip and countdown end all stop adLoader before telling the listener.
        adLoader.stop();
        AnExpressSplashAdListener listener = adListener;
        if (listener != null) {
            listener.onAdClick(contentView, jad_an.jad_bo.SPLASH.a(), clickType);
        }
    }

    public void onSkipClicked(View view) {
        adLoader.stop();
        AnExpressSplashAdListener listener = adListener;
        if (listener != null) {
            listener.onAdSkipped();
        }
    }

    /**
     * 跳过倒计时走完：开屏关闭.
     */
    public void onCountdownFinish() {
        adLoader.stop();
        AnExpressSplashAdListener listener = adListener;
        if (listener != null) {
            listener.onAdDismissed(contentView);
        }
    }
}
