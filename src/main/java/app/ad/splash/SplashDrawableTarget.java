/*
 * Glide target that only stores the loaded drawable in the ad's preloadedDrawable field. Failed
 * and cleared loads leave that field as it was.
 */
package app.ad.splash;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jd.ad.sdk.splash.ExpressSplashAd;

public class SplashDrawableTarget extends CustomTarget<Drawable> {

  public final ExpressSplashAd splashAd;

  public SplashDrawableTarget(ExpressSplashAd splashAd) {
    this.splashAd = splashAd;
  }

  @Override
  public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
    this.splashAd.preloadedDrawable = resource;
  }

  @Override
  public void onLoadFailed(@Nullable Drawable drawable) {
  }

  @Override
  public void onLoadCleared(@Nullable Drawable drawable) {
  }
}
