/*
 * Receives the loaded banner image, keeps it on the owning ad view so a later bind reuses it
 * without reloading, and shows it in the target ImageView.
 */
package app.banner;

import android.graphics.drawable.Drawable;
import android.webkit.ValueCallback;
import android.widget.ImageView;

/**
 * 图片加载结束后，设置显示图片执行最终回调
 *
 */
public class ImageViewCallback implements ValueCallback<Drawable> {

    public final BannerAdView owner;
    public final ImageView imageView;

    public ImageViewCallback(BannerAdView owner, ImageView imageView) {
        this.owner = owner;
        this.imageView = imageView;
    }

    @Override
    public void onReceiveValue(Drawable drawable) {
        // 设置读取到的图片
        owner.drawable = drawable;
        imageView.setImageDrawable(drawable);
    }
}
