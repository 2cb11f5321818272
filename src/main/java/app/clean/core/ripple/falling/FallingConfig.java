package app.clean.core.ripple.falling;

import android.graphics.drawable.Drawable;

/**
 * 飘落效果的配置：图片、每片大小、横向漂移和片数.
 */
public class FallingConfig {
    /**
     * Plain holder. Fields left unset stay 0, false or null: no pieces, no drift, zero size.
     */
    public Drawable drawable;
    public float drift;
    public boolean randomDrift;
    public int width;
    public int height;
    public boolean randomSize;
    public int count;
    public boolean repeat;

    public static class FallingConfigBuilder {
        /**
         * build() returns this same instance, so calling a setter after build changes a config
         * already handed out.
         */
        private final FallingConfig config = new FallingConfig();

        /**
         * A null drawable is not rejected here.
         */
        public FallingConfigBuilder(Drawable drawable) {
            config.drawable = drawable;
        }

        /**
         * 每秒横向漂移的像素；random 为 true 时每片在 -drift 到 drift 之间随机.
         */
        public FallingConfigBuilder setDrift(float drift, boolean random) {
            config.drift = drift;
            config.randomDrift = random;
            return this;
        }

        /**
         * 每片的宽高(像素)；random 为 true 时每片在一半到原大小之间随机缩放.
         */
        public FallingConfigBuilder setSize(int width, int height, boolean random) {
            config.width = width;
            config.height = height;
            config.randomSize = random;
            return this;
        }

        /**
         * 片数；repeat 为 true 时落出底部的片从顶部重新落下.
         */
        public FallingConfigBuilder setCount(int count, boolean repeat) {
            config.count = count;
            config.repeat = repeat;
            return this;
        }

        public FallingConfig build() {
            return config;
        }
    }
}
