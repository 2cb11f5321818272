/*
 * Maps each ad type's ordinal to a case number: FEED 1, BANNER 2, INTERSTITIAL 3, SPLASH 4, and 0
 * for any other type.
 */
package ad.loader;

import com.jd.ad.sdk.jad_jt.jad_an;

// Switch case indices for the ad types.
public class ExpressAdTypeSwitchMap {
    public static final int[] AD_TYPE_CASES = new int[jad_an.jad_bo.values().length];

    static {
        // A constant absent at run time throws NoSuchFieldError; catching it leaves that entry 0,
        // and the class still initialises.
        try {
            AD_TYPE_CASES[jad_an.jad_bo.FEED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            AD_TYPE_CASES[jad_an.jad_bo.BANNER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            AD_TYPE_CASES[jad_an.jad_bo.INTERSTITIAL.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            AD_TYPE_CASES[jad_an.jad_bo.SPLASH.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
