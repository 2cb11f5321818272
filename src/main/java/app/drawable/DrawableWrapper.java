package app.drawable;

import com.bumptech.glide.load.engine.Resource;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 包装一个 {@link Drawable} 提供 {@link Resource} 接口
 */
public final class DrawableWrapper extends DrawableResource<Drawable> {

    /**
     * Returns a {@link Resource} wrapping the given
     * {@link Drawable} if non-null
     * or null if the given {@link Drawable} is null.
     *
     * @param drawable Possibly null Drawable.
     * @return A new DrawableWrapper wrapping the given Drawable or null if
     * drawable is null.
     */
    @Nullable
    public static Resource<Drawable> wrap(@Nullable Drawable drawable) {
        // A null drawable yields null rather than a wrapper.
        if (drawable != null) {
            return new DrawableWrapper(drawable);
        } else {
            return null;
        }
    }

    public DrawableWrapper(Drawable drawable) {
        super(drawable);
    }

    /**
     * The drawable is not owned here, so there is nothing to free.
     */
    @Override
    public void recycle() {
    }

    @Override
    public int getSize() {
        // 按每像素4个字节估算占用大小，至少为1
        int minBytesPerPixel = 4;
        // An intrinsic size of -1 (no size) gives 1 or a non-positive product, which the max
        // clamps up to 1, e.g. 100x50 gives 20000.
        return Math.max(1, drawable.getIntrinsicWidth() * drawable.getIntrinsicHeight() * minBytesPerPixel);
    }

    @NonNull
    @Override
    public Class<Drawable> getResourceClass() {
        // Reports the runtime subclass rather than Drawable.class.
        return (Class<Drawable>) drawable.getClass();
    }

}
