/*
 * Maps ad type ordinals to case numbers in the reverse order of ExpressAdTypeSwitchMap: SPLASH 1,
 * INTERSTITIAL 2, BANNER 3, FEED 4, and 0 for any other type.
 */
package ad.loader;

import com.jd.ad.sdk.jad_jt.jad_an;

// Switch case indices for the ad types.
public class NativeAdTypeSwitchMap {
    public static final int[] AD_TYPE_CASES = new int[jad_an.jad_bo.values().length];

    static {
        // Each assignment is guarded on its own, so a missing constant leaves only its own entry
        // at 0.
        try {
            AD_TYPE_CASES[jad_an.jad_bo.SPLASH.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            AD_TYPE_CASES[jad_an.jad_bo.INTERSTITIAL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            AD_TYPE_CASES[jad_an.jad_bo.BANNER.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            AD_TYPE_CASES[jad_an.jad_bo.FEED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
