package app.drawable;

import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.request.transition.TransitionFactory;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

/**
 * Every factory and apply method funnels into transition, so a later call replaces the transition
 * set earlier.
 */
public final class DrawableRequestOptions extends TransitionOptions<DrawableRequestOptions, Drawable> {
    /**
     * 通过给定渐变 Builder 创建 {@code DrawableRequestOptions}
     *
     * @param builder 要应用的渐变 Builder
     * @return {@link DrawableRequestOptions}
     */
    @NonNull
    public static DrawableRequestOptions withCrossFade(@NonNull DrawableCrossFadeFactory.Builder builder) {
        // Equivalent to crossFade(builder.build()).
        return new DrawableRequestOptions().crossFade(builder);
    }

    /**
     * 通过给定渐变工厂创建已设置该工厂的 {@code DrawableRequestOptions}
     *
     * @param drawableCrossFadeFactory 要设置的渐变工厂
     * @return {@link DrawableRequestOptions}
     */
    @NonNull
    public static DrawableRequestOptions withCrossFade(@NonNull DrawableCrossFadeFactory drawableCrossFadeFactory) {
        return new DrawableRequestOptions().crossFade(drawableCrossFadeFactory);
    }

    /**
     * 通过给定过渡工厂创建一个已设置该工厂的 {@code DrawableRequestOptions}
     *
     * @param transitionFactory 要设置的过渡工厂
     * @return {@link DrawableRequestOptions}
     */
    @NonNull
    public static DrawableRequestOptions with(@NonNull TransitionFactory<Drawable> transitionFactory) {
        return new DrawableRequestOptions().transition(transitionFactory);
    }

    /**
     * 通过给定渐变时长创建 {@code DrawableRequestOptions}
     *
     * @param duration 渐变时长(毫秒)
     * @return {@link DrawableRequestOptions}
     */
    @NonNull
    public static DrawableRequestOptions withCrossFade(int duration) {
        // The duration is wrapped in a DrawableCrossFadeFactory.Builder and then goes through the
        // same chain as withCrossFade(DrawableCrossFadeFactory.Builder).
        return new DrawableRequestOptions().crossFade(duration);
    }

    @NonNull
    public static DrawableRequestOptions create() {
        // Uses a DrawableCrossFadeFactory.Builder built with no arguments.
        return new DrawableRequestOptions().applyDefaults();
    }

    /**
     * 应用指定渐变 Builder
     *
     * @param builder 要应用的渐变 Builder
     */
    @NonNull
    public DrawableRequestOptions crossFade(@NonNull DrawableCrossFadeFactory.Builder builder) {
        return crossFade(builder.build());
    }

    /**
     * 应用指定渐变工厂
     *
     * @param drawableCrossFadeFactory 要应用的渐变工厂
     */
    @NonNull
    public DrawableRequestOptions crossFade(@NonNull DrawableCrossFadeFactory drawableCrossFadeFactory) {
        // The DrawableCrossFadeFactory is passed as the transition, so setting a cross fade and setting a
        // transition factory write to the same slot.
        return transition(drawableCrossFadeFactory);
    }

    /**
     * 应用给定渐变时长
     *
     * @param duration 渐变时长(毫秒)
     */
    @NonNull
    public DrawableRequestOptions crossFade(int duration) {
        // Goes through crossFade(DrawableCrossFadeFactory.Builder), so it overwrites any transition applied before.
        return crossFade(new DrawableCrossFadeFactory.Builder(duration));
    }

    /**
     * 应用默认参数
     */
    @NonNull
    public DrawableRequestOptions applyDefaults() {
        return crossFade(new DrawableCrossFadeFactory.Builder());
    }
}
