// Stand-in for the ad SDK's public placement parameters: the click-area types.
package com.jd.ad.sdk.work;

public class JadPlacementParams {

    /** Who decides the clickable area of an ad. */
    public enum ClickAreaType {
        SERVER(0);

        public final int type;

        ClickAreaType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }
}
