package app.ad.interstitial;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import ad.util.Logger;
import app.thread.AppExecutors;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

/**
 * The interstitial is reported rendered only after the drawable is set on its image view; a failed
 * load reports error 20027. The submitted request calls back on a loader thread, so both results are
 * handed to the main thread.
 */
public class ImageLoadListener implements RequestListener<Drawable> {

  public final ExpressInterstitialAd ad;

  public ImageLoadListener(ExpressInterstitialAd ad) {
    this.ad = ad;
  }

  @Override
  public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
    Logger.debug("[load] AnExpressInterstitialAd Resource onLoadFailed");
    // A fixed code 20027 is reported for every load failure, whatever the exception.
    AppExecutors.getMainHandler().post(() -> this.ad.notifyError(20027, "ad image load failed"));
    // Returning false leaves Glide's normal target handling in place.
    return false;
  }

  @Override
  public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
    AppExecutors.getMainHandler().post(() -> {
      ImageView imageView = ExpressInterstitialAd.getAdImageView(this.ad);
      // If the image view is gone when the post runs, nothing is drawn and neither rendered nor an
      // error is reported.
      if (imageView != null) {
        imageView.setImageDrawable(resource);
        this.ad.notifyRendered(ExpressInterstitialAd.getInterstitialView(this.ad));
      }
    });
    return false;
  }
}
