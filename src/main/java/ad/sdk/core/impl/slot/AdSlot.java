package ad.sdk.core.impl.slot;

/**
 * 原生广告位：调用方给出广告位id和宽高（dp），加载时填入类型、加载方式与配置，展示后记下曝光、点击时间.
 */
public class AdSlot {
    public String placementId;
    public float width;
    public float height;
    public int adType;
    public int loadMode;
    public int configValue;
    public int configOption;
    /**
     * requestTime and the touch fields below have no setters, so they stay at their defaults
     * unless written directly.
     */
    public int requestTime;
    /**
     * The time fields stay 0 until their setter is called.
     */
    public long loadStartTime;
    public long loadFinishTime;
    public long exposureTime;
    public long delayExposureTime;
    public long clickTime;
    /**
     * 开屏倒计时（秒）.
     */
    public int countdown = 5;
    public float downX;
    public float downY;
    public boolean clickable;

    /**
     * width and height are kept as given, and request bodies send them unchanged.
     */
    public AdSlot(String placementId, float width, float height) {
        this.placementId = placementId;
        this.width = width;
        this.height = height;
    }

    public String getPlacementId() {
        return placementId;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setLoadMode(int loadMode) {
        this.loadMode = loadMode;
    }

    public void setConfigValue(int configValue) {
        this.configValue = configValue;
    }

    public void setConfigOption(int configOption) {
        this.configOption = configOption;
    }

    public int getRequestTime() {
        return requestTime;
    }

    public long getLoadStartTime() {
        return loadStartTime;
    }

    public void setLoadStartTime(long loadStartTime) {
        this.loadStartTime = loadStartTime;
    }

    public long getLoadFinishTime() {
        return loadFinishTime;
    }

    public void setLoadFinishTime(long loadFinishTime) {
        this.loadFinishTime = loadFinishTime;
    }

    public long getExposureTime() {
        return exposureTime;
    }

    public void setExposureTime(long exposureTime) {
        this.exposureTime = exposureTime;
    }

    public long getDelayExposureTime() {
        return delayExposureTime;
    }

    public void setDelayExposureTime(long delayExposureTime) {
        this.delayExposureTime = delayExposureTime;
    }

    public long getClickTime() {
        return clickTime;
    }

    public void setClickTime(long clickTime) {
        this.clickTime = clickTime;
    }

    public int getCountdown() {
        return countdown;
    }

    public float getDownX() {
        return downX;
    }

    public float getDownY() {
        return downY;
    }

    public boolean isClickable() {
        return clickable;
    }
}
