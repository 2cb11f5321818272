// Stand-in for the ad SDK's obfuscated size helpers: the trace of a slot's two values, and the template of a size.
package com.jd.ad.sdk.jad_mv;

import ad.util.Logger;

import com.jd.ad.sdk.jad_jt.jad_an;

public class jad_cp {

    public static void jad_an(jad_an.jad_bo adType, String placementId, int first, int second) {
        Logger.debug("[size]", adType + " " + placementId + " " + first + "," + second);
    }

    /**
     * Banner template of a size: its width:height ratio rounded (640x100 gives 6); -1 for an illegal size.
     */
    public static int jad_hu(float width, float height) {
        return width > 0 && height > 0 ? Math.round(width / height) : -1;
    }

    /**
     * Feed template of a placement's size, by the banner's rule.
     */
    public static int jad_bo(String placementId, float width, float height) {
        return jad_hu(width, height);
    }

    /**
     * Splash template of a size, given height first, by the banner's rule.
     */
    public static int jad_jw(float height, float width) {
        return jad_hu(width, height);
    }

    /**
     * Interstitial template of a size, given height first, by the banner's rule.
     */
    public static int jad_iv(float height, float width) {
        return jad_hu(width, height);
    }
}
