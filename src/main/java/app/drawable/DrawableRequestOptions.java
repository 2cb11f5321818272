package app.drawable;

import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.request.transition.TransitionFactory;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

/**
 * Every factory and apply method funnels into transition, so a later call replaces the source set
 * earlier.
 */
public final class DrawableRequestOptions extends TransitionOptions<DrawableRequestOptions, Drawable> {
    /**
     * 通过给定 ImageSize 创建 {@code DrawableRequestOptions}
     *
     * @param size 要应用的 ImageSize
     * @return {@link DrawableRequestOptions}
     */
    @NonNull
    public static DrawableRequestOptions fromSize(@NonNull DrawableCrossFadeFactory.Builder size) {
        // Equivalent to applySource(size.build()).
        return new DrawableRequestOptions().applySize(size);
    }

    /**
     * 通过给定 Source 创建数据来源Source已设置的 {@code DrawableRequestOptions}
     *
     * @param source 要设置的 Source
     * @return {@link DrawableRequestOptions}
     */
    @NonNull
    public static DrawableRequestOptions fromSource(@NonNull DrawableCrossFadeFactory source) {
        return new DrawableRequestOptions().applySource(source);
    }

    /**
     * 通过给定目标创建一个数据Target设置的 {@code DrawableRequestOptions}
     *
     * @param target 要设置的Target
     * @return {@link DrawableRequestOptions}
     */
    @NonNull
    public static DrawableRequestOptions fromTarget(@NonNull TransitionFactory<Drawable> target) {
        return new DrawableRequestOptions().transition(target);
    }

    /**
     * 通过给定资源ID创建 {@code DrawableRequestOptions}
     *
     * @param resId 资源ID
     * @return {@link DrawableRequestOptions}
     */
    @NonNull
    public static DrawableRequestOptions fromResId(int resId) {
        // The resource ID is wrapped in an ImageSize and then goes through the same chain as
        // fromSize.
        return new DrawableRequestOptions().applyResId(resId);
    }

    @NonNull
    public static DrawableRequestOptions create() {
        // Uses an ImageSize built with no arguments.
        return new DrawableRequestOptions().applyDefaults();
    }

    /**
     * 应用指定大小
     *
     * @param size 要应用的大小
     */
    @NonNull
    public DrawableRequestOptions applySize(@NonNull DrawableCrossFadeFactory.Builder size) {
        return applySource(size.build());
    }

    /**
     * 应用指定 Source
     *
     * @param source 要应用的 Source
     */
    @NonNull
    public DrawableRequestOptions applySource(@NonNull DrawableCrossFadeFactory source) {
        // The DrawableCrossFadeFactory is passed as the transition, so setting a source and setting a target write
        // to the same slot.
        return transition(source);
    }

    /**
     * 应用给定资源ID
     *
     * @param resId 资源ID
     */
    @NonNull
    public DrawableRequestOptions applyResId(int resId) {
        // Goes through applySize, so it overwrites any source or target applied before.
        return applySize(new DrawableCrossFadeFactory.Builder(resId));
    }

    /**
     * 应用默认参数
     */
    @NonNull
    public DrawableRequestOptions applyDefaults() {
        return applySize(new DrawableCrossFadeFactory.Builder());
    }
}
