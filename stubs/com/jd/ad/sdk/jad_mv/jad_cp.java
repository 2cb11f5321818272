// Stand-in for the ad SDK's obfuscated size/position trace: it logs the two values given with a slot's event.
package com.jd.ad.sdk.jad_mv;

import ad.util.Logger;

import com.jd.ad.sdk.jad_jt.jad_an;

public class jad_cp {

    public static void jad_an(jad_an.jad_bo adType, String placementId, int first, int second) {
        Logger.debug("[size]", adType + " " + placementId + " " + first + "," + second);
    }
}
