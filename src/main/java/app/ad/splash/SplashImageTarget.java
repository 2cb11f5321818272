/*
 * Glide target for the splash image. A successful load puts the drawable into the image view and
 * then reports the splash view as rendered. A failed load reports error 20027 instead, and nothing
 * is rendered.
 */
package app.ad.splash;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import ad.util.Logger;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jd.ad.sdk.splash.ExpressSplashAd;

public class SplashImageTarget extends CustomTarget<Drawable> {
    public final ExpressSplashAd splashAd;

    public final ImageView imageView;

    public final View view;

    public SplashImageTarget(ExpressSplashAd splashAd, ImageView imageView, View view) {
        this.splashAd = splashAd;
        this.imageView = imageView;
        this.view = view;
    }

    @Override
    public void onLoadCleared(@Nullable Drawable drawable) {
    }

    @Override
    public void onLoadFailed(@Nullable Drawable drawable) {
        Logger.debug("[load] AnExpressSplashAd Resource onLoadFailed");
        this.splashAd.notifyError(20027, "ad image load failed");
    }

    @Override
    public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
        // The image is set before notifyRendered, so the callback sees a view that already shows
        // it.
        this.imageView.setImageDrawable(drawable);
        this.splashAd.notifyRendered(this.view);
    }
}
