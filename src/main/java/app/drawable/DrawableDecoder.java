package app.drawable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * An {@link ResourceDecoder ResourceDecoder}
 * that decodes {@link Drawable Drawable}s into
 * {@link Resource Resource} wrapping {@link Drawable}s.
 */
public class DrawableDecoder implements ResourceDecoder<Drawable, Drawable> {
    public DrawableDecoder() {
    }

    @Override
    public boolean handles(@NonNull Drawable source, @NonNull Options options) {
        // Accepts every Drawable regardless of options.
        return true;
    }

    @Nullable
    @Override
    public Resource<Drawable> decode(@NonNull Drawable source, int width, int height, @NonNull Options options) {
        // The requested width and height are ignored; the drawable is wrapped as it is.
        return DrawableWrapper.wrap(source);
    }
}
