/*
 * Glide target for the banner image: on success it passes the drawable to the given callback and
 * reports the render, and on failure it reports error 20027.
 */
package app.banner;

import ad.model.AdResponse;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import ad.util.Logger;

import android.graphics.drawable.Drawable;
import android.webkit.ValueCallback;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 图片加载执行，将图片交给回调显示
 *
 */
public class BannerImageTarget extends SimpleTarget<Drawable> {
    public final BannerAdView owner;
    public final ValueCallback callback;
    public final AdResponse adData;

    /**
     * The callback is raw-typed, so onReceiveValue takes the Drawable as an unchecked call.
     */
    public BannerImageTarget(BannerAdView owner, ValueCallback callback, AdResponse adData) {
        this.owner = owner;
        this.callback = callback;
        this.adData = adData;
    }

    @Override
    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
        Logger.debug("[load] AnExpressBannerAd onResourceReady");
        // The render is reported even when no callback is set.
        if (callback != null) {
            //具体实现回调方法
            callback.onReceiveValue(resource);
        }
        //上报广告
        owner.reportRendered(owner.getView(), adData);
    }

    /**
     * Left empty, so no placeholder is shown while loading.
     */
    @Override
    public void onLoadStarted(@Nullable Drawable placeholder) {
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        // Failure reaches the listener only as error 20027; the callback is not called and no
        // drawable is stored.
        Logger.debug("[load] AnExpressBannerAd Resource onLoadFailed");
        owner.reportError(20027, "ad image load failed");
    }
}
