// Stand-in for the ad SDK's public placement parameters: placement id, size (dp), tolerate time, close and deep-link flags, and the click-area types.
package com.jd.ad.sdk.work;

public class JadPlacementParams {
    public final String placementId;
    public final float width;
    public final float height;
    /** Seconds a load may take; 0 for no limit. */
    public float tolerateTime;
    public boolean hideClose;
    public boolean supportDeepLink = true;
    public long loadStartTime;

    public JadPlacementParams(String placementId, float width, float height) {
        this.placementId = placementId;
        this.width = width;
        this.height = height;
    }

    /** Placement id. */
    public String f() {
        return placementId;
    }

    /** Width. */
    public float j() {
        return width;
    }

    /** Height. */
    public float c() {
        return height;
    }

    /** Stamps the load start. */
    public void c(long loadStartTime) {
        this.loadStartTime = loadStartTime;
    }

    public long e() {
        return loadStartTime;
    }

    /** Tolerate time in seconds. */
    public float h() {
        return tolerateTime;
    }

    /** Tolerate time in milliseconds. */
    public float i() {
        return tolerateTime * 1000;
    }

    public boolean k() {
        return hideClose;
    }

    public boolean a() {
        return supportDeepLink;
    }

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
