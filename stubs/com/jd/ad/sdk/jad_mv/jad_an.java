// Stand-in for the ad SDK's obfuscated ad-size type: the checked size of a slot per ad type, or ILLEGAL_SIZE.
package com.jd.ad.sdk.jad_mv;

/**
 * 广告尺寸：按广告类型检查宽高（dp），宽高都大于0才合法，否则为ILLEGAL_SIZE.
 */
public class jad_an {
    public static final jad_an ILLEGAL_SIZE = new jad_an(0, 0);

    public final int width;
    public final int height;

    jad_an(int width, int height) {
        this.width = width;
        this.height = height;
    }

    static jad_an of(float width, float height) {
        if (!(width > 0) || !(height > 0)) {
            return ILLEGAL_SIZE;
        }
        return new jad_an(Math.round(width), Math.round(height));
    }

    /** Splash. */
    public static jad_an jad_jt(float width, float height) {
        return of(width, height);
    }

    /** Interstitial. */
    public static jad_an jad_fs(float width, float height) {
        return of(width, height);
    }

    /** Banner. */
    public static jad_an jad_cp(float width, float height) {
        return of(width, height);
    }

    /** Feed. */
    public static jad_an jad_dq(float width, float height) {
        return of(width, height);
    }

    /** Feed (placement ads). */
    public static jad_an jad_er(float width, float height) {
        return of(width, height);
    }

    /** Width. */
    public int c() {
        return width;
    }

    /** Height. */
    public int a() {
        return height;
    }
}
